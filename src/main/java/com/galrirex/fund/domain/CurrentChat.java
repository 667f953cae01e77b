/*
 * Holds one chattable trader's id, name and profit rate; each field keeps its Java default until
 * its setter is called.
 */
package com.galrirex.fund.domain;

/**
 * 当前可聊天的操盘手
 */
public class CurrentChat {

	private int fundid;
	private String fundname;
	private double profitrate;

	public void setFundid(int fundid) {
		this.fundid = fundid;
	}

	public void setFundname(String fundname) {
		this.fundname = fundname;
	}

	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}

}
