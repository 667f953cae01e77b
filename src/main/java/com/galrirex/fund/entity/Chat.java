/*
 * Plain data holder for one chat message: fund id, message text, sender type, creation time, an
 * image address and a user image address. Accessors pass values straight through, and sendertype
 * is a bare int with no checked range. Any unset string field reads as null.
 */
package com.galrirex.fund.entity;

public class Chat {
	private int fundid;
	private String message;
	private int sendertype;
	private String createdtime;
	private String imgurl;
	private String userimg;

	public String getUserimg() {
		return userimg;
	}

	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getFundid() {
		return fundid;
	}

	public void setFundid(int fundid) {
		this.fundid = fundid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getSendertype() {
		return sendertype;
	}

	public void setSendertype(int sendertype) {
		this.sendertype = sendertype;
	}

	public String getCreatedtime() {
		return createdtime;
	}

	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}

}
