/*
 * Holds one survey question, an int id and its text, set through setters.
 */
package com.galrirex.fund.domain;

/**
 * 调查问题
 */
public class SurveyQuestion {

	private int id;
	private String question;

	public void setId(int id) {
		this.id = id;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

}
