/*
 * Holds one topic entry with its title, summary, date, image link and like, discussion and read
 * counts, plus the fundid and zhuxianid it is tied to. It is a serializable bean filled and read
 * only through its setters and getters.
 */
package com.galrirex.fund.domain;

import java.io.Serializable;

public class InteractiveTheme implements Serializable{
	 /**
	  * An explicit serialVersionUID stops the JVM from computing one from the class shape, so
	  * adding a method does not break reading older streams; changing this number makes those
	  * streams fail with InvalidClassException.
	  */
	 private static final long serialVersionUID = 222887838929262496L;
	 private int topicid;
     public int getTopicid() {
		return topicid;
	}
	public void setTopicid(int topicid) {
		this.topicid = topicid;
	}
	public String getTopicdate() {
		return topicdate;
	}
	public void setTopicdate(String topicdate) {
		this.topicdate = topicdate;
	}
	/**
	 * These fields are declared after the first accessors, which Java allows; every field gets its
	 * default (0 or null) before any setter runs, so an unset count reads as 0.
	 */
	private String topicdate;
     private String topictitle;
     private String topicsummary;
     /**
      * The three counters are plain ints with no bounds checks, so a negative or overflowed value
      * passes through unchanged.
      */
     private int likecount;
     private int discusscount;
     private int readcount;
     private int fundid;
     private int zhuxianid;
     private String imgurl;
	public String getTopictitle() {
		return topictitle;
	}
	public void setTopictitle(String topictitle) {
		this.topictitle = topictitle;
	}
	public String getTopicsummary() {
		return topicsummary;
	}
	public void setTopicsummary(String topicsummary) {
		this.topicsummary = topicsummary;
	}
	public int getLikecount() {
		return likecount;
	}
	public void setLikecount(int likecount) {
		this.likecount = likecount;
	}
	public int getDiscusscount() {
		return discusscount;
	}
	public void setDiscusscount(int discusscount) {
		this.discusscount = discusscount;
	}
	public int getReadcount() {
		return readcount;
	}
	public void setReadcount(int readcount) {
		this.readcount = readcount;
	}
	public int getFundid() {
		return fundid;
	}
	public void setFundid(int fundid) {
		this.fundid = fundid;
	}
	public int getZhuxianid() {
		return zhuxianid;
	}
	public void setZhuxianid(int zhuxianid) {
		this.zhuxianid = zhuxianid;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
     
}
