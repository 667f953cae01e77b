/*
 * Holds one post's header data: its title, content, author id, nickname, avatar and level, plus
 * vote, praise, collect and comment state for the current user. Every member is a plain get/set
 * field with no checks or derived values.
 */
package com.galrirex.fund.bean;

import android.R;

public class HearderDatas {

	private String title; //贴子标题
	private String content; //贴子内容
	private int customerid; //用户编号
	/**
	 * Because of the android.R import, R.string here is the platform's resource class, so imgarr
	 * holds instances of that class rather than java.lang.String values.
	 */
	private R.string[] imgarr;
	/**
	 * level and levelname are separate fields; setting one never updates the other.
	 */
	private int level; // 等级
	private String levelname;//等级名称
	private String imgurl; //帖子图片
	private int fundid;//基金id
	private String nickname; //用户昵称
	private String headimgurl; //头像
	/**
	 * opposenum and praisenum are boxed Double and start as null, so unboxing an unset one into a
	 * double throws NullPointerException.
	 */
	private Double opposenum; //踩数量
	private Double praisenum; //赞数量成
	/**
	 * ispraise, iscollect and isvote are int flags, not booleans, and no value range is checked
	 * here.
	 */
	private int ispraise; //用户是否已赞
	private String datetime;//创建时间
	/**
	 * commentcount is stored as given, not counted from comments held here.
	 */
	private int commentcount;//评论数量
	/**
	 * votetype is a bare int; no mapping of its codes lives here.
	 */
	private int votetype;//投票类型(见附加术语)
	private int iscollect; //用户是否已收藏
	private int isvote; //用户是否已投票

	public int getLevel() {
		return level;
	}
	public void setLevel(int level ) {
		this.level = level;
	}
	public String getLevelname() {
		return levelname;
	}
	public void setLevelname(String levelname) {
		this.levelname = levelname;
	}
	public R.string[] getImgarr() {
		return imgarr;
	}
	public void setImgarr(R.string[] imgarr) {
		this.imgarr = imgarr;
	}
	public int getCustomerid() {
		return customerid;
	}
	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public int getFundid() {
		return fundid;
	}
	public void setFundid(int fundid) {
		this.fundid = fundid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getHeadimgurl() {
		return headimgurl;
	}
	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
	public Double getPraisenum() {
		return praisenum;
	}
	public void setPraisenum(Double praisenum) {
		this.praisenum = praisenum;
	}
	public Double getOpposenum() {
		return opposenum;
	}
	public void setOpposenum(Double opposenum) {
		this.opposenum = opposenum;
	}
	public int getIspraise() {
		return ispraise;
	}
	public void setIspraise(int ispraise) {
		this.ispraise = ispraise;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public int getCommentcount() {
		return commentcount;
	}
	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}
	public int getVotetype() {
		return votetype;
	}
	public void setVotetype(int votetype) {
		this.votetype = votetype;
	}
	public int getIsvote() {
		return isvote;
	}
	public void setIsvote(int isvote) {
		this.isvote = isvote;
	}
	public int getIscollect() {
		return iscollect;
	}
	public void setIscollect(int iscollect) {
		this.iscollect = iscollect;
	}

}
