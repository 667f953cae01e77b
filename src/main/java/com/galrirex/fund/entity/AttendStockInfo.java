/*
 * Plain data holder for one stock in a followed list, with code, name and trade date as strings
 * and current price, rise ratio, cost price and profit rate as doubles. Each field has a direct
 * getter and setter. Nothing derives profitrate from the prices, so it keeps whatever value was
 * set, and unset doubles read as 0.
 */
package com.galrirex.fund.entity;

/**
 * desc:关注列表每支股票的信息
 */
public class AttendStockInfo {

	private String stockno;
	private String stockname;
	private double nowprice;
	private double upratio;
	private double costprice;
	private double profitrate;
	private String tradedate;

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

	public double getNowprice() {
		return nowprice;
	}

	public void setNowprice(double nowprice) {
		this.nowprice = nowprice;
	}

	public double getUpratio() {
		return upratio;
	}

	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}

	public double getCostprice() {
		return costprice;
	}

	public void setCostprice(double costprice) {
		this.costprice = costprice;
	}

	public String getTradedate() {
		return tradedate;
	}

	public void setTradedate(String tradedate) {
		this.tradedate = tradedate;
	}

	public double getProfitrate() {
		return profitrate;
	}

	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}
}
