/*
 * Pairs a comment with the reply made to it: the post id, the commenting user's name, text and
 * date, then the replier's name, text and date. All seven fields are independent strings or ints
 * with no checks, so any string reads null until its setter runs.
 */
package com.galrirex.fund.bean;

/**
 * 回复我的
 */
public class ReplyData {

	private int postid;
	private String username;
	private String commentcontent;
	private String commentdate;
	/**
	 * The reply fields mirror the comment fields above and are set separately from them.
	 */
	private String replyname;
	private String replycontent;
	private String replydate;

	public int getPostid() {
		return postid;
	}
	public void setPostid(int postid) {
		this.postid = postid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getCommentcontent() {
		return commentcontent;
	}
	public void setCommentcontent(String commentcontent) {
		this.commentcontent = commentcontent;
	}
	public String getCommentdate() {
		return commentdate;
	}
	public void setCommentdate(String commentdate) {
		this.commentdate = commentdate;
	}
	public String getReplyname() {
		return replyname;
	}
	public void setReplyname(String replyname) {
		this.replyname = replyname;
	}
	public String getReplycontent() {
		return replycontent;
	}
	public void setReplycontent(String replycontent) {
		this.replycontent = replycontent;
	}
	public String getReplydate() {
		return replydate;
	}
	public void setReplydate(String replydate) {
		this.replydate = replydate;
	}
}
