/*
 * Describes one held stock position: hold id, stock code and name, start date, entry price,
 * current price, amount and floating profit rate, each a plain get/set field.
 */
package com.galrirex.fund.bean;

public class HoldStock {
	private int holdid;//调仓编号
	private String stockno;//股票代码
	private String stockname;//股票名称
	/**
	 * startdate is raw text, not a parsed date.
	 */
	private String startdate;//入选时间
	private double tradeprice;//入选价格 
	private double nowprice;//当前股票价格
	/**
	 * stockamount is an int, so amounts above Integer.MAX_VALUE can't be held, and negative values
	 * are accepted.
	 */
	private int stockamount;//调仓数量
	/**
	 * floatprofitrate is stored as given; nothing here computes it from tradeprice and nowprice.
	 */
	private double floatprofitrate;//收益率
	
	
	public double getNowprice() {
		return nowprice;
	}
	public void setNowprice(double nowprice) {
		this.nowprice = nowprice;
	}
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
	public int getStockamount() {
		return stockamount;
	}
	public void setStockamount(int stockamount) {
		this.stockamount = stockamount;
	}
	public double getFloatprofitrate() {
		return floatprofitrate;
	}
	public void setFloatprofitrate(double floatprofitrate) {
		this.floatprofitrate = floatprofitrate;
	}
	
	
}
