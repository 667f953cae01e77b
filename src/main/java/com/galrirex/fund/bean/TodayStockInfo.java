/*
 * Groups a list of TodayStock entries under one time string; the list reference is stored and
 * returned unchanged.
 */
package com.galrirex.fund.bean;

import java.util.List;

/**
 * 今日股票(按时间分组)
 */
public class TodayStockInfo {

	private String time;
	private List<TodayStock> list;

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public List<TodayStock> getList() {
		return list;
	}
	public void setList(List<TodayStock> list) {
		this.list = list;
	}
}
