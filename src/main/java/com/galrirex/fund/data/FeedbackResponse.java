/*
 * Reads the scorenotice text from a successful feedback reply. paser returns true even when isSucc
 * is false, leaving scorenotice unchanged, so callers must check isSucc themselves.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackResponse extends Response {
	private String scorenotice;

	@Override
	public boolean paser(JSONObject content) throws JSONException {
		super.paser(content);
		if (super.isSucc()) {
			scorenotice = content.getString("scorenotice");
		}
		return true;
	}

	public String getScorenotice() {
		return scorenotice;
	}

	public void setScorenotice(String scorenotice) {
		this.scorenotice = scorenotice;
	}

}
