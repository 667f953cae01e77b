package com.galrirex.fund.bean;

/**
 * 搜索结果:股票
 */
public class SearchStock {

	private String stockno;
	private String stockname;
	private int hasselect;
	private String[] themes;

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
	public String[] getThemes() {
		return themes;
	}
	public void setThemes(String[] themes) {
		this.themes = themes;
	}
}
