package com.galrirex.fund.net.response;

import org.json.JSONObject;

/**
 * 接口返回
 * <p>code is the request's API number, status the last three digits of the reply's status
 * ("001" is success), data the whole reply.</p>
 */
public class DataResponse {
	private int code;
	private String status;
	private JSONObject data;

	public DataResponse(int code, String status, JSONObject data) {
		this.code = code;
		this.status = status;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public String getStatus() {
		return status;
	}

	public JSONObject getData() {
		return data;
	}
}
