/*
 * Holds one topic entry of the top navigation: id, type, image URL, title, summary and comment
 * count, through plain getters and setters.
 */
package com.galrirex.fund.domain;

/**
 * 新情报顶部导航(专题)
 */
public class Nav {

	/**
	 * navid is a String while most other ids in this package are ints, so comparisons must use
	 * equals, not ==.
	 */
	private String navid; // navsid
	/**
	 * Accepts any int; no set of allowed types is enforced here.
	 */
	private int navtype; // navstype
	private String imgurl;
	private String topictitle;
	private String topicsummary;
	private int commentcount;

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

	public String getTopictitle() {
		return topictitle;
	}

	public void setTopictitle(String topictitle) {
		this.topictitle = topictitle;
	}

	public String getTopicsummary() {
		return topicsummary;
	}

	public void setTopicsummary(String topicsummary) {
		this.topicsummary = topicsummary;
	}

	public int getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}

}
