/*
 * Describes the subscription page. It holds a time window (starttime, endtime, nowtime), the
 * paging values hasmore and minid, the subscribed traders in fund, and a flat trade list in data.
 * Each Fund carries its own trades as TradeListPageData, while Data is a separate trade type with
 * similar fields and only setters. Both lists are stored by reference and stay null until set.
 */
package com.galrirex.fund.domain;

import java.util.List;

/**
 * 我的订阅: the subscribed traders (fund) with their latest trades, and the trade list (data).
 */
public class MyFundInfo {

	/**
	 * The three times are plain strings, so their format is whatever was stored; nothing here
	 * compares them or checks that starttime comes before endtime.
	 */
	private String starttime;
	private String endtime;
	private String nowtime;
	private boolean hasmore;
	/**
	 * Reads 0 when never set; nothing here checks it against the ids in data.
	 */
	private int minid;
	private List<Fund> fund;
	private List<Data> data;

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setNowtime(String nowtime) {
		this.nowtime = nowtime;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public int getMinid() {
		return minid;
	}

	public void setMinid(int minid) {
		this.minid = minid;
	}

	public List<Fund> getFund() {
		return fund;
	}

	public void setFund(List<Fund> fund) {
		this.fund = fund;
	}

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * A subscribed trader and his latest trades.
	 */
	public static class Fund {

		private int fundid;
		private String fundname;
		/**
		 * A plain double stored as given, with no scaling applied here.
		 */
		private double profitrate;
		/**
		 * Holds this one trader's trades; nothing here checks that each trade's fundid matches
		 * this fundid.
		 */
		private List<TradeListPageData> trades;

		public int getFundid() {
			return fundid;
		}

		public void setFundid(int fundid) {
			this.fundid = fundid;
		}

		public String getFundname() {
			return fundname;
		}

		public void setFundname(String fundname) {
			this.fundname = fundname;
		}

		public double getProfitrate() {
			return profitrate;
		}

		public void setProfitrate(double profitrate) {
			this.profitrate = profitrate;
		}

		public List<TradeListPageData> getTrades() {
			return trades;
		}

		public void setTrades(List<TradeListPageData> trades) {
			this.trades = trades;
		}

	}

	/**
	 * One trade of a subscribed trader.
	 */
	public static class Data {

		private int id;
		private int fundid;
		private String fundname;
		private String stockno;
		private String stockname;
		/**
		 * tradetype is a raw int with no range check; tradecount and tradeprice also accept any
		 * value, including zero or negatives.
		 */
		private int tradetype;
		private int tradecount;
		private String tradedtime;
		private double tradeprice;

		public void setId(int id) {
			this.id = id;
		}

		public void setFundid(int fundid) {
			this.fundid = fundid;
		}

		public void setFundname(String fundname) {
			this.fundname = fundname;
		}

		public void setStockno(String stockno) {
			this.stockno = stockno;
		}

		public void setStockname(String stockname) {
			this.stockname = stockname;
		}

		public void setTradetype(int tradetype) {
			this.tradetype = tradetype;
		}

		public void setTradecount(int tradecount) {
			this.tradecount = tradecount;
		}

		public void setTradedtime(String tradedtime) {
			this.tradedtime = tradedtime;
		}

		public void setTradeprice(double tradeprice) {
			this.tradeprice = tradeprice;
		}

	}

}
