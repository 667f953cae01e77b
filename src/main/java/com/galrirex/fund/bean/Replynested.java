/*
 * Holds one nested reply: nickname, content, creation time and an integer poster flag; Replys
 * extends it without adding anything.
 */
package com.galrirex.fund.bean;

/**
 * 楼中回复
 */
public class Replynested {

	private String nickname;
	private String content;
	private String createdtime;
	/**
	 * An int flag, not a boolean; it is 0 until set and is stored exactly as given.
	 */
	private int isposter;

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
	public int getIsposter() {
		return isposter;
	}
	public void setIsposter(int isposter) {
		this.isposter = isposter;
	}
}
