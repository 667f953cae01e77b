/*
 * Holds one stock linked to a theme: its code and name, an integer good-stock flag, an integer
 * relevancy, a rise ratio and a title.
 */
package com.galrirex.fund.bean;

/**
 * 题材相关股票
 */
public class TiCaiStockListData {

	private String stockno;
	private String stockname;
	private int isgoodstock;
	/**
	 * A plain int with no range enforced here.
	 */
	private int relevancy;
	/**
	 * A double ratio stored as given; this class does not fix whether it is a fraction or a
	 * percentage.
	 */
	private double upratio;
	private String title;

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
	public int getIsgoodstock() {
		return isgoodstock;
	}
	public void setIsgoodstock(int isgoodstock) {
		this.isgoodstock = isgoodstock;
	}
	public int getRelevancy() {
		return relevancy;
	}
	public void setRelevancy(int relevancy) {
		this.relevancy = relevancy;
	}
	public double getUpratio() {
		return upratio;
	}
	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
