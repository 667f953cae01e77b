/*
 * Describes one fund with its id, name, strategy text, profit rate and whether the user follows
 * it. Every field is a plain get/set value; issubscribe reads false and profitrate reads 0.0 until
 * set, so unset and real values look alike.
 */
package com.galrirex.fund.bean;

public class FundInfo {
	
	private int fundid; // 基金编号
	private String fundname; // 基金名称
	private String strategy; //基金策略
	private double profitrate; //基金收益率
	private boolean issubscribe;//用户是否已经关注
	
	public int getFundid() {
		return fundid;
	}
	public void setFundid(int fundid) {
		this.fundid = fundid;
	}
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	public String getStrategy() {
		return strategy;
	}
	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}
	public double getProfitrate() {
		return profitrate;
	}
	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}
	public boolean isIssubscribe() {
		return issubscribe;
	}
	public void setIssubscribe(boolean issubscribe) {
		this.issubscribe = issubscribe;
	}
	
	
}
