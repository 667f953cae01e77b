/*
 * Holds one News value beside a list of News values; both references are stored and returned
 * unchanged, and are null until set.
 */
package com.galrirex.fund.bean;

import java.util.List;

/**
 * 新闻列表项
 */
public class NewsItem {

	private News news;
	private List<News> newsList;

	public News getNews() {
		return news;
	}
	public void setNews(News news) {
		this.news = news;
	}
	public List<News> getNewsList() {
		return newsList;
	}
	public void setNewsList(List<News> newsList) {
		this.newsList = newsList;
	}
}
