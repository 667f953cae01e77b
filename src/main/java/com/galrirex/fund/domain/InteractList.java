/*
 * Holds one record that pairs a fund's trade (stock name, price, trade type, trade time, profit
 * rate) with a live flag, live id and live-at time. It is a mutable bean: callers fill it through
 * the setters and read it back through the getters, and no method checks or relates one field to
 * another.
 */
package com.galrirex.fund.domain;

public class InteractList {
	private int fundid;
    private double profitrate;
    /**
     * liveattime and tradetime are kept as plain strings and never parsed here, so their format is
     * whatever the code filling them writes.
     */
    private String liveattime;
    private boolean islive;
    private String tradetime;
    private int liveid;
    private double price;
    private String stockname;
    private int tradetype;
	public int getFundid() {
		return fundid;
	}
	public void setFundid(int fundid) {
		this.fundid = fundid;
	}
	public double getProfitrate() {
		return profitrate;
	}
	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}
	public String getLiveattime() {
		return liveattime;
	}
	public void setLiveattime(String liveattime) {
		this.liveattime = liveattime;
	}
	/**
	 * The getter is named isIslive because the boolean field is itself islive; bean tools pair it
	 * with setIslive as the single property islive, which reads false until set.
	 */
	public boolean isIslive() {
		return islive;
	}
	public void setIslive(boolean islive) {
		this.islive = islive;
	}
	public String getTradetime() {
		return tradetime;
	}
	public void setTradetime(String tradetime) {
		this.tradetime = tradetime;
	}
	public int getLiveid() {
		return liveid;
	}
	public void setLiveid(int liveid) {
		this.liveid = liveid;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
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
    
    
}
