/*
 * One historical holding period: period and season numbers, start and end dates held as unparsed
 * strings, and a profit rate as a double. No field is checked or derived, so a missing date reads
 * as null and an unset number as 0.
 */
package com.galrirex.fund.bean;

/**
 * 历史持仓(按季度)
 */
public class AllHistory {

	private int period;
	private int season;
	private String startdate;
	private String enddate;
	private double profitrate;

	public int getPeriod() {
		return period;
	}
	public void setPeriod(int period) {
		this.period = period;
	}
	public int getSeason() {
		return season;
	}
	public void setSeason(int season) {
		this.season = season;
	}
	public String getStartdate() {
		return startdate;
	}
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public double getProfitrate() {
		return profitrate;
	}
	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}
}
