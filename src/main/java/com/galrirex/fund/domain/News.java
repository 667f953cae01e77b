/*
 * Holds one news item: id, theme id, name, title, summary, image URL, a time string and related
 * stocks as strings.
 */
package com.galrirex.fund.domain;

/**
 * 新闻(新情报宫格中的一条)
 */
public class News {

	private int id;
	/**
	 * Reads 0 when never set.
	 */
	private int themeid;
	private String name;
	private String title;
	private String summary;
	private String imgurl;
	private String time;
	/**
	 * getStocks returns the stored array itself and setStocks keeps the caller's array, so changes
	 * on either side are shared; it stays null until set.
	 */
	private String[] stocks;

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

}
