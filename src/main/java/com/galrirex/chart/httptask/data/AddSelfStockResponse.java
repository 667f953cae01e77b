/*
 * Reads the reply to adding a stock: the new selfstockid, which is required, and an optional
 * scorenotice.
 */
package com.galrirex.chart.httptask.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加自选股返回
 * **/
public class AddSelfStockResponse extends Response {

	
	private String selfstockid;
	private String scorenotice;

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (!super.isSucc()) {
			return false;
		}
		
		// getString throws JSONException when selfstockid is absent, while optString gives "" for
		// a missing scorenotice, so only the id is mandatory.
		selfstockid = json.getString("selfstockid");
		scorenotice = json.optString("scorenotice");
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
