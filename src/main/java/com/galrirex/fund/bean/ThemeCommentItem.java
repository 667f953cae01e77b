/*
 * Holds one comment with its id, author, text, time, like count and a praise flag, plus a list of
 * SonCommentItem entries defined as a static inner class. The list reference is kept as given, so
 * a caller that appends to the returned list changes this object's contents.
 */
package com.galrirex.fund.bean;

import java.util.List;

/**
 * 题材评论的回复
 */
public class ThemeCommentItem {

	private int commentid;
	private String author;
	private String comment;
	private String time;
	private int likecount;
	private int haspraise;
	/**
	 * Null until set; a null list and an empty list are different states for callers.
	 */
	private List<SonCommentItem> soncomment;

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
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getLikecount() {
		return likecount;
	}
	public void setLikecount(int likecount) {
		this.likecount = likecount;
	}
	public int getHaspraise() {
		return haspraise;
	}
	public void setHaspraise(int haspraise) {
		this.haspraise = haspraise;
	}
	public List<SonCommentItem> getSoncomment() {
		return soncomment;
	}
	public void setSoncomment(List<SonCommentItem> soncomment) {
		this.soncomment = soncomment;
	}

	/**
	 * 被回复的评论
	 */
	public static class SonCommentItem {
		/**
		 * Each child carries only an author, a text and a time, with no id or like fields of its
		 * own.
		 */
		private String author;
		private String comment;
		private String time;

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
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
	}
}
