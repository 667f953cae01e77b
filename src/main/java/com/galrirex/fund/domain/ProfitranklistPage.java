/*
 * Holds one profit ranking page: a start and end date as strings, a season number and the ranked
 * ProfitranklistItem list.
 */
package com.galrirex.fund.domain;

import java.util.List;

/**
 * 操盘手收益排行页
 */
public class ProfitranklistPage {

	private String startdate;
	private String enddate;
	private int season;
	/**
	 * Kept in the order given; nothing here sorts it by profit.
	 */
	private List<ProfitranklistItem> data;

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

	public void setSeason(int season) {
		this.season = season;
	}

	public List<ProfitranklistItem> getData() {
		return data;
	}

	public void setData(List<ProfitranklistItem> data) {
		this.data = data;
	}

}
