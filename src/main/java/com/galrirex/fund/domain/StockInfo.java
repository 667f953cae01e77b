/*
 * Adds the pool entry time to the inherited stock quote fields, with only a setter, and fixes the
 * serialVersionUID.
 */
package com.galrirex.fund.domain;

/**
 * 个股行情信息; the chart module's StockInfo plus the time the stock entered the pool.
 */
public class StockInfo extends com.galrirex.chart.httptask.domain.StockInfo {

	private static final long serialVersionUID = 4132589605413358730L;

	private String intime;// 入池时间

	public void setIntime(String intime) {
		this.intime = intime;
	}

}
