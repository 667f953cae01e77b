/*
 * Holds one self-check question: id, title, content and a rate, each behind a getter and setter.
 */
package com.galrirex.fund.domain;

/**
 * 持仓自检问题
 */
public class SelfCheckStepData {

	private int id;
	private String title;
	private String content;
	/**
	 * A double with no range check, so any value, including a negative one, is stored as given.
	 */
	private double rate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

}
