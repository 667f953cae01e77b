package com.galrirex.fund.bean;

/**
 * 持仓
 */
public class StockHold {

	private int holdid;
	private String stockno;
	private String stockname;
	private String startdate;
	private double tradeprice;
	private double floatprofitrate;
	private int maxsellamount;

	public int getHoldid() {
		return holdid;
	}
	public void setHoldid(int holdid) {
		this.holdid = holdid;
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
	public String getStartdate() {
		return startdate;
	}
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}
	public double getTradeprice() {
		return tradeprice;
	}
	public void setTradeprice(double tradeprice) {
		this.tradeprice = tradeprice;
	}
	public double getFloatprofitrate() {
		return floatprofitrate;
	}
	public void setFloatprofitrate(double floatprofitrate) {
		this.floatprofitrate = floatprofitrate;
	}
	public int getMaxsellamount() {
		return maxsellamount;
	}
	public void setMaxsellamount(int maxsellamount) {
		this.maxsellamount = maxsellamount;
	}
}
