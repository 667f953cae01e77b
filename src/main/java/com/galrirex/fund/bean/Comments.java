/*
 * One impression comment with its author, level, text, impression label, attached image URLs and
 * like state. Unlike the text dates in most beans here, commentdate is a java.util.Date, so
 * whatever fills it must supply a Date object. The image array is returned and stored without
 * copying, so a change to its elements by any holder shows in the bean.
 */
package com.galrirex.fund.bean;

import java.util.Date;

/**
 * 印象评论
 */
public class Comments {

	private int commentid;
	private int customerid;
	private String author;
	private String authorheadimg;
	private int level;
	private String comment;
	private Date commentdate;
	private String impression;
	private String[] imgarr;
	private int didlike;
	private int likecount;

	public int getCommentid() {
		return commentid;
	}
	public void setCommentid(int commentid) {
		this.commentid = commentid;
	}
	public int getCustomerid() {
		return customerid;
	}
	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getAuthorheadimg() {
		return authorheadimg;
	}
	public void setAuthorheadimg(String authorheadimg) {
		this.authorheadimg = authorheadimg;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public Date getCommentdate() {
		return commentdate;
	}
	public void setCommentdate(Date commentdate) {
		this.commentdate = commentdate;
	}
	public String getImpression() {
		return impression;
	}
	public void setImpression(String impression) {
		this.impression = impression;
	}
	public String[] getImgarr() {
		return imgarr;
	}
	public void setImgarr(String[] imgarr) {
		this.imgarr = imgarr;
	}
	/**
	 * didlike and likecount are stored independently. Setting one never adjusts the other, so a
	 * like toggle must update both.
	 */
	public int getDidlike() {
		return didlike;
	}
	public void setDidlike(int didlike) {
		this.didlike = didlike;
	}
	public int getLikecount() {
		return likecount;
	}
	public void setLikecount(int likecount) {
		this.likecount = likecount;
	}
}
