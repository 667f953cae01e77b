/*
 * Parses a guessding reply into its scorenotice string. It returns false without reading when the
 * base Response reports failure, and a missing key throws JSONException.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessdingResponse extends Response {

	private String scorenotice;

	public boolean paser(JSONObject response) throws JSONException {
		super.paser(response);
		if (!super.isSucc())
			return false;

		scorenotice = response.getString("scorenotice");

		return true;
	}

	public String getScorenotice() {
		return scorenotice;
	}

	public void setScorenotice(String scorenotice) {
		this.scorenotice = scorenotice;
	}

}
