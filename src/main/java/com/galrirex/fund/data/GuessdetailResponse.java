/*
 * Reads a guessdetail reply into fields. After the base Response parse, a successful reply sets
 * hasding, guessstate, guessdate and nowpkguessid, and turns each "stocks" entry into a
 * GuestStock. On a failed status paser returns false before touching any field, so earlier values
 * stay. Every key is read with a throwing getter, so a missing one raises JSONException and stops
 * the parse part way.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.GuestStock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuessdetailResponse extends Response {

	private int hasding;
	private int guessstate;
	private String guessdate;
	private int nowpkguessid;

	/**
	 * Null until the first successful paser call, then a fresh list on each successful call.
	 */
	private List<GuestStock> stocks;

	public boolean paser(JSONObject response) throws JSONException {
		super.paser(response);
		if (!super.isSucc())
			return false;

		hasding = response.getInt("hasding");
		guessstate = response.getInt("guessstate");
		guessdate = response.getString("guessdate");
		nowpkguessid = response.getInt("nowpkguessid");
		JSONArray array = response.getJSONArray("stocks");
		stocks = new ArrayList<GuestStock>();
		// getJSONArray throws rather than returning null, so an empty array just leaves the new
		// list empty.
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				GuestStock item = new GuestStock();
				JSONObject data = array.getJSONObject(i);
				item.setStockno(data.getString("stockno"));
				item.setStockname(data.getString("stockname"));
				item.setRatio(data.getDouble("ratio"));
				item.setPrice(data.getDouble("price"));
				item.setUpratio(data.getDouble("upratio"));
				item.setLight(data.getString("light"));
				item.setIsleft(data.getInt("isleft"));
				item.setNowpkstockname(data.getString("nowpkstockname"));
				item.setNowpkstockno(data.getString("nowpkstockno"));
				stocks.add(item);
			}
		}

		return true;
	}

	public int getGuessstate() {
		return guessstate;
	}

	public void setGuessstate(int guessstate) {
		this.guessstate = guessstate;
	}

	public String getGuessdate() {
		return guessdate;
	}

	public void setGuessdate(String guessdate) {
		this.guessdate = guessdate;
	}

	public int getHasding() {
		return hasding;
	}

	public void setHasding(int hasding) {
		this.hasding = hasding;
	}

	public List<GuestStock> getStocks() {
		return stocks;
	}

	public void setStocks(List<GuestStock> stocks) {
		this.stocks = stocks;
	}

	public int getNowpkguessid() {
		return nowpkguessid;
	}

	public void setNowpkguessid(int nowpkguessid) {
		this.nowpkguessid = nowpkguessid;
	}

}
