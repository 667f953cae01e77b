/*
 * Pairs a key string with a stock code; both are plain text, stored and returned unchanged, and
 * null until set.
 */
package com.galrirex.fund.bean;

/**
 * 帖子相关股票
 */
public class Matchstock {

	private String key;
	private String stockno;

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getStockno() {
		return stockno;
	}
	public void setStockno(String stockno) {
		this.stockno = stockno;
	}
}
