/*
 * Holds one stock style code with three profit figures, for larger, average and short-term trades;
 * plain getters and setters, all values defaulting to 0 and stored unchecked.
 */
package com.galrirex.chart.httptask.domain;

public class StockProfile {

	private int type;// 股票风格
	private double maxprofile; // 更大交易收益
	private double avgprofile; // 平均交易收益
	private double minprofile; // 短线交易收益

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getAvgprofile() {
		return avgprofile;
	}

	public void setAvgprofile(double avgprofile) {
		this.avgprofile = avgprofile;
	}

	public double getMaxprofile() {
		return maxprofile;
	}

	public void setMaxprofile(double maxprofile) {
		this.maxprofile = maxprofile;
	}

	public double getMinprofile() {
		return minprofile;
	}

	public void setMinprofile(double minprofile) {
		this.minprofile = minprofile;
	}

}
