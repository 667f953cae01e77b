/*
 * Holds one trade: its id, trader id and name, stock number and name, trade type, count, time,
 * price and a group label.
 */
package com.galrirex.fund.domain;

/**
 * 交易流水中的一笔交易
 */
public class TradeListPageData {

	private int id;
	private int fundid;
	private String fundname;
	private String stockno;
	private String stockname;
	/**
	 * A raw int; this class defines no constants for its values.
	 */
	private int tradetype;
	/**
	 * Has only a setter. It and tradeprice are stored without checks, so zero or negative values
	 * pass through.
	 */
	private int tradecount;
	/**
	 * A string, so sorting trades by time needs parsing or a fixed, sortable format.
	 */
	private String tradedtime;
	private double tradeprice;
	/**
	 * Free text; nothing here derives it from tradedtime, so the label and the time can disagree
	 * if they are set separately.
	 */
	private String grouptype; // 今天/昨天/前天/三天前

	public void setId(int id) {
		this.id = id;
	}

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

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	public String getStockname() {
		return stockname;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

	public int getTradetype() {
		return tradetype;
	}

	public void setTradetype(int tradetype) {
		this.tradetype = tradetype;
	}

	public void setTradecount(int tradecount) {
		this.tradecount = tradecount;
	}

	public String getTradedtime() {
		return tradedtime;
	}

	public void setTradedtime(String tradedtime) {
		this.tradedtime = tradedtime;
	}

	public double getTradeprice() {
		return tradeprice;
	}

	public void setTradeprice(double tradeprice) {
		this.tradeprice = tradeprice;
	}

	public String getGrouptype() {
		return grouptype;
	}

	public void setGrouptype(String grouptype) {
		this.grouptype = grouptype;
	}

}
