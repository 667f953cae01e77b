/*
 * Splits the "data" array of a successful reply into three lists by the leading digits of each
 * element's "flag". Each element is stored as a map with the keys "flag" and "howmuch". paser
 * returns false on failure without touching the lists; otherwise it rebuilds all three from
 * scratch.
 */
package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换方式
 * 
 * 
 */
public class ExchangeTypeResponse extends Response {
	private List<Map<String, Integer>> mWayOneData;
	private List<Map<String, Integer>> mWayTwoData;
	private List<Map<String, Integer>> mWayThreeData;

	@Override
	public boolean paser(JSONObject js) throws JSONException {

		super.paser(js);
		if (!super.isSucc()) {
			return false;
		}
		// All three lists are recreated before the loop, so after any successful parse they are
		// empty rather than null, even when "data" is an empty array.
		mWayOneData = new ArrayList<Map<String, Integer>>();
		mWayTwoData = new ArrayList<Map<String, Integer>>();
		mWayThreeData = new ArrayList<Map<String, Integer>>();
		JSONArray jsonTask = js.getJSONArray("data");
		if (jsonTask != null && jsonTask.length() > 0) {
			for (int i = 0; i < jsonTask.length(); i++) {
				JSONObject jobj = jsonTask.getJSONObject(i);
				Map<String, Integer> tempMap = new HashMap<String, Integer>();
				int flag = jobj.getInt("flag");
				tempMap.put("flag", flag);
				tempMap.put("howmuch", jobj.getInt("howmuch"));
				String strFlag = String.valueOf(flag);

				// The test is on decimal text: flag 1002 becomes "1002" and goes to way one, 201
				// to way two and 30 to way three. A flag like 40 or 5 matches none and is dropped,
				// and a negative flag never matches because its text starts with "-".
				if (strFlag.startsWith("10")) {
					mWayOneData.add(tempMap);
				} else if (strFlag.startsWith("20")) {
					mWayTwoData.add(tempMap);
				} else if (strFlag.startsWith("30")) {
					mWayThreeData.add(tempMap);
				}
			}
		}
		return true;
	}

	public List<Map<String, Integer>> getWayOneData() {
		return mWayOneData;
	}

	public void setWayOneData(List<Map<String, Integer>> mWayOneData) {
		this.mWayOneData = mWayOneData;
	}

	public List<Map<String, Integer>> getWayTwoData() {
		return mWayTwoData;
	}

	public void setWayTwoData(List<Map<String, Integer>> mWayTwoData) {
		this.mWayTwoData = mWayTwoData;
	}

	public List<Map<String, Integer>> getWayThreeData() {
		return mWayThreeData;
	}

	public void setWayThreeData(List<Map<String, Integer>> mWayThreeData) {
		this.mWayThreeData = mWayThreeData;
	}
}
