/*
 * Reads the status through Response plus failedmsg. paser() returns true for any status, and a
 * missing failedmsg throws JSONException.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class RepealSubscribeResponse extends Response {

	private String failedmsg;

	@Override
	public boolean paser(JSONObject obj) throws JSONException {
		super.paser(obj);
		failedmsg = obj.getString("failedmsg");
		return true;

	}

	public String getFailedmsg() {
		return failedmsg;
	}

}
