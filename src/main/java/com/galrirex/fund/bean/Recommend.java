/*
 * Holds one recommended post with author details, tags, content, like, comment and share counts,
 * praise and follow flags, a content type and area code, images, a jump URL, the author's customer
 * id and a list of attached comments. Every accessor only reads or assigns the matching public
 * field, so no count, flag or list is derived here.
 */
package com.galrirex.fund.bean;

import java.util.List;

public class Recommend
{
	/**
	 * isCollapsed follows the boolean bean naming, with the getter isCollapsed() and the setter
	 * setCollapsed(), and a new object starts with false.
	 */
	public boolean isCollapsed;
	public String nickname;//昵称
	public String headimg;//用户的头像
	public String[] tagarr;
	public String createtime;
	public String content;//文章内容
	public int ispraise;//是否已经点赞过
	/**
	 * likenum, commentsnum and sharecount are independent ints; nothing here recalculates
	 * commentsnum from the size of commens, so the two can differ.
	 */
	public int likenum;
	public int commentsnum;
	public int isfocus;
	public int id;

	public int contenttype;//文章的最新类型：0 文字，1 图片, 2 视频
	public int areatype;// 文章的9大板块类型
	public String[] imgarr;
	public int sharecount;




	public String gourl;
	public int customerId;//客户id
	/**
	 * commens holds CommentItemBean objects. setCommens keeps the list reference it is given and
	 * getCommens returns that same list, so adding to it changes this object too, and the field is
	 * null rather than empty until set.
	 */
	public List<CommentItemBean> commens;
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public String[] getTagarr() {
		return tagarr;
	}
	public void setTagarr(String[] tagarr) {
		this.tagarr = tagarr;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getIspraise() {
		return ispraise;
	}
	public void setIspraise(int ispraise) {
		this.ispraise = ispraise;
	}
	public int getLikenum() {
		return likenum;
	}
	public void setLikenum(int likenum) {
		this.likenum = likenum;
	}
	public int getCommentsnum() {
		return commentsnum;
	}
	public void setCommentsnum(int commentsnum) {
		this.commentsnum = commentsnum;
	}
	public int getIsfocus() {
		return isfocus;
	}
	public void setIsfocus(int isfocus) {
		this.isfocus = isfocus;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getGourl() {
		return gourl;
	}
	public void setGourl(String gourl) {
		this.gourl = gourl;
	}
	public List<CommentItemBean> getCommens() {
		return commens;
	}
	public void setCommens(List<CommentItemBean> commens) {
		this.commens = commens;
	}
	public boolean isCollapsed() {
		return isCollapsed;
	}
	public void setCollapsed(boolean collapsed) {
		isCollapsed = collapsed;
	}
	public int getContenttype() {
		return contenttype;
	}
	public void setContenttype(int contenttype) {
		this.contenttype = contenttype;
	}
	public int getAreatype() {
		return areatype;
	}
	public void setAreatype(int areatype) {
		this.areatype = areatype;
	}

	public String[] getImgarr() {
		return imgarr;
	}
	public void setImgarr(String[] imgarr) {
		this.imgarr = imgarr;
	}
	public int getCustomerId() {
		return customerId;
	}
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	public int getSharecount() {
		return sharecount;
	}
	public void setSharecount(int sharecount) {
		this.sharecount = sharecount;
	}
}
