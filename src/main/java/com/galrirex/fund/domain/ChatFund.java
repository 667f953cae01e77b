/*
 * Holds one followed fund as shown in a chat list: id, name, strategy feature, cumulative return,
 * the latest chat message and its time, and a read flag. Fields start at zero, null or false and
 * change only through the setters.
 */
package com.galrirex.fund.domain;

/**
 * 我跟随的操盘手实体类
 */
public class ChatFund {

	private int fundid;// 基金ID
	private String fundname;// 基金名称
	private String feature;// 策略特点
	private double profitrate;// 累计盈利率
	private String lastchattime;// 最后一条交流信息评论时间
	private String chatcontent;// 最后一条交流信息评论详情
	/**
	 * The accessors isIsread and setIsread give bean-based tools a property named isread.
	 */
	private boolean isread;// 是否已读

	public String getFundname() {
		return fundname;
	}

	public void setFundname(String fundname) {
		this.fundname = fundname;
	}

	public int getFundid() {
		return fundid;
	}

	public void setFundid(int fundid) {
		this.fundid = fundid;
	}

	public double getProfitrate() {
		return profitrate;
	}

	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getLastchattime() {
		return lastchattime;
	}

	public void setLastchattime(String lastchattime) {
		this.lastchattime = lastchattime;
	}

	public String getChatcontent() {
		return chatcontent;
	}

	public void setChatcontent(String chatcontent) {
		this.chatcontent = chatcontent;
	}

	public boolean isIsread() {
		return isread;
	}

	public void setIsread(boolean isread) {
		this.isread = isread;
	}

}
