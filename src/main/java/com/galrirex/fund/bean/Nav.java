package com.galrirex.fund.bean;

/**
 * 导航
 */
public class Nav {

	private String navid;
	private int navtype;
	private String imgurl;

	public String getNavid() {
		return navid;
	}
	public void setNavid(String navid) {
		this.navid = navid;
	}
	public int getNavtype() {
		return navtype;
	}
	public void setNavtype(int navtype) {
		this.navtype = navtype;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
