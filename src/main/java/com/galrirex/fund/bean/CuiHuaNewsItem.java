/*
 * Pairs a CuiHuaNews object with an isweekly flag that starts at 0; the setter accepts any int.
 */
package com.galrirex.fund.bean;

public class CuiHuaNewsItem {
	
	private  int isweekly=0;//是否周公告    1：是  0：否
	private CuiHuaNews news;
	
	public CuiHuaNews getNews() {
		return news;
	}
	public void setNews(CuiHuaNews news) {
		this.news = news;
	}
	public int getIsweekly() {
		return isweekly;
	}
	public void setIsweekly(int isweekly) {
		this.isweekly = isweekly;
	}
}
