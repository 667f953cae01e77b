/*
 * Holds one item's id, title, summary, image URL, target URL, creation time, comment count, an
 * integer position and a tag string. All accessors pass values straight through without
 * validation.
 */
package com.galrirex.fund.bean;

/**
 * 专题新闻
 */
public class SpaciaNew {

	private int id;
	private String title;
	private String summary;
	private String imgurl;
	private String gotourl;
	private String createdtime;
	private int commentcount;
	/**
	 * Kept as a plain int with no range enforced here, so any ordering or placement based on it is
	 * left to callers.
	 */
	private int fposition;
	/**
	 * A text tag stored as given; null until set.
	 */
	private String newtag;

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
	public String getCreatedtime() {
		return createdtime;
	}
	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}
	public int getCommentcount() {
		return commentcount;
	}
	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}
	public int getFposition() {
		return fposition;
	}
	public void setFposition(int fposition) {
		this.fposition = fposition;
	}
	public String getNewtag() {
		return newtag;
	}
	public void setNewtag(String newtag) {
		this.newtag = newtag;
	}
}
