package com.galrirex.fund.net.response;

/**
 * 请求失败事件
 * <p>Sent instead of a response when a request could not be completed: no connection, an HTTP
 * error or a reply that is not JSON.</p>
 */
public class DataEvent {
	private int code;
	private String message;

	public DataEvent(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
