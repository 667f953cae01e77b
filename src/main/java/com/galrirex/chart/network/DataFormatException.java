/*
 * Checked exception for malformed message data, created with or without a detail message.
 */
package com.galrirex.chart.network;

/**
 * 报文数据格式异常类
 */
public class DataFormatException extends Exception {

	private static final long serialVersionUID = 1837748162859293296L;

	/**
	 * 空构造方法，无数据异常信息
	 */
	public DataFormatException() {

	}

	/**
	 * 构造方法，带数据异常信息
	 * 
	 * @param msg
	 *            数据异常信息
	 */
	public DataFormatException(String msg) {
		super(msg);
	}
	
}
