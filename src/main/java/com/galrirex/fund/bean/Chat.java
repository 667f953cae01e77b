/*
 * Holds one chat message tied to a fund by fundid, with its sender kind and time; createdtime is
 * kept as raw text, and sendertype is not checked against 1 or 2.
 */
package com.galrirex.fund.bean;

public class Chat {
	private int fundid; // 基金编号
	private String message; // 基金经理的消息
	private int sendertype;//消息发送人类型 1基金经理  2 用户
	private String createdtime;//聊天时刻
	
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
