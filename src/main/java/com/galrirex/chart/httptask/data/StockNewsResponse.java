/*
 * Parses a news-list response into News items plus a hasmore paging flag.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.httptask.domain.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockNewsResponse extends Response {

	private List<News> newsList;
	private boolean hasmore;

	public boolean paser(JSONObject object) throws JSONException {
		super.paser(object);
		// A failed status still returns true, with newsList null and hasmore false.
		if (!super.isSucc()) {
			return true;
		}
		JSONArray array = object.getJSONArray("data");
		hasmore=object.getBoolean("hasmore");
		// hasmore is read before this check. An empty "data" array leaves newsList null, not an
		// empty list, so callers must check getNewsList for null.
		if (array == null || array.length() <= 0) {
			return true;
		}
		this.newsList = new ArrayList<News>();
		for (int i = 0; i < array.length(); i++) {

			News model = new News();
			JSONObject json = array.getJSONObject(i);
			// 新闻来源
			model.setCreatedby(json.getString("createdby"));
			// 新闻时间
			model.setCreatedtime(json.getString("createdtime"));
			// 新闻id
			model.setId(json.getInt("id"));
			// 新闻类型
			model.setNewstype(json.getInt("newstype"));
			// 新闻标题
			model.setTitle(json.getString("title"));
			newsList.add(model);
		}
		return true;
	}

	public List<News> getNewsList() {
		return this.newsList;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	

}
