/*
 * One catalyst news item: a numeric id plus a title, a summary and a time, the time kept as a
 * string exactly as received, with no parsing or checks.
 */
package com.galrirex.fund.bean;

/**
 * 催化新闻
 */
public class CuiHuaNews {

	private int newsid;
	private String title;
	private String summary;
	private String time;

	public int getNewsid() {
		return newsid;
	}
	public void setNewsid(int newsid) {
		this.newsid = newsid;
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
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
