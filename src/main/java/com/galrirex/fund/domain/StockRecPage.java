/*
 * Holds one page of StockRecData records together with its minid and hasmore paging values, all
 * filled through setters.
 */
package com.galrirex.fund.domain;

import java.util.List;

/**
 * 个股推荐列表页
 */
public class StockRecPage {

	private int minid;
	private boolean hasmore;
	private List<StockRecData> data;

	public void setMinid(int minid) {
		this.minid = minid;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public List<StockRecData> getData() {
		return data;
	}

	public void setData(List<StockRecData> data) {
		this.data = data;
	}

}
