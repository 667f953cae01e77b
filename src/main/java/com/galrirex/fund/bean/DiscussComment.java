package com.galrirex.fund.bean;

/**
 * 题材评论
 */
public class DiscussComment {

	private int commentid;
	private String author;
	private String comment;
	private String commentdate;
	private int commentcount;
	private int likecount;
	private int didlike;
	private int haspraise;
	private String time;

	public int getCommentid() {
		return commentid;
	}
	public void setCommentid(int commentid) {
		this.commentid = commentid;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getCommentdate() {
		return commentdate;
	}
	public void setCommentdate(String commentdate) {
		this.commentdate = commentdate;
	}
	public int getCommentcount() {
		return commentcount;
	}
	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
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
	public int getHaspraise() {
		return haspraise;
	}
	public void setHaspraise(int haspraise) {
		this.haspraise = haspraise;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
