/*
 * Reads username and scorenotice from a binding reply, defaulting each to an empty string, after
 * base parsing; paser always returns true.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileBinderResponse extends Response {
	private String username;
	private String scorenotice;
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		username = json.optString("username");
		scorenotice = json.optString("scorenotice");
		
		return true;
	}
	public String getUsername() {
		return username;
	}
	public String getScorenotice() {
		return scorenotice;
	}
	
}
