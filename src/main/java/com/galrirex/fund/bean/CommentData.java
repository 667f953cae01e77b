/*
 * One entry in the comments-on-me list: a type code, a nickname, the text, the creation time as a
 * string, an unread count and a bot flag, each held as given.
 */
package com.galrirex.fund.bean;

/**
 * 评论我的
 */
public class CommentData {

	private int type;
	private String nickname;
	private String content;
	private String createdtime;
	private int unreadcount;
	private boolean isbots;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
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
	public int getUnreadcount() {
		return unreadcount;
	}
	public void setUnreadcount(int unreadcount) {
		this.unreadcount = unreadcount;
	}
	/**
	 * Read the flag through isbots(); it is false until setIsbots stores true.
	 */
	public boolean isbots() {
		return isbots;
	}
	public void setIsbots(boolean isbots) {
		this.isbots = isbots;
	}
}
