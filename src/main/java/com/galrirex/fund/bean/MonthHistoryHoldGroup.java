/*
 * Groups one stock's monthly holding summary with a list of MonthHistoryHoldChild records. The
 * count, numoffundop and profitrate figures are stored as given and are not computed from the
 * list, so they only match it if the caller sets them to match.
 */
package com.galrirex.fund.bean;

import java.util.List;
import com.galrirex.fund.entity.MonthHistoryHoldChild;

/**
 * 月度持仓股票
 */
public class MonthHistoryHoldGroup {

	private String stockno;
	private String stockname;
	private int count;
	private int numoffundop;
	private double profitrate;
	/**
	 * An int expand state, not a boolean; it starts at 0 and only changes through its setter.
	 */
	private int isExpand;
	private List<MonthHistoryHoldChild> list;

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
	public int getNumoffundop() {
		return numoffundop;
	}
	public void setNumoffundop(int numoffundop) {
		this.numoffundop = numoffundop;
	}
	public double getProfitrate() {
		return profitrate;
	}
	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}
	public int getIsExpand() {
		return isExpand;
	}
	public void setIsExpand(int isExpand) {
		this.isExpand = isExpand;
	}
	public List<MonthHistoryHoldChild> getList() {
		return list;
	}
	public void setList(List<MonthHistoryHoldChild> list) {
		this.list = list;
	}
}
