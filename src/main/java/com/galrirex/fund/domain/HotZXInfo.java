/*
 * Holds one hot main line entry: an int id, an image URL, a name and a title, each behind a plain
 * getter and setter.
 */
package com.galrirex.fund.domain;

/**
 * 热门主线
 */
public class HotZXInfo {

	/**
	 * Reads 0 when never set.
	 */
	private int id;
	private String imgurl;
	private String name;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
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

}
