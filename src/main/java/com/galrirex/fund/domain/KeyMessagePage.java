/*
 * Gathers, for one page, a fund's id, type, message and report id with a block name and trade
 * time, together with a stock's number, message, newest price, selfstktype and selfstktime. It is
 * a plain mutable bean whose getters return exactly what the setters last stored.
 */
package com.galrirex.fund.domain;

public class KeyMessagePage {
     private int fundid;
     private int reportid;
     private int fundtype;
	public int getFundtype() {
		return fundtype;
	}
	public void setFundtype(int fundtype) {
		this.fundtype = fundtype;
	}
	public String getTradetime() {
		return tradetime;
	}
	public void setTradetime(String tradetime) {
		this.tradetime = tradetime;
	}
	/**
	 * Fields are scattered between the accessors, but their placement has no effect; Java sets
	 * each to its default before any method runs, so unset strings read as null and numbers as 0.
	 */
	private String tradetime;
     public int getReportid() {
		return reportid;
	}
	public void setReportid(int reportid) {
		this.reportid = reportid;
	}
	private String blockname;
     public String getBlockname() {
		return blockname;
	}
	public void setBlockname(String blockname) {
		this.blockname = blockname;
	}
	public int getFundid() {
		return fundid;
	}
	public void setFundid(int fundid) {
		this.fundid = fundid;
	}
	public String getFundmsg() {
		return fundmsg;
	}
	public void setFundmsg(String fundmsg) {
		this.fundmsg = fundmsg;
	}
	public int getSelfstktype() {
		return selfstktype;
	}
	public void setSelfstktype(int selfstktype) {
		this.selfstktype = selfstktype;
	}
	public String getSelfstktime() {
		return selfstktime;
	}
	public void setSelfstktime(String selfstktime) {
		this.selfstktime = selfstktime;
	}
	public String getStockno() {
		return stockno;
	}
	public void setStockno(String stockno) {
		this.stockno = stockno;
	}
	public String getStockmsg() {
		return stockmsg;
	}
	public void setStockmsg(String stockmsg) {
		this.stockmsg = stockmsg;
	}
	public double getNewprice() {
		return newprice;
	}
	public void setNewprice(double newprice) {
		this.newprice = newprice;
	}
	private String fundmsg;
     private int selfstktype;
     private String selfstktime;
     private String stockno;
     private String stockmsg;
     /**
      * newprice is a double with no rounding here, so a value such as 10.1 is held as the nearest
      * binary double, and any rounding for display is left to the code that shows it.
      */
     private double newprice;
}
