/*
 * Inherits all News fields and adds the news list, which stays null until setNews is called.
 */
package com.galrirex.fund.domain;

import java.util.List;

/**
 * 新情报列表的一行: 一条新闻, 或一组宫格新闻(news)
 */
public class NewsItem extends News {

	private List<News> news;

	public List<News> getNews() {
		return news;
	}

	public void setNews(List<News> news) {
		this.news = news;
	}
}
