package com.galrirex.fund.bean;

/**
 * 题材评论
 */
public class DiscussComment extends com.galrirex.fund.domain.DiscussComment {

	private int haspraise;
	private String time;
	public int getHaspraise() {
		return haspraise;
	}
	public void setHaspraise(int haspraise) {
		this.haspraise = haspraise;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
