/*
 * Holds one report of the report list: id, title, image address and creation time, each with a
 * getter and setter; the time stays as the reply's text.
 */
package com.galrirex.chart.httptask.domain;

/**
 * 独家研究报告: one report of the report list.
 */
public class WlReport {

	private int id;

	private String title;

	private String imgurl;

	private String createdtime;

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

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getCreatedtime() {
		return createdtime;
	}

	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}
}
