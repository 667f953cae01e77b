package com.galrirex.fund.domain;

/**
 * 操盘手对某只股票的一次操作
 */
public class Operate {

	private int fundid;
	private String fundname;
	private double price;
	private String tradetime;
	private int tradetype;

	public void setFundid(int fundid) {
		this.fundid = fundid;
	}

	public void setFundname(String fundname) {
		this.fundname = fundname;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setTradetime(String tradetime) {
		this.tradetime = tradetime;
	}

	public void setTradetype(int tradetype) {
		this.tradetype = tradetype;
	}

}
