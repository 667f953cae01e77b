/*
 * Parses a reply whose top-level "scorenotice" string is read with no isSucc check, so getString
 * throws JSONException when it is missing, even on a failed reply.
 */
package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitShareCodeResponse extends Response {
	private String scorenotice;

	@Override
	public boolean paser(JSONObject rs) throws JSONException {
		super.paser(rs);
		scorenotice = rs.getString("scorenotice");
		return true;
	}

	public String getScorenotice() {
		return scorenotice;
	}
}
