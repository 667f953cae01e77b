/*
 * Holds one held position: id, stock code and name, purchase date, cost price, share amount and
 * floating profit-or-loss rate. Values are stored exactly as set; floatprofitrate is not computed
 * here from tradeprice or from any current price.
 */
package com.galrirex.fund.domain;

/**
 * 持仓实体类
 */
public class HoldStock {

	private int holdid;// 持仓ID
	private String stockno;// 股票编号
	private String stockname;// 股票名称
	/**
	 * The purchase date is a String, so sorting holdings by date needs parsing unless the text
	 * format already sorts in date order.
	 */
	private String startdate;// 股票交易时间（买入时间）
	private double tradeprice;// 交易价格（买入成本价）
	private int stockamount;// 股票数量
	private double floatprofitrate;// 浮动盈亏率
	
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
