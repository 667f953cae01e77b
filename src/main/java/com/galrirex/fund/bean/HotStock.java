/*
 * Mutable holder that pairs a stock code and name with an integer selection flag, each read and
 * written through an unchecked getter and setter.
 */
package com.galrirex.fund.bean;

/**
 * 热门股票
 */
public class HotStock {

	private String stockno;
	private String stockname;
	/**
	 * Kept as an int, so any value is stored as given; it reads 0 until set.
	 */
	private int hasselect;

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
	public int getHasselect() {
		return hasselect;
	}
	public void setHasselect(int hasselect) {
		this.hasselect = hasselect;
	}
}
