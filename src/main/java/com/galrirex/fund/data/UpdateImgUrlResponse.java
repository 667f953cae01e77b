/*
 * Reads an optional "scorenotice" text from a successful photo-update reply. It always returns
 * true.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateImgUrlResponse extends Response {
	private String scorenotice;
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if(super.isSucc()){
			// optString with a null default leaves the notice null when the key is absent. On a
			// failed reply it is not read at all.
			scorenotice =  json.optString("scorenotice", null);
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
