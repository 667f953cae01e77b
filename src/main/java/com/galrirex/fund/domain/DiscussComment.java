/*
 * Carries one discussion comment: its id, date, text and the text it replies to, the author and
 * head image, the stock it concerns, an impression, a title, and like and comment counters. Every
 * field sits behind a plain getter and setter with no checks, so nulls and negative counts pass
 * through unchanged.
 */
package com.galrirex.fund.domain;

/**
 * 评论
 */
public class DiscussComment {

	private int commentid;
	/**
	 * The date stays a String, so no parsing or format check happens here; code that sorts or
	 * compares comments by date must parse it first.
	 */
	private String commentdate;
	private String comment;
	private String replycomment;
	/**
	 * likecount and commentcount read 0 when never set, and their setters store any int given,
	 * including negatives.
	 */
	private int likecount;
	/**
	 * Kept as an int rather than a boolean, so any number is accepted; an unset value reads back
	 * as 0.
	 */
	private int didlike;
	private String author;
	private String authorheadimg;
	private String stockno;
	private String stockname;
	private String impression;
	private int commentcount;
	private String title;

	public int getCommentid() {
		return commentid;
	}

	public void setCommentid(int commentid) {
		this.commentid = commentid;
	}

	public String getCommentdate() {
		return commentdate;
	}

	public void setCommentdate(String commentdate) {
		this.commentdate = commentdate;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getReplycomment() {
		return replycomment;
	}

	public void setReplycomment(String replycomment) {
		this.replycomment = replycomment;
	}

	public int getLikecount() {
		return likecount;
	}

	public void setLikecount(int likecount) {
		this.likecount = likecount;
	}

	public int getDidlike() {
		return didlike;
	}

	public void setDidlike(int didlike) {
		this.didlike = didlike;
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

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	public String getStockname() {
		return stockname;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

	public String getImpression() {
		return impression;
	}

	public void setImpression(String impression) {
		this.impression = impression;
	}

	public int getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
