/*
 * Holds one K-line bar: its time both as a Calendar and as a yyyyMMdd int, the open, high, low and
 * latest price, volume and amount, and a flag marking prices already adjusted for ex-rights.
 */
package com.galrirex.chart.entity;

import java.util.Calendar;

/**
 * K线: one bar of a day, week, month, year or minute K-line.
 */
public class KDataEntity {

	/** bar time */
	private Calendar calendar;

	/** bar date as yyyyMMdd, compared with ex-rights dates */
	private int date;

	private float open;

	private float high;

	private float low;

	private float newPrice;

	private float volume;

	private float amount;

	/** true once the prices have been adjusted for ex-rights */
	private boolean isPower;

	public Calendar getCalendar() {
		return calendar;
	}

	public void setCalendar(Calendar calendar) {
		// calendar and date are set separately and nothing here keeps them in step, so whoever
		// fills a bar must set both.
		this.calendar = calendar;
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public float getOpen() {
		return open;
	}

	public void setOpen(float open) {
		this.open = open;
	}

	public float getHigh() {
		return high;
	}

	public void setHigh(float high) {
		this.high = high;
	}

	public float getLow() {
		return low;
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

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public boolean isPower() {
		return isPower;
	}

	public void setPower(boolean isPower) {
		// The flag only records the adjustment and changes no price; code that adjusts the prices
		// reads it to avoid adjusting the same bar twice.
		this.isPower = isPower;
	}
}
