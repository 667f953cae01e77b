/*
 * Holds the two values every call shares, and build() starts each body with ver alone.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of all requests: method names the API call (a key of AppConstant.METHOD_URL) and ver is
 * the protocol version sent and signed with it. Subclasses add their own fields to the JSON
 * build() starts.
 */
public abstract class Request {

	/**
	 * Left null here; a subclass that never sets it has no method name.
	 */
	protected String method;

	/**
	 * Shared default, overwritten by a subclass that sets ver before building.
	 */
	protected String ver = "4.4.0";

	public JSONObject build() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("ver", ver);
		return json;
	}

	public String getMethod() {
		return method;
	}

}
