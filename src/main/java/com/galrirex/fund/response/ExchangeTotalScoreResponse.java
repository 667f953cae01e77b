/*
 * Reads three integer totals from a successful reply, returning false on failure and true once all
 * three are stored.
 */
package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换时积分总分数据
 * 
 */
public class ExchangeTotalScoreResponse extends Response {

	private int totalscore;// 积分总数
	private int scoreofinvite;// 邀请得到的积分
	private int numofneedcomplettask;

	@Override
	public boolean paser(JSONObject js) throws JSONException {
		super.paser(js);
		// Returning before the reads leaves all three fields at their earlier values, 0 on a fresh
		// object.
		if (!super.isSucc()) {
			return false;
		}
		// All three keys are required; a missing "scoreofinvite", for example, throws after
		// totalscore was already updated, leaving numofneedcomplettask as before.
		totalscore = js.getInt("totalscore");
		scoreofinvite = js.getInt("scoreofinvite");
		numofneedcomplettask = js.getInt("numofneedcomplettask");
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
