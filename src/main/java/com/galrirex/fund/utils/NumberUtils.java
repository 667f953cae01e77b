/*
 * Formats a double in plain notation with commas between digit groups, while keeping every
 * fraction digit. The sign is set aside and the integer digits are grouped from the left. The
 * first group holds length % 3 digits, or three when that value is zero.
 */
package com.galrirex.fund.utils;

import java.math.BigDecimal;

public class NumberUtils {
	public static String formatBigNumber(double number) {
		// Forcing a scale of at least 1 guarantees a '.', so 5 becomes "5.0". 1.0E7 has scale -6
		// and becomes "10000000.0".
		String toFormat = BigDecimal.valueOf(number)
				.setScale(Math.max(BigDecimal.valueOf(number).scale(), 1)).toPlainString();
		int index = toFormat.indexOf(".");
		String subInt = toFormat.substring(0, index);
		String subFloat = toFormat.substring(index, toFormat.length());
		String result = "";
		if (subInt.startsWith("-")) {
			result = "-";
			subInt = subInt.substring(1);
		}
		char[] subIntChars = subInt.toCharArray();
		// For 1234567 there are 7 digits and 7 % 3 = 1, so a comma follows the first digit and
		// then every third digit: "1,234,567".
		int firstIndexDot = subIntChars.length % 3;
		for (int i = 0; i < subIntChars.length; i++) {
			result += subIntChars[i];
			if (firstIndexDot == 0) {
				// With 123456 the length is a multiple of three, so commas go after every third
				// digit but not the last one: "123,456".
				if ((i + 1) % 3 == 0 && (i + 1) != subIntChars.length)
					result += ",";
			} else {
				if ((i + 1) == (firstIndexDot) && (i + 1) != subIntChars.length)
					result += ",";
				else if ((i + 1 - firstIndexDot) % 3 == 0
						&& (i + 1) != subIntChars.length)
					result += ",";
			}
		}
		result += subFloat;
		return result;
	}
}
