/*
 * Holds one page of a trader's past records: a hasmore flag and a list of Data entries. Each entry
 * has a customer name, start and end dates, a period and season number, and a profit rate. The
 * list is stored by reference, so later changes to it show through, and it stays null until
 * setData is called.
 */
package com.galrirex.fund.domain;

import java.util.List;

/**
 * 操盘手历史战绩: one entry per period (季) and season (期).
 */
public class FundDataListPage {

	/**
	 * Reads false when never set.
	 */
	private boolean hasmore;
	private List<Data> data;

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public static class Data {
		private String customername;
		private String startdate;
		private String enddate;
		/**
		 * period and season are independent ints; nothing here ties them together or bounds their
		 * range.
		 */
		private int period;
		private int season;
		private double profitrate;

		public void setCustomername(String customername) {
			this.customername = customername;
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

		public double getProfitrate() {
			return profitrate;
		}

		public void setProfitrate(double profitrate) {
			this.profitrate = profitrate;
		}
	}

}
