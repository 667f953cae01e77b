/*
 * One feedback exchange: a question with its time, an answer with its time, and an author, all
 * strings stored exactly as given; unset fields read as null.
 */
package com.galrirex.fund.bean;

/**
 * 意见反馈
 */
public class FeedBack {

	private String question;
	private String qtime;
	private String answer;
	private String atime;
	private String author;

	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getQtime() {
		return qtime;
	}
	public void setQtime(String qtime) {
		this.qtime = qtime;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public void setAtime(String atime) {
		this.atime = atime;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
}
