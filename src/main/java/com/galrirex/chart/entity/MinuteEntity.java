/*
 * Holds one minute of the intraday chart: its time stamp, high, low and latest price, running
 * totals of volume and amount, buy and sell volume, and the lead price. High, low, buy and sell
 * volume have setters only, so nothing in this class reads them back.
 */
package com.galrirex.chart.entity;

/**
 * 分时数据: one minute of the intraday chart.
 */
public class MinuteEntity {

	/** seconds, Beijing wall-clock time counted as if it were UTC (the app subtracts 8 hours) */
	private int datatimeStamp;

	private float high;

	private float low;

	private float newPrice;

	/** cumulative volume up to this minute */
	private float volume;

	/** cumulative amount up to this minute */
	private float amount;

	private float buyVolume;

	private float sellVolume;

	/** 均价 / 领先指标; 0 when the record carries none */
	private float leadPrice;

	public int getDatatimeStamp() {
		return datatimeStamp;
	}

	public void setDatatimeStamp(int datatimeStamp) {
		this.datatimeStamp = datatimeStamp;
	}

	public void setHigh(float high) {
		this.high = high;
	}

	public void setLow(float low) {
		this.low = low;
	}

	public float getNewPrice() {
		return newPrice;
	}

	public void setNewPrice(float newPrice) {
		this.newPrice = newPrice;
	}

	public float getVolume() {
		return volume;
	}

	/**
	 * Because the value is a running total, one minute's own volume is this minute's value minus
	 * the previous one's, e.g. 1500 after 1200 gives 300.
	 */
	public void setVolume(float volume) {
		this.volume = volume;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setBuyVolume(float buyVolume) {
		this.buyVolume = buyVolume;
	}

	public void setSellVolume(float sellVolume) {
		this.sellVolume = sellVolume;
	}

	public float getLeadPrice() {
		return leadPrice;
	}

	public void setLeadPrice(float leadPrice) {
		this.leadPrice = leadPrice;
	}
}
