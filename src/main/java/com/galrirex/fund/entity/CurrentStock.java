/*
 * Plain data holder for one held stock position: thirteen fields covering code, name, prices,
 * profit figures, share counts, position and buy date. Every field has a direct getter and setter,
 * and no method relates one field to another. Values such as profit, profitrate or sharesvalue are
 * stored as supplied rather than computed from price and holdings. Unset doubles and ints read as
 * 0 and unset strings as null.
 */
package com.galrirex.fund.entity;

public class CurrentStock {
	private String stockno;
	private String stockname;
	private double newprice;
	private double profit;
	private double floatingrate;
	private double profitrate;
	private double upratio;
	private double sharesvalue;
	private double avgprice;
	/**
	 * Share counts are ints, so they cannot go above Integer.MAX_VALUE, and no setter checks that
	 * avlholdings stays within holdings.
	 */
	private int holdings;
	private int avlholdings;
	private double position;
	private String buydate;

	public double getProfit() {
		return profit;
	}

	public void setProfit(double profit) {
		this.profit = profit;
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

	public double getNewprice() {
		return newprice;
	}

	public void setNewprice(double newprice) {
		this.newprice = newprice;
	}

	public double getFloatingrate() {
		return floatingrate;
	}

	public void setFloatingrate(double floatingrate) {
		this.floatingrate = floatingrate;
	}

	public double getProfitrate() {
		return profitrate;
	}

	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}

	public double getUpratio() {
		return upratio;
	}

	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}

	public double getSharesvalue() {
		return sharesvalue;
	}

	public void setSharesvalue(double sharesvalue) {
		this.sharesvalue = sharesvalue;
	}

	public double getAvgprice() {
		return avgprice;
	}

	public void setAvgprice(double avgprice) {
		this.avgprice = avgprice;
	}

	public int getHoldings() {
		return holdings;
	}

	public void setHoldings(int holdings) {
		this.holdings = holdings;
	}

	public int getAvlholdings() {
		return avlholdings;
	}

	public void setAvlholdings(int avlholdings) {
		this.avlholdings = avlholdings;
	}

	public double getPosition() {
		return position;
	}

	public void setPosition(double position) {
		this.position = position;
	}

	public String getBuydate() {
		return buydate;
	}

	public void setBuydate(String buydate) {
		this.buydate = buydate;
	}
}
