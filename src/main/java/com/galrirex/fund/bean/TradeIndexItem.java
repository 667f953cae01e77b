/*
 * Summarizes one trader: id and name, a stock state string, a monthly profit rate, and the latest
 * trade's stock code, name, int type, time and price, plus a boolean subscription flag. Every
 * accessor is a direct pass-through, so the latest-trade fields are only as current as the last
 * setter calls.
 */
package com.galrirex.fund.bean;

/**
 * 操盘手
 */
public class TradeIndexItem {

	private int traderid;
	private String tradername;
	private String stockstate;
	private double monthprofitrate;
	private String newtradedstockno;
	private String newtradedstockname;
	/**
	 * An int trade type; the shown code attaches no meaning to particular values.
	 */
	private int newtradedtype;
	private String newtradedtime;
	private double tradeprice;
	/**
	 * A real boolean, unlike the int flags in the other holders; its getter is named isIssubscribe
	 * under the JavaBeans is-prefix rule for booleans.
	 */
	private boolean issubscribe;

	public int getTraderid() {
		return traderid;
	}
	public void setTraderid(int traderid) {
		this.traderid = traderid;
	}
	public String getTradername() {
		return tradername;
	}
	public void setTradername(String tradername) {
		this.tradername = tradername;
	}
	public String getStockstate() {
		return stockstate;
	}
	public void setStockstate(String stockstate) {
		this.stockstate = stockstate;
	}
	public double getMonthprofitrate() {
		return monthprofitrate;
	}
	public void setMonthprofitrate(double monthprofitrate) {
		this.monthprofitrate = monthprofitrate;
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
	public int getNewtradedtype() {
		return newtradedtype;
	}
	public void setNewtradedtype(int newtradedtype) {
		this.newtradedtype = newtradedtype;
	}
	public String getNewtradedtime() {
		return newtradedtime;
	}
	public void setNewtradedtime(String newtradedtime) {
		this.newtradedtime = newtradedtime;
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
}
