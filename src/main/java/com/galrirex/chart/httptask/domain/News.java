/*
 * Holds one news item as a list shows it: id, title, summary, source, creation time and news type,
 * each with a getter and setter.
 */
package com.galrirex.chart.httptask.domain;

/**
 * 资讯: one news item of a list.
 */
public class News {

	private int id;

	private String title;

	private String summary;

	/** 来源 */
	private String createdby;

	/**
	 * Kept as the reply's text; nothing here parses it as a time.
	 */
	private String createdtime;

	private int newstype;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getCreatedby() {
		return createdby;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public String getCreatedtime() {
		return createdtime;
	}

	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}

	public int getNewstype() {
		return newstype;
	}

	public void setNewstype(int newstype) {
		this.newstype = newstype;
	}
}
