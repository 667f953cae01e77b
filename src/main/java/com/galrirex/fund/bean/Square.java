/*
 * Holds one square entry's author data: a customer id, a follow flag, an avatar, a jump URL, two
 * tag strings and a nickname. Each is a public field with a getter and setter that only pass the
 * value through.
 */
package com.galrirex.fund.bean;

/**
 * 广场详情bean
 */
public class Square {

	public int customerId;
	/**
	 * isfocus is an int rather than a boolean, so it reads 0 until set, and the setter stores any
	 * int without a check.
	 */
	public int isfocus;
	public String headimg;
	public String gotourl;
	public String tag;
    public String objecttag;
    public String nickname;
	public int getCustomerId() {
		return customerId;
	}
	public String getGotourl() {
		return gotourl;
	}
	public String getHeadimg() {
		return headimg;
	}
	public int getIsfocus() {
		return isfocus;
	}
	public String getNickname() {
		return nickname;
	}
	public String getObjecttag() {
		return objecttag;
	}
	public String getTag() {
		return tag;
	}
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	public void setGotourl(String gotourl) {
		this.gotourl = gotourl;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public void setIsfocus(int isfocus) {
		this.isfocus = isfocus;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setObjecttag(String objecttag) {
		this.objecttag = objecttag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}

   
}
