/*
 * Lets Response read the status first and, only on success, copies content and turns each stock
 * object into a map keyed stockno, stockname and rise. On a failed status both fields stay null,
 * so callers must check isSucc() before reading them.
 */
package com.galrirex.fund.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of "zhuxiancontent" read for the choose-logic list: the line's description and its
 * stocks as maps with "stockno", "stockname" and "rise", the form the list rows use.
 */
public class ChooseLogicZhuXianInfoResponse extends Response {

	private String content;
	private List<Map<String, Object>> data;

	/**
	 * Always returns true; check isSucc() first.
	 */
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (super.isSucc()) {
			// getString and getJSONArray throw JSONException on a missing key, so a success reply
			// without content or data ends the parse with an exception.
			content = json.getString("content");
			data = new ArrayList<Map<String, Object>>();
			JSONArray stocks = json.getJSONArray("data");
			for (int i = 0; i < stocks.length(); i++) {
				JSONObject stock = stocks.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("stockno", stock.getString("stockno"));
				map.put("stockname", stock.getString("stockname"));
				// rise is stored boxed as a Double, so readers cast the map value to Double, not
				// to String.
				map.put("rise", stock.getDouble("rise"));
				data.add(map);
			}
		}
		return true;
	}

	public String getContent() {
		return content;
	}

	public List<Map<String, Object>> getData() {
		return data;
	}

}
