package com.galrirex.fund.bean;

/**
 * 搜索结果:题材
 */
public class SearchThemes {

	private int id;
	private String name;
	private int hasmoniter;
	private String[] stocks;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getHasmoniter() {
		return hasmoniter;
	}
	public void setHasmoniter(int hasmoniter) {
		this.hasmoniter = hasmoniter;
	}
	public String[] getStocks() {
		return stocks;
	}
	public void setStocks(String[] stocks) {
		this.stocks = stocks;
	}
}
