/*
 * Holds one question: its content, the answering tutor's id, name and image link, an answer time
 * and a maxid value, all through plain accessors.
 */
package com.galrirex.fund.domain;

public class QuestionEnetity {
    private int anstutorid;
    private String  anstutorname;
    private String  anstime;
    private  String  questioncontent;
    /**
     * maxid is only stored and returned; nothing in this class computes it from other entries.
     */
    private  int   maxid;

	public int getAnstutorid() {
		return anstutorid;
	}

	public void setAnstutorid(int anstutorid) {
		this.anstutorid = anstutorid;
	}

	public String getAnstutorname() {
		return anstutorname;
	}

	public void setAnstutorname(String anstutorname) {
		this.anstutorname = anstutorname;
	}

	public String getAnstime() {
		return anstime;
	}

	public void setAnstime(String anstime) {
		this.anstime = anstime;
	}

	public String getQuestioncontent() {
		return questioncontent;
	}

	public void setQuestioncontent(String questioncontent) {
		this.questioncontent = questioncontent;
	}

	public int getMaxid() {
		return maxid;
	}

	public void setMaxid(int maxid) {
		this.maxid = maxid;
	}

	public String getTutorimageurl() {
		return tutorimageurl;
	}

	public void setTutorimageurl(String tutorimageurl) {
		this.tutorimageurl = tutorimageurl;
	}

	/**
	 * tutorimageurl is declared after its accessors, which Java permits; it stays null until
	 * setTutorimageurl is called.
	 */
	private String  tutorimageurl;
   
}
