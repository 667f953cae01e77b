/*
 * Carries one followed stock's code, name, latest price, change, cost price and trade date, plus
 * profitrate, as plain get/set fields with no checks or derived values.
 */
package com.galrirex.fund.bean;

public class AttendStockInfo {
	
	private String stockno;//股票代码
	private String stockname;//股票名称
	/**
	 * Unset doubles read as 0.0 and strings as null, so a zero price can't be told apart from a
	 * missing one.
	 */
	private double nowprice;//最新价格
	private double upratio;//涨跌幅
	/**
	 * Stored as given; nothing here derives it from costprice and nowprice.
	 */
	private double profitrate;
	private double costprice;//成本价格
	private String tradedate;//购买日期
	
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
