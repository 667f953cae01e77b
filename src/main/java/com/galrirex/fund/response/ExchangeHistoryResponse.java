/*
 * Parses a successful reply into minid, hasmore and a list of maps, each holding the "getdate" and
 * "content" strings of one "data" element. paser returns false when isSucc() fails, leaving the
 * earlier values untouched, and true otherwise.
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

public class ExchangeHistoryResponse extends Response {
	private boolean hasmore;
	private int minid;
	private List<Map<String, String>> data;

	@Override
	public boolean paser(JSONObject js) throws JSONException {
		super.paser(js);

		if (!super.isSucc()) {
			//请求不成功，解析返回
			return false;
		} else {
			//请求成功，解析出hasmore，minid，data三个字段
			minid = js.getInt("minid");
			hasmore = js.getBoolean("hasmore");
			// 字段"data"解析
			JSONArray jsonArray = js.getJSONArray("data");
			// A new list replaces the old one on each successful parse, so data is empty rather
			// than null when "data" is an empty array; before any successful parse it is null.
			data = new ArrayList<Map<String, String>>();
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject temp = jsonArray.getJSONObject(i);
					Map<String, String> tempMap = new HashMap<String, String>();
					tempMap.put("getdate", temp.getString("getdate"));
					tempMap.put("content", temp.getString("content"));
					data.add(tempMap);
				}
			} 
		}
		return true;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public int getMinid() {
		return minid;
	}

	public void setMinid(int minid) {
		this.minid = minid;
	}

	public List<Map<String, String>> getData() {
		return data;
	}

	public void setData(List<Map<String, String>> data) {
		this.data = data;
	}
}
