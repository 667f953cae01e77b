/*
 * Holds one live-broadcast post: its publish time and content text, both strings set through
 * setters.
 */
package com.galrirex.fund.domain;

/**
 * 直播发布内容
 */
public class LiveDetailPublish {

	private String publictime;
	private String content;

	public void setPublictime(String publictime) {
		this.publictime = publictime;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
