/*
 * One carousel slide as three strings: image URL, link URL and title. Each is stored and returned
 * unchanged, and any unset one reads as null.
 */
package com.galrirex.fund.bean;

/**
 * 轮播图
 */
public class CgbBanner {

	private String imgurl;
	private String linkurl;
	private String title;

	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getLinkurl() {
		return linkurl;
	}
	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
