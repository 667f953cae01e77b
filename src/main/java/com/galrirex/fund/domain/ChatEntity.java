/*
 * Holds one chat message: its id, its text, the sender type, the send time as text and answertype.
 * sending has a getter but no setter here, so it stays false unless something outside this class's
 * setters changes it.
 */
package com.galrirex.fund.domain;

/**
 * 与投顾的一条聊天消息; type 1 为投顾回复, 2 为用户发送
 */
public class ChatEntity {

	private int messageid;
	private String message;
	private int type;
	/**
	 * Kept as the text received; nothing here parses it.
	 */
	private String sendtime;
	private int answertype;
	private boolean sending;

	public int getMessageid() {
		return messageid;
	}

	public void setMessageid(int messageid) {
		this.messageid = messageid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public int getAnswertype() {
		return answertype;
	}

	public void setAnswertype(int answertype) {
		this.answertype = answertype;
	}

	public boolean isSending() {
		return sending;
	}

}
