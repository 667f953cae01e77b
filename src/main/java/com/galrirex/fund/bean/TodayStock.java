/*
 * Holds one stock entry for a trade date: code, name, current price, price change ratio, a
 * highlight text with its id and type, and a float star level. Values pass through untouched, so
 * the change ratio is never recomputed from currentprice.
 */
package com.galrirex.fund.bean;

/**
 * 今日股票
 */
public class TodayStock {

	private String stockno;
	private String stockname;
	private String tradedate;
	private double currentprice;
	private double pricechageratio;
	/**
	 * The highlight text, brightid and brighttype are set one by one, so nothing here keeps them
	 * consistent.
	 */
	private String birghtpoint;
	private int brightid;
	private int brighttype;
	/**
	 * A float, so a fractional level such as 3.5 is held exactly; any value is accepted.
	 */
	private float starlevel;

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
	public double getCurrentprice() {
		return currentprice;
	}
	public void setCurrentprice(double currentprice) {
		this.currentprice = currentprice;
	}
	public double getPricechageratio() {
		return pricechageratio;
	}
	public void setPricechageratio(double pricechageratio) {
		this.pricechageratio = pricechageratio;
	}
	public String getBirghtpoint() {
		return birghtpoint;
	}
	public void setBirghtpoint(String birghtpoint) {
		this.birghtpoint = birghtpoint;
	}
	public int getBrightid() {
		return brightid;
	}
	public void setBrightid(int brightid) {
		this.brightid = brightid;
	}
	public int getBrighttype() {
		return brighttype;
	}
	public void setBrighttype(int brighttype) {
		this.brighttype = brighttype;
	}
	public float getStarlevel() {
		return starlevel;
	}
	public void setStarlevel(float starlevel) {
		this.starlevel = starlevel;
	}
}
