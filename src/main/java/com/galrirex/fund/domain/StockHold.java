/*
 * Holds one held stock: holdid, stock number and name, start date, trade price, floating profit
 * rate and maxsellamount, in a bean with plain accessors.
 */
package com.galrirex.fund.domain;

public class StockHold {
     private int holdid;
     public int getHoldid() {
		return holdid;
	}

	public void setHoldid(int holdid) {
		this.holdid = holdid;
	}

	private String stockname;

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

	private String startdate;

	private String stockno;
	private double tradeprice;
	/**
	 * floatprofitrate is stored, not computed from tradeprice, because the class has no current
	 * price to compare against.
	 */
	private double floatprofitrate;

	public int getMaxsellamount() {
		return maxsellamount;
	}

	public void setMaxsellamount(int maxsellamount) {
		this.maxsellamount = maxsellamount;
	}

	/**
	 * maxsellamount is an int with no check against any holding quantity here; it reads 0 until
	 * set.
	 */
	private int maxsellamount;

}
