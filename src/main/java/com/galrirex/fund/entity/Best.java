/*
 * Plain data holder pairing a trader id, a profit rate and a comparison string with an itemType
 * int. Every field is a bare getter and setter pair, and itemType reads as 0 when never set.
 */
package com.galrirex.fund.entity;

public class Best {
	private int traderid;
	private double profitrate;
	private String comparemarket;

	private int itemType;

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getTraderid() {
		return traderid;
	}

	public void setTraderid(int traderid) {
		this.traderid = traderid;
	}

	public double getProfitrate() {
		return profitrate;
	}

	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}

	public String getComparemarket() {
		return comparemarket;
	}

	public void setComparemarket(String comparemarket) {
		this.comparemarket = comparemarket;
	}
}
