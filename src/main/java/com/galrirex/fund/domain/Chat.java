/*
 * Holds one chat message shown for a fund: the fund id, the text, the sender kind and the time,
 * all stored as given.
 */
package com.galrirex.fund.domain;

/**
 * 聊天信息栏显示实体类
 */
public class Chat {

	private int fundid;// 基金ID
	private String message;// 聊天内容（消息）
	/**
	 * The setter accepts any int, so values other than 0, 1 and 2 are kept and left for callers to
	 * handle.
	 */
	private int sendertyp;// 聊天类型，0：系统；1：我；2：基金经理
	private String createdtime;// 聊天时间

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

	public int getSendertyp() {
		return sendertyp;
	}

	public void setSendertyp(int sendertyp) {
		this.sendertyp = sendertyp;
	}

	public String getCreatedtime() {
		return createdtime;
	}

	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}

}
