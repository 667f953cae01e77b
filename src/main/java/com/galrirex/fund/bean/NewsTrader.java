/*
 * Holds a post id with the posting trader's name, the text and a datetime string; all values pass
 * through unchanged.
 */
package com.galrirex.fund.bean;

/**
 * 操盘手发帖
 */
public class NewsTrader {

	private int postid;
	private String tradername;
	private String content;
	/**
	 * Kept as raw text; nothing here parses it or checks its format.
	 */
	private String datetime;

	public int getPostid() {
		return postid;
	}
	public void setPostid(int postid) {
		this.postid = postid;
	}
	public String getTradername() {
		return tradername;
	}
	public void setTradername(String tradername) {
		this.tradername = tradername;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
}
