/*
 * Reads the new self-stock id and a score notice from a successful response. On a failed status it
 * returns false and both fields keep their previous values.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSelfStockResponse extends Response {
	private String selfstockid;
	private String scorenotice;

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (!super.isSucc()) {
			return false;
		}
		// org.json's getString throws JSONException when a key is missing, so a success response
		// without either key fails the whole parse.
		selfstockid = json.getString("selfstockid");
		scorenotice = json.getString("scorenotice");
		return true;
	}

	public String getSelfstockid() {
		return selfstockid;
	}

	public void setSelfstockid(String selfstockid) {
		this.selfstockid = selfstockid;
	}

	public String getScorenotice() {
		return scorenotice;
	}

	public void setScorenotice(String scorenotice) {
		this.scorenotice = scorenotice;
	}
}
