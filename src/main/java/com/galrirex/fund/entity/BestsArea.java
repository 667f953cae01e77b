/*
 * Plain data holder with a fund id, a type int, a rise ratio, and description, stock name and
 * stock code strings. Each field is only read and written through its getter and setter, with no
 * validation. Unset numbers read as 0 and unset strings as null.
 */
package com.galrirex.fund.entity;

public class BestsArea {
	private int fundid;
	private String desc;
	private String stockname;
	private String stockno;
	private double upratio;
	private int type;

	public double getUpratio() {
		return upratio;
	}

	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public int getFundid() {
		return fundid;
	}

	public void setFundid(int fundid) {
		this.fundid = fundid;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	public String getStockname() {
		return stockname;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}
}
