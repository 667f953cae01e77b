/*
 * Carries one comment on a news item: author id and nickname, level, text, creation time, floor,
 * image strings, like count, a praise flag and one Replys object. It has the same shape as
 * InvitationData but without the poster flag, and it performs no checks either.
 */
package com.galrirex.fund.bean;

/**
 * 新闻评论
 */
public class NewsDetail {

	private int id;
	private int customerid;
	private String nickname;
	private int level;
	private String content;
	private String createdtime;
	private int floor;
	/**
	 * Stored by reference: the array given to the setter is the one the getter returns, so later
	 * edits are shared.
	 */
	private String[] imgarr;
	private int praisenum;
	private int haspraise;
	/**
	 * Holds a single Replys value, not a list, so only one nested reply fits here.
	 */
	private Replys replys;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCustomerid() {
		return customerid;
	}
	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreatedtime() {
		return createdtime;
	}
	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}
	public int getFloor() {
		return floor;
	}
	public void setFloor(int floor) {
		this.floor = floor;
	}
	public String[] getImgarr() {
		return imgarr;
	}
	public void setImgarr(String[] imgarr) {
		this.imgarr = imgarr;
	}
	public int getPraisenum() {
		return praisenum;
	}
	public void setPraisenum(int praisenum) {
		this.praisenum = praisenum;
	}
	public int getHaspraise() {
		return haspraise;
	}
	public void setHaspraise(int haspraise) {
		this.haspraise = haspraise;
	}
	public Replys getReplys() {
		return replys;
	}
	public void setReplys(Replys replys) {
		this.replys = replys;
	}
}
