/*
 * Formats a double with at least one integer digit, exactly two decimals and no grouping; e.g. 0.5
 * gives "0.50" and 1234.567 gives "1234.57".
 */
package com.galrirex.fund.utils;

import java.text.DecimalFormat;

public class DoubleFormat {
	//设置格式
	private static DecimalFormat mFormat = new DecimalFormat();
	
	static{
		mFormat.applyPattern("#0.00");	
	}
	
	/**
	 * 将Double转换为保留两位小数点的String
	 * @param number
	 */
	public static String format2(double number){
		return mFormat.format(number);
	}
}
