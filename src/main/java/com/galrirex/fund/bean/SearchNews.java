/*
 * Holds a news search hit with a string id, a title, a summary and a time; the id is text, unlike
 * the int ids used by the other holders.
 */
package com.galrirex.fund.bean;

/**
 * 搜索结果:新闻
 */
public class SearchNews {

	private String id;
	private String title;
	private String summary;
	private String time;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
