/*
 * One stock's past trading summary: code, name, trade count, profit rate and its list of
 * TradeDetail entries. count is stored separately, so it is not kept equal to list.size(). The
 * list is held without copying and is null until set.
 */
package com.galrirex.fund.bean;

import java.util.List;

/**
 * 历史操作
 */
public class HistoryOperation {

	private String stockno;
	private String stockname;
	private int count;
	private double profitrate;
	private List<TradeDetail> list;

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
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public double getProfitrate() {
		return profitrate;
	}
	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}
	public List<TradeDetail> getList() {
		return list;
	}
	public void setList(List<TradeDetail> list) {
		this.list = list;
	}
}
