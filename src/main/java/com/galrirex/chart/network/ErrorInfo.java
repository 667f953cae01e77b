/*
 * Mutable error code and message passed to NetManagerListener.onError. The static block maps the
 * four code constants, 1 to 4, to default messages in ERROR_MSG; NetManager uses only the
 * not-connected entry.
 */
package com.galrirex.chart.network;

import java.util.HashMap;

public class ErrorInfo {

	/**
	 * 错误编码：网络错误
	 */
	public static final byte CODE_NET_NOTCONNECT = 1;

	/**
	 * 错误编码：请求报文封装错误
	 */
	public static final byte CODE_PROT_BUILD = 2;

	/**
	 * 错误编码：返回报文解析错误
	 */
	public static final byte CODE_PROT_PARSER = 3;

	/**
	 * 错误编码：参数异常
	 */
	public static final byte CODE_INVALID_ARG = 4;

	/**
	 * Keys are autoboxed bytes; get on a code outside 1 to 4, such as 0, returns null.
	 */
	public static final HashMap<Byte, String> ERROR_MSG = new HashMap<Byte, String>();

	static {
		ERROR_MSG.put(CODE_NET_NOTCONNECT, "网络无法连接");
		ERROR_MSG.put(CODE_PROT_BUILD, "请求参数无效");
		ERROR_MSG.put(CODE_PROT_PARSER, "返回报文解析失败");
		ERROR_MSG.put(CODE_INVALID_ARG, "参数无效");
	}

	private byte code;

	private String msg;

	public ErrorInfo(byte code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public byte getCode() {
		return code;
	}

	public void setCode(byte code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
