/*
 * Holds the held-stocks page as a list of Data, each a stock number and name with an optList of
 * operations. Operate here is the nested class with trader id and name, price, trade time, trade
 * type and stock fields. Because a nested class shadows a same-package class of the same name, the
 * simple name Operate in this file means the nested one, not the package-level Operate.
 */
package com.galrirex.fund.domain;

import java.util.List;

/**
 * 持仓个股页: each stock held with the operations of the traders on it.
 */
public class StockHoldPage {

	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * One stock and its operations.
	 */
	public static class Data {
		private String stockno;
		private String stockname;
		private List<Operate> optList;

		public void setStockno(String stockno) {
			this.stockno = stockno;
		}

		public void setStockname(String stockname) {
			this.stockname = stockname;
		}

		public List<Operate> getOptList() {
			return optList;
		}

		public void setOptList(List<Operate> optList) {
			this.optList = optList;
		}
	}

	/**
	 * One operation of a trader on the stock.
	 */
	public static class Operate {
		private int fundid;
		private String fundname;
		private double price;
		private String tradetime;
		/**
		 * A raw int stored without a range check.
		 */
		private int tradetype;
		/**
		 * Each operation repeats stockno and stockname; nothing here checks that they match the
		 * owning Data entry.
		 */
		private String stockno;
		private String stockname;

		public void setFundid(int fundid) {
			this.fundid = fundid;
		}

		public void setFundname(String fundname) {
			this.fundname = fundname;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public void setTradetime(String tradetime) {
			this.tradetime = tradetime;
		}

		public void setTradetype(int tradetype) {
			this.tradetype = tradetype;
		}

		public void setStockno(String stockno) {
			this.stockno = stockno;
		}

		public void setStockname(String stockname) {
			this.stockname = stockname;
		}
	}

}
