/*
 * Parses a reply carrying an optional top-level "scorenotice" string.
 */
package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateImgUrlResponse extends Response {

	private String scorenotice;

	@Override
	public boolean paser(JSONObject rs) throws JSONException {
		super.paser(rs);
		if (super.isSucc()) {
			// Read only on success; optString with a null fallback leaves the field null when the
			// key is absent, rather than throwing.
			scorenotice = rs.optString("scorenotice", null);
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
