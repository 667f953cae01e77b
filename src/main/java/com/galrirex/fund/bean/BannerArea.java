/*
 * One carousel slide: an id, an image URL, a URL to open and an int ispost marker. Each is stored
 * and returned as given, with no defaults beyond Java's null and 0.
 */
package com.galrirex.fund.bean;

/**
 * 轮播图
 */
public class BannerArea {

	private int id;
	private String imgurl;
	private String gotourl;
	private int ispost;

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
	public String getGotourl() {
		return gotourl;
	}
	public void setGotourl(String gotourl) {
		this.gotourl = gotourl;
	}
	public int getIspost() {
		return ispost;
	}
	public void setIspost(int ispost) {
		this.ispost = ispost;
	}
}
