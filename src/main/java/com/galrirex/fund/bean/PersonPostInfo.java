/*
 * Summary of one post by a person: its id, title and summary text, the related stock code and
 * name, and its creation time, each passed through its accessor unchanged.
 */
package com.galrirex.fund.bean;

/**
 * 个人帖子
 */
public class PersonPostInfo {

	private int postid;
	private String title;
	private String summary;
	/**
	 * The stock code and name are set separately, so nothing here keeps them matched.
	 */
	private String stockno;
	private String stockname;
	private String createdtime;

	public int getPostid() {
		return postid;
	}
	public void setPostid(int postid) {
		this.postid = postid;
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
	public String getStockno() {
		return stockno;
	}
	public void setStockno(String stockno) {
		this.stockno = stockno;
	}
	public String getStockname() {
		return stockname;
	}
	public void setStockname(String stockname) {
		this.stockname = stockname;
	}
	public String getCreatedtime() {
		return createdtime;
	}
	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}
}
