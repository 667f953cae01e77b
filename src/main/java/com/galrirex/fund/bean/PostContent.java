/*
 * Full view of one post: the author's id, nickname, head image and level, then the title, body,
 * datetime, image strings, a comment count and a collect flag. Every accessor is a plain
 * pass-through with no derived values, so the comment count changes only when its setter is
 * called.
 */
package com.galrirex.fund.bean;

/**
 * 帖子
 */
public class PostContent {

	private int id;
	private int customerid;
	private String nickname;
	private String headimg;
	private int level;
	private String title;
	private String content;
	private String datetime;
	/**
	 * The setter keeps the caller's array and the getter returns the same one, so mutations are
	 * shared; it is null until set.
	 */
	private String[] imgarr;
	private int commentcount;
	/**
	 * An int flag rather than a boolean; it reads 0 until set.
	 */
	private int iscollect;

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
	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public String[] getImgarr() {
		return imgarr;
	}
	public void setImgarr(String[] imgarr) {
		this.imgarr = imgarr;
	}
	public int getCommentcount() {
		return commentcount;
	}
	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}
	public int getIscollect() {
		return iscollect;
	}
	public void setIscollect(int iscollect) {
		this.iscollect = iscollect;
	}
}
