/*
 * Holds a stock's recommendation detail: the pool entry time and whether the stock is in the pool,
 * the latest price, praise and recommend counts, rise points and ratio, and the list of
 * StockRecItemData reasons.
 */
package com.galrirex.fund.domain;

import java.util.List;

/**
 * 个股推荐详情页
 */
public class StockRecListPage {

	private String intime;
	private boolean isinpool;
	private double newprice;
	private int praisecount;
	/**
	 * recount and recount30 are two separate counts; nothing here derives one from the other.
	 */
	private int recount;
	private int recount30;
	private String stockname;
	/**
	 * uppoint and upratio are stored as given; upratio is not computed from uppoint and newprice
	 * here.
	 */
	private double uppoint;
	private double upratio;
	private List<StockRecItemData> data;

	public void setIntime(String intime) {
		this.intime = intime;
	}

	public void setIsinpool(boolean isinpool) {
		this.isinpool = isinpool;
	}

	public void setNewprice(double newprice) {
		this.newprice = newprice;
	}

	public void setPraisecount(int praisecount) {
		this.praisecount = praisecount;
	}

	public void setRecount(int recount) {
		this.recount = recount;
	}

	public void setRecount30(int recount30) {
		this.recount30 = recount30;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

	public void setUppoint(double uppoint) {
		this.uppoint = uppoint;
	}

	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}

	public List<StockRecItemData> getData() {
		return data;
	}

	public void setData(List<StockRecItemData> data) {
		this.data = data;
	}

}
