/*
 * Holds one point of a month's fund series: a text label in data and a profitrate double.
 */
package com.galrirex.fund.bean;

public class FundMonthZoushi {
	private String data;//当月时间 如:5月4日
	private double profitrate;//基金收益率
	
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public double getProfitrate() {
		return profitrate;
	}
	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}
	
}
