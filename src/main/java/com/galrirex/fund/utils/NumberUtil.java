/*
 * Inserts commas between groups of three integer digits of a double, keeping the fractional part
 * as BigDecimal prints it.
 */
package com.galrirex.fund.utils;

import java.math.BigDecimal;

public class NumberUtil {
	/**
	 * 格式化大额数字，传入Double，返回：String
	 * @param dx
	 */
	public static String formatBigNumber(double dx) {
		// toPlainString avoids exponent notation: 1.0E10 becomes "10000000000", which has no dot.
		String s = BigDecimal.valueOf(dx).toPlainString();
		int intdot = s.indexOf(".");
		// 没有小数部分时整串都是整数部分
		if (intdot < 0) {
			intdot = s.length();
		}
		String intstr = s.substring(0, intdot);
		String floatstr = s.substring(intdot, s.length());
		String intnumstr = "";
		// The sign is removed so it is not counted as a digit; -1234.5 gives "-1,234.5".
		if (intstr.startsWith("-")) {
			intnumstr = "-";
			intstr = intstr.substring(1);
		}
		char[] charlist = intstr.toCharArray();
		// Length of the leading short group. 7 digits give 1 and "1,234,567"; 6 give 0 and
		// "123,456".
		int firstdot = charlist.length % 3;
		for (int i = 0; i < charlist.length; i++) {
			intnumstr += charlist[i];
			if (firstdot == 0) {
				if ((i + 1) % 3 == 0) {
					if (i + 1 != charlist.length) {
						intnumstr += ",";
					}
				}
			} else {
				if (i + 1 == firstdot && i + 1 != charlist.length) {
					intnumstr += ",";
				} else if ((i + 1 - firstdot) % 3 == 0) {
					if (i + 1 != charlist.length) {
						intnumstr += ",";
					}
				}
			}
		}
		return intnumstr + floatstr;
	}
}
