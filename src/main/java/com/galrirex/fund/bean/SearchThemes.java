/*
 * Adds an array of stock strings to HotTheme's id, name and monitoring flag.
 */
package com.galrirex.fund.bean;

/**
 * 搜索结果:题材
 */
public class SearchThemes extends HotTheme {

	private String[] stocks;
	public String[] getStocks() {
		return stocks;
	}
	public void setStocks(String[] stocks) {
		this.stocks = stocks;
	}
}
