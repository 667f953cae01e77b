package com.galrirex.fund.bean;

import java.util.List;

/**
 * 我的订阅
 */
public class MySubInfo {

	private int fundid;
	private String fundname;
	private double profitrate;
	private List<TradeItemData> list;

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
	public double getProfitrate() {
		return profitrate;
	}
	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}
	public List<TradeItemData> getList() {
		return list;
	}
	public void setList(List<TradeItemData> list) {
		this.list = list;
	}
}
