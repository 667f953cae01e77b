package com.galrirex.fund.domain;

import java.util.List;

/**
 * 新情报列表的一行: 一条新闻, 或一组宫格新闻(news)
 */
public class NewsItem {

	private int id;
	private int themeid;
	private String name;
	private String title;
	private String summary;
	private String imgurl;
	private String time;
	private String[] stocks;
	private List<News> news;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getThemeid() {
		return themeid;
	}

	public void setThemeid(int themeid) {
		this.themeid = themeid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String[] getStocks() {
		return stocks;
	}

	public void setStocks(String[] stocks) {
		this.stocks = stocks;
	}

	public List<News> getNews() {
		return news;
	}

	public void setNews(List<News> news) {
		this.news = news;
	}

}
