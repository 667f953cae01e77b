/*
 * Holds one fund's summary: its id, name, type, profit rate and subscription flag, the details of
 * its newest trade (type, time, stock number, stock name and price), and a stock state, isempty
 * value and upratio. It is a plain bean with no logic beyond storing and returning each value.
 */
package com.galrirex.fund.domain;

public class ProfitranklistItem {
	private int fundid;
    private String fundname;
    /**
     * profitrate and upratio are separate doubles, and neither is derived from tradeprice or any
     * other field here.
     */
    private double profitrate;
    /**
     * The newtraded fields and tradeprice are set one by one; nothing checks that they describe
     * the same trade, so a caller that updates one must update the others.
     */
    private int newtradetype;
    private String newtradedtime;
    private String newtradedstockno;
    private String newtradedstockname;
    private double tradeprice;
    /**
     * The boolean issubscribe is read through isIssubscribe, which bean tools pair with
     * setIssubscribe as one property; it reads false until set.
     */
    private boolean issubscribe;
    private int fundtype;
    private String stockstate;
    /**
     * isempty is an int rather than a boolean, so any value, not just 0 or 1, can be stored and
     * returned.
     */
    private int isempty;
    private double upratio;
    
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
	public int getNewtradetype() {
		return newtradetype;
	}
	public void setNewtradetype(int newtradetype) {
		this.newtradetype = newtradetype;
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
	public boolean isIssubscribe() {
		return issubscribe;
	}
	public void setIssubscribe(boolean issubscribe) {
		this.issubscribe = issubscribe;
	}
	public int getFundtype() {
		return fundtype;
	}
	public void setFundtype(int fundtype) {
		this.fundtype = fundtype;
	}
	public String getStockstate() {
		return stockstate;
	}
	public void setStockstate(String stockstate) {
		this.stockstate = stockstate;
	}
	public int getIsempty() {
		return isempty;
	}
	public void setIsempty(int isempty) {
		this.isempty = isempty;
	}
	public double getUpratio() {
		return upratio;
	}
	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}
    
}
