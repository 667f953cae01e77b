/*
 * Holds one trade record: fund id and name, stock code and name, an int trade type, the price and
 * time string, plus two boolean display flags. Nothing links the flags to tradedtime, so whoever
 * fills the list must set them.
 */
package com.galrirex.fund.bean;

/**
 * 交易流水
 */
public class TradeItemData {

	private int fundid;
	private String fundname;
	private String stockno;
	private String stockname;
	/**
	 * An int type stored as given, with no range check.
	 */
	private int tradetype;
	private double tradeprice;
	private String tradedtime;
	/**
	 * Both boolean flags default to false; their getters take the is-prefix names isIstoday and
	 * isIsshowTime.
	 */
	private boolean istoday;
	private boolean isshowTime;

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
	public int getTradetype() {
		return tradetype;
	}
	public void setTradetype(int tradetype) {
		this.tradetype = tradetype;
	}
	public double getTradeprice() {
		return tradeprice;
	}
	public void setTradeprice(double tradeprice) {
		this.tradeprice = tradeprice;
	}
	public String getTradedtime() {
		return tradedtime;
	}
	public void setTradedtime(String tradedtime) {
		this.tradedtime = tradedtime;
	}
	public boolean isIstoday() {
		return istoday;
	}
	public void setIstoday(boolean istoday) {
		this.istoday = istoday;
	}
	public boolean isIsshowTime() {
		return isshowTime;
	}
	public void setIsshowTime(boolean isshowTime) {
		this.isshowTime = isshowTime;
	}
}
