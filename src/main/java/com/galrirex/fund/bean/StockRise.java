/*
 * Holds one point: a long date value and a float rise, both stored as given with no conversion.
 */
package com.galrirex.fund.bean;

/**
 * 题材走势点
 */
public class StockRise {

	private long date;
	private float rise;

	public long getDate() {
		return date;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public float getRise() {
		return rise;
	}
	public void setRise(float rise) {
		this.rise = rise;
	}
}
