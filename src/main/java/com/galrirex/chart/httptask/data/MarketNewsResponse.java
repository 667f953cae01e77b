/*
 * Parses one page of news headlines into News objects, together with the hasmore flag that says
 * whether another page exists. paser returns true in every branch, so callers check isSucc. On a
 * failed status or an empty "data" array, newsList is not replaced, so it is null on a fresh
 * object.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.httptask.domain.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketNewsResponse extends Response {

	private List<News> newsList;
	private boolean hasmore;

	public MarketNewsResponse() {
		super();
	}

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (false == super.isSucc()) {

			return true;
		}

		JSONArray array = json.getJSONArray("data");
		// hasmore is read before the emptiness check, so an empty page still reports whether more
		// pages follow.
		hasmore = json.getBoolean("hasmore");
		
		if (array == null || array.length() == 0) {
			return true;
		}

		newsList = new ArrayList<News>();

		News n = null;
		for (int i = 0; i < array.length(); i++) {
			n = new News();
			JSONObject obj = array.getJSONObject(i);
			n.setCreatedby(obj.getString("createdby"));
			n.setCreatedtime(obj.getString("createdtime"));
			n.setId(obj.getInt("id"));
			n.setNewstype(obj.getInt("newstype"));
			n.setTitle(obj.getString("title"));
			newsList.add(n);
		}

		return true;
	}

	public boolean isHasmore() {
		return hasmore;
	}
	
	public List<News> getNewsList() {
		return newsList;
	}

}
