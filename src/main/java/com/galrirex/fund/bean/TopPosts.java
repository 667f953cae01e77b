/*
 * Holds a post's numeric id and title, stored and returned unchanged.
 */
package com.galrirex.fund.bean;

/**
 * 置顶帖
 */
public class TopPosts {

	private int id;
	private String title;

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
}
