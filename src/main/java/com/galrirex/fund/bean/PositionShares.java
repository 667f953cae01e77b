package com.galrirex.fund.bean;

/**
 * 持仓个股
 */
public class PositionShares {

	private String stockno;
	private String stockname;
	private String tradedate;
	private double nowprice;
	private double costprice;
	private double upratio;
	private double profitrate;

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
	public String getTradedate() {
		return tradedate;
	}
	public void setTradedate(String tradedate) {
		this.tradedate = tradedate;
	}
	public double getNowprice() {
		return nowprice;
	}
	public void setNowprice(double nowprice) {
		this.nowprice = nowprice;
	}
	public double getCostprice() {
		return costprice;
	}
	public void setCostprice(double costprice) {
		this.costprice = costprice;
	}
	public double getUpratio() {
		return upratio;
	}
	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}
	public double getProfitrate() {
		return profitrate;
	}
	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}
}
