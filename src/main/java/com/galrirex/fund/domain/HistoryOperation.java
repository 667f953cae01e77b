/*
 * Groups one stock's trading history: stock number and name, a profit rate, an operation count and
 * the list of TradeDetail entries.
 */
package com.galrirex.fund.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史操作: 一只股票的操作次数、收益和明细
 */
public class HistoryOperation {

	private String stockno;
	private String stockname;
	private double profitrate;
	/**
	 * count is stored apart from list, so it is not kept equal to list.size() here.
	 */
	private int count;
	/**
	 * Starts as an empty ArrayList, so getList returns null only after setList(null); setList
	 * replaces the list rather than copying it.
	 */
	private List<TradeDetail> list = new ArrayList<TradeDetail>();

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

	public double getProfitrate() {
		return profitrate;
	}

	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<TradeDetail> getList() {
		return list;
	}

	public void setList(List<TradeDetail> list) {
		this.list = list;
	}

}
