/*
 * Formats a double with at least one integer digit and exactly two decimals, so 0.5 gives "0.50".
 */
package com.galrirex.fund.utils;

import java.text.DecimalFormat;

public class DoubleUtils {
	public static String format2(String pat, double d) {
		DecimalFormat df = new DecimalFormat();
		String style = "#0.00";
		df.applyPattern(style);// 保留两位小数
		return df.format(d);
	}
}
