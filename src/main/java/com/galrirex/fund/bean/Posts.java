/*
 * Holds just a post title and its creation time string, both stored and returned exactly as given.
 */
package com.galrirex.fund.bean;

/**
 * 操盘手帖子
 */
public class Posts {

	private String title;
	private String createdtime;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCreatedtime() {
		return createdtime;
	}
	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}
}
