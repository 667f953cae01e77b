/*
 * Pulls a number out of display text with one precompiled regular expression.
 */
package com.galrirex.chart.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

	private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

	/**
	 * The first number in a formatted text, e.g. "-1.25亿" gives "-1.25"; text without a number
	 * (such as "--") gives "0".
	 */
	public static String getNumber(String text) {
		// A null text throws. Only an optional minus, digits and one decimal part match, so
		// "1,234" gives "1".
		Matcher m = NUMBER.matcher(text);
		if (m.find()) {
			return m.group();
		}
		return "0";
	}
}
