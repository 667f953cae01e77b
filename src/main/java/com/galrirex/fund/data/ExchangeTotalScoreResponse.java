/*
 * Reads an account score summary: after a successful base parse it takes three integers from the
 * top level of the reply.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeTotalScoreResponse extends Response {
	private int totalscore;
	private int scoreofinvite;
	private int numofneedcomplettask;

	@Override
	public boolean paser(JSONObject content) throws JSONException {
		super.paser(content);
		if (!super.isSucc())
			return false;
		// All three keys are required, and getInt throws JSONException if one is absent or not
		// numeric. If isSucc is false, the fields keep their earlier values, which are 0 on a new
		// instance.
		totalscore = content.getInt("totalscore");
		scoreofinvite = content.getInt("scoreofinvite");
		numofneedcomplettask = content.getInt("numofneedcomplettask");
		return true;
	}

	public int getTotalscore() {
		return totalscore;
	}

	public void setTotalscore(int totalscore) {
		this.totalscore = totalscore;
	}

	public int getScoreofinvite() {
		return scoreofinvite;
	}

	public void setScoreofinvite(int scoreofinvite) {
		this.scoreofinvite = scoreofinvite;
	}

	public int getNumofneedcomplettask() {
		return numofneedcomplettask;
	}

	public void setNumofneedcomplettask(int numofneedcomplettask) {
		this.numofneedcomplettask = numofneedcomplettask;
	}

}
