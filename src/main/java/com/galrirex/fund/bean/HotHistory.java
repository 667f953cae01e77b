/*
 * Plain data holder for a numeric id, a title and a time string; the fields stay at 0 or null
 * until their setters run.
 */
package com.galrirex.fund.bean;

/**
 * 热点历史
 */
public class HotHistory {

	private int newsid;
	private String title;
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
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
