/*
 * Holds one home-page item for a fund: id, name, return rate, strategy, subscription flag, and the
 * stock code, name, time, type and price of the fund's newest trade. Fields start at zero, null or
 * false and are filled only through the setters; the class is not Serializable.
 */
package com.galrirex.fund.domain;

/**
 * 首页的item实体类
 */
public class GuidePageItem {

	private int fundid;
	private String fundname;
	private double profitrate;
	/**
	 * The trade time is kept as text, so ordering or comparing items by time needs parsing first.
	 */
	private String newtradedtime;
	/**
	 * The trade type is a bare int and the setter accepts any value, so its meaning is left to
	 * whoever fills and reads it.
	 */
	private int newtradedtype;
	private String newtradedstockno;
	private String newtradedstockname;
	private double tradeprice;
	private String strategy;
	private boolean issubscribe;// 是否订阅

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

	public String getNewtradedtime() {
		return newtradedtime;
	}

	public void setNewtradedtime(String newtradedtime) {
		this.newtradedtime = newtradedtime;
	}

	public int getNewtradedtype() {
		return newtradedtype;
	}

	public void setNewtradedtype(int newtradedtype) {
		this.newtradedtype = newtradedtype;
	}

	public String getNewtradedstockno() {
		return newtradedstockno;
	}

	public void setNewtradedstockno(String newtradedstockno) {
		this.newtradedstockno = newtradedstockno;
	}

	public String getNewtradedstockname() {
		return newtradedstockname;
	}

	public void setNewtradedstockname(String newtradedstockname) {
		this.newtradedstockname = newtradedstockname;
	}

	public double getTradeprice() {
		return tradeprice;
	}

	public void setTradeprice(double tradeprice) {
		this.tradeprice = tradeprice;
	}

	public String getStrategy() {
		return strategy;
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}

	public boolean isIssubscribe() {
		return issubscribe;
	}

	public void setIssubscribe(boolean issubscribe) {
		this.issubscribe = issubscribe;
	}

}
