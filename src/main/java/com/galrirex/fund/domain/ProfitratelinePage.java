/*
 * Wraps a list of Data points, each a date string and a profit rate.
 */
package com.galrirex.fund.domain;

import java.util.List;

/**
 * 操盘手收益曲线: one point (date, profit rate) per entry.
 */
public class ProfitratelinePage {

	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * Points keep the order of the list. The date is text, so sorting by date needs parsing first.
	 */
	public static class Data {
		private String date;
		private double profitrate;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public double getProfitrate() {
			return profitrate;
		}

		public void setProfitrate(double profitrate) {
			this.profitrate = profitrate;
		}
	}

}
