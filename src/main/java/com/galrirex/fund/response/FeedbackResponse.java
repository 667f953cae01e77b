/*
 * Picks up the "scorenotice" string from a successful reply; paser always returns true, so a
 * failure shows only through isSucc().
 */
package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackResponse extends Response {

	private String scorenotice;
	
	@Override
	public boolean paser(JSONObject js) throws JSONException {
		
		super.paser(js);
		// On failure scorenotice keeps its earlier value, null on a fresh object.
		if(super.isSucc()){
			scorenotice = js.getString("scorenotice");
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
