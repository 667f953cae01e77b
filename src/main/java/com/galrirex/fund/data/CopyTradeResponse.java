/*
 * Reads the scorenotice text from a successful copytrade reply. On failure it stays null, and
 * paser returns true either way.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class CopyTradeResponse extends Response {
	
	private String scorenotice;

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);		
		if(super.isSucc()){
			scorenotice = json.getString("scorenotice");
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
