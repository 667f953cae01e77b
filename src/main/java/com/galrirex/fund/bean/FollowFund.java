/*
 * One trade copied from a followed trader: fund id and name, stock code and name, a trade type
 * code, a price, the trade time as text and a profit rate. Values are stored exactly as set.
 * Nothing here turns tradetype into text or checks the range of price or profitrate.
 */
package com.galrirex.fund.bean;

/**
 * 跟随操盘手的交易
 */
public class FollowFund {

	private int fundid;
	private String fundname;
	private String stockno;
	private String stockname;
	private int tradetype;
	private double price;
	private String tradetime;
	private double profitrate;

	public void setFundid(int fundid) {
		this.fundid = fundid;
	}
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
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
	public int getTradetype() {
		return tradetype;
	}
	/**
	 * tradetype is kept as the raw int received, so any number, including ones outside the
	 * expected codes, passes through.
	 */
	public void setTradetype(int tradetype) {
		this.tradetype = tradetype;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getTradetime() {
		return tradetime;
	}
	public void setTradetime(String tradetime) {
		this.tradetime = tradetime;
	}
	public double getProfitrate() {
		return profitrate;
	}
	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}
}
