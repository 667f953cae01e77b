/*
 * Holds a question text, its type and a jump URL as three public strings, with getters and setters
 * that only pass values through and leave unset fields null.
 */
package com.galrirex.fund.bean;

public class Question {
	   public String question;
	    public String questiontype;
	    public String gotourl;
		public String getGotourl() {
			return gotourl;
		}
		public String getQuestion() {
			return question;
		}
		public String getQuestiontype() {
			return questiontype;
		}
		public void setGotourl(String gotourl) {
			this.gotourl = gotourl;
		}
		public void setQuestion(String question) {
			this.question = question;
		}
		public void setQuestiontype(String questiontype) {
			this.questiontype = questiontype;
		}

}
