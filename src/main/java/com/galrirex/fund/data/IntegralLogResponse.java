/*
 * Parses one page of score history entries. paser reads the paging values hasmore and minid, then
 * turns each "data" element into a map whose "getdate" is formatted by Util.dealTimeYMD and whose
 * "content" is kept as received. Entries are appended to a list that exists from construction.
 * Parsing twice into the same object therefore accumulates both pages.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralLogResponse extends Response {
	/**
	 * Starts as an empty list, so getMaps is non-null unless setMaps is given null.
	 */
	private List<HashMap<String, Object>> maps = new ArrayList<HashMap<String, Object>>();
	private boolean hasmore;
	private int minid;
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (!super.isSucc()) {
			return false;
		} else {
			// hasmore, minid and data are all required on success. A missing key throws
			// JSONException before any entry is added.
			hasmore = json.getBoolean("hasmore");
			minid = json.getInt("minid");
			JSONArray array = json.getJSONArray("data");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("getdate", Util.dealTimeYMD(object.getString("getdate")));
					map.put("content", object.getString("content"));
					maps.add(map);
				}
			}
			return true;
		}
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

	public List<HashMap<String, Object>> getMaps() {
		return maps;
	}

	public void setMaps(List<HashMap<String, Object>> maps) {
		this.maps = maps;
	}
	
	

}
