/*
 * Holds a method name for subclasses to set and a protocol version; build returns a fresh JSON
 * object holding only "ver", which a subclass can add its own fields to.
 */
package com.galrirex.chart.httptask.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the HTTP requests: the method name (a key of AppConstant.METHOD_URL) and the protocol
 * version sent as "ver".
 */
public class Request {

	protected String method;

	protected String ver = "4.4.0";

	public String getMethod() {
		return method;
	}

	/**
	 * The body every request starts from: {"ver": ver}.
	 */
	public JSONObject build() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("ver", ver);
		return json;
	}
}
