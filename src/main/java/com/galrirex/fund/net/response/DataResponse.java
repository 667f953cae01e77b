/*
 * Renames the base class's getters: getCode returns the request code and getData returns the JSON
 * given at construction.
 */
package com.galrirex.fund.net.response;

import org.json.JSONObject;

/**
 * 接口返回
 * <p>code is the request's API number, status the last three digits of the reply's status
 * ("001" is success), data the whole reply.</p>
 */
public class DataResponse extends app.common.core.data.event.DataResponse {

	public DataResponse(int code, String status, JSONObject data) {
		super(code, status, data);
	}

	public int getCode() {
		return getRequestCode();
	}

	public JSONObject getData() {
		return getJson();
	}
}
