/*
 * Turns a successful stocknews reply into one map per item, for display. Each map holds the keys
 * time, title, id, newsType and a type that is always "individual". hasmore is also kept so
 * callers can tell whether more pages exist.
 */
package com.galrirex.fund.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BulletinInvestigateResponse extends Response {

	private boolean hasmore;
	private List<HashMap<String, Object>> newsList;

	/**
	 * When the reply is not successful, or its data array is empty, newsList stays null and
	 * hasmore keeps its previous value. Callers must therefore check for null rather than an empty
	 * list. The method returns true in every case that doesn't throw.
	 */
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (super.isSucc()) {
			JSONArray array = json.getJSONArray("data");
			hasmore = json.getBoolean("hasmore");
			if (array != null && array.length() > 0) {
				newsList = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < array.length(); i++) {
					HashMap<String, Object> item = new HashMap<String, Object>();
					JSONObject obj = array.getJSONObject(i);
					item.put("time", obj.getString("createdtime"));
					item.put("title", obj.getString("title"));
					item.put("id", obj.getInt("id"));
					item.put("type", "individual");
					item.put("newsType", obj.getInt("newstype"));
					newsList.add(item);
				}
			}
		}
		return true;
	}

	public List<HashMap<String, Object>> getNewsList() {
		return newsList;
	}

	public boolean isHasmore() {
		return hasmore;
	}
}
