/*
 * Holds a locally stored stock row: numeric id, stock code, stock name and a pinyin string, all
 * passed through unchanged.
 */
package com.galrirex.fund.bean;

/**
 * 股票(本地库)
 */
public class StockEntity {

	private int id;
	private String stockno;
	private String stockname;
	/**
	 * Stored as given; nothing here derives it from stockname.
	 */
	private String pinyin;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
