/*
 * Holds one saved item: its id, title, summary, author, datetime string and an integer new-comment
 * flag, each with a plain getter and setter.
 */
package com.galrirex.fund.bean;

/**
 * 收藏
 */
public class ShoucangData {

	private int id;
	private String title;
	private String summary;
	private String author;
	private String datetime;
	/**
	 * Stored as an int, not a boolean; it reads 0 until set and only its setter changes it.
	 */
	private int hasnewcomment;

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
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public int getHasnewcomment() {
		return hasnewcomment;
	}
	public void setHasnewcomment(int hasnewcomment) {
		this.hasnewcomment = hasnewcomment;
	}
}
