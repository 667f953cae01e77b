/*
 * Parses the binding reply: message is required and makes paser throw JSONException when absent,
 * while a missing scorenotice becomes an empty string.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class BingingmobilecodeResponse extends Response {

	private String message;

	private String scorenotice;

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		this.message = json.getString("message");
		this.scorenotice = json.optString("scorenotice");
		return true;
	}

	public String getMessage() {
		return message;
	}

	public String getScorenotice() {
		return scorenotice;
	}

}
