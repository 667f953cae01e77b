/*
 * Mutable holder for one stock's highlight record, with string fields for selection time, market
 * strategy, trend highlight, remarks and concept block, plus an integer style and star rating; it
 * has no logic, so each value is whatever the caller last set.
 */
package com.galrirex.chart.httptask.domain;

/**
 * 个股亮点的数据
 */
public class StockBright {
	/**
	 * Kept as a String, so no time format is checked or parsed here.
	 */
	private String selectedtime;// 选入亮点的时间
	private String marketstrategy;// 大盘策略
	private String banker;// 庄家出货
	private String patternbright;// 走势亮点
	private String remarks;// 备注
	private String plate;// 概念板块
	/**
	 * Style and star count are plain ints with no range check, and read as 0 until set.
	 */
	private int stocktype;// 风格
	private int star;// 精选个股评星数
	private String stockbrightt;// 个股亮点

	public String getStockbrightt() {
		return stockbrightt;
	}

	public void setStockbrightt(String stockbrightt) {
		this.stockbrightt = stockbrightt;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public int getStocktype() {
		return stocktype;
	}

	public void setStocktype(int stocktype) {
		this.stocktype = stocktype;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getSelectedtime() {
		return selectedtime;
	}

	public void setSelectedtime(String selectedtime) {
		this.selectedtime = selectedtime;
	}

	public String getMarketstrategy() {
		return marketstrategy;
	}

	public void setMarketstrategy(String marketstrategy) {
		this.marketstrategy = marketstrategy;
	}

	public String getBanker() {
		return banker;
	}

	public void setBanker(String banker) {
		this.banker = banker;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getPatternbright() {
		return patternbright;
	}

	public void setPatternbright(String patternbright) {
		this.patternbright = patternbright;
	}

}
