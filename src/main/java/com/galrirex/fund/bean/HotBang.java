/*
 * Holds one article summary with a like count, title text, body text, comment count, image URL,
 * type string, jump URL and id. Each is exposed through a public field and a getter and setter
 * that only pass the value through.
 */
package com.galrirex.fund.bean;

public class HotBang {
    /**
     * Both counters are plain ints that start at 0, and their setters store any value as given,
     * whether negative or wrapped by overflow.
     */
    public int thanknumber;//点赞数
	public String question; //文章标题
	public String answer;//文章内容
	public int commentnumber;//评论数量
	public String imgurl;//评论图片
	public String questiontype;//文章类型
	public String gotourl; //跳转url
	public int id; //id
	public String getAnswer() {
		return answer;
	}
	public int getCommentnumber() {
		return commentnumber;
	}
	public String getGotourl() {
		return gotourl;
	}
	
	public int getId() {
		return id;
	}
	public String getImgurl() {
		return imgurl;
	}
	public String getQuestion() {
		return question;
	}
	public String getQuestiontype() {
		return questiontype;
	}
	public int getThanknumber() {
		return thanknumber;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public void setCommentnumber(int commentnumber) {
		this.commentnumber = commentnumber;
	}
	public void setGotourl(String gotourl) {
		this.gotourl = gotourl;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public void setQuestiontype(String questiontype) {
		this.questiontype = questiontype;
	}
	public void setThanknumber(int thanknumber) {
		this.thanknumber = thanknumber;
	}

}
