/*
 * Parses the theme index reply into nav entries, headline strings and news items, plus the hasmore
 * and minid values. paser first lets Response.paser read the common fields, and it fills data only
 * when isSucc() is true. Otherwise it returns false and leaves every field as it was. getJSONArray
 * and the typed getters throw JSONException on a missing key, so "navs", "headlines", "news" and
 * each item's "stocks" are all required.
 */
package com.galrirex.fund.ticai;

import android.util.Log;

import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.Nav;
import com.galrirex.fund.domain.NewsItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeIndexResponse extends Response{
	
	private List<Nav> navList;
	private String[] headlines;
	private int hasmore,minid;
	
	private List<NewsItem> newsList;
	
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if(super.isSucc()){
			hasmore=json.getInt("hasmore");
			minid=json.getInt("minid");
			JSONArray navsArray=json.getJSONArray("navs");
			// An empty "navs" array leaves navList null rather than an empty list, so callers must
			// check for null. The same holds for newsList.
			if(navsArray!=null && navsArray.length()>0){
				navList=new ArrayList<Nav>();
				for (int i = 0,length=navsArray.length(); i <length; i++) {
					Nav nav=new Nav();
					JSONObject jsonNav=navsArray.getJSONObject(i);
					// The server key is "navsid", but it is stored through setNavid.
					nav.setNavid(jsonNav.getString("navsid"));//navsid
					nav.setNavtype(jsonNav.getInt("navstype"));
					nav.setImgurl(jsonNav.getString("imgurl"));
					nav.setTopictitle(jsonNav.getString("topictitle"));
					nav.setTopicsummary(jsonNav.getString("topicsummary"));
					nav.setCommentcount(jsonNav.getInt("commentcount"));
					navList.add(nav);
				}
			}
			JSONArray headlinesArray=json.getJSONArray("headlines");
			int lineLength=headlinesArray.length();
			// headlines is always replaced on success and may have length 0, unlike the two lists.
			headlines=new String[lineLength];
			for (int i = 0; i < lineLength; i++) {
				headlines[i]=headlinesArray.getString(i);
			}
			JSONArray newsArray=json.getJSONArray("news");
			Log.i("Customer", "原新闻数据大小为:"+newsArray.length());
			if(newsArray!=null && newsArray.length()>0){
				newsList=new ArrayList<NewsItem>();
				for (int i = 0,length=newsArray.length(); i < length; i++) {
					JSONObject newsJson=newsArray.getJSONObject(i);
					NewsItem newsItem=new NewsItem();
					newsItem.setId(newsJson.getInt("id"));
					newsItem.setTitle(newsJson.getString("title"));
					newsItem.setSummary(newsJson.getString("summary"));
					newsItem.setTime(newsJson.getString("time"));
					// The item's stock entries are copied into a String[] of exactly the array's
					// length.
					JSONArray stocksArray=newsJson.getJSONArray("stocks");
					int stockLength=stocksArray.length();
					String[] stocks=new String[stockLength];
					for (int j = 0; j < stockLength; j++) {
						stocks[j]=stocksArray.getString(j);
					}
					newsItem.setStocks(stocks);
					newsItem.setName(newsJson.getString("name"));
					newsItem.setThemeid(newsJson.getInt("themeid"));
					newsItem.setImgurl(newsJson.getString("imgurl"));
					// Each item starts with an empty child news list, so getNews never returns
					// null for parsed items.
					newsItem.setNews(new ArrayList<>());
					newsList.add(newsItem);
				}
				Log.i("Customer", "原新闻集合数据大小为:"+newsList.size());
			}
			return true;
		}else{
			return false;
		}
	}

	public int getHasmore() {
		return hasmore;
	}

	public void setHasmore(int hasmore) {
		this.hasmore = hasmore;
	}

	public int getMinid() {
		return minid;
	}

	public void setMinid(int minid) {
		this.minid = minid;
	}

	public List<Nav> getNavList() {
		return navList;
	}

	public void setNavList(List<Nav> navList) {
		this.navList = navList;
	}

	public String[] getHeadlines() {
		return headlines;
	}

	public void setHeadlines(String[] headlines) {
		this.headlines = headlines;
	}

	public List<NewsItem> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<NewsItem> newsList) {
		this.newsList = newsList;
	}

}
