/*
 * Holds one day's figures for a chart as a plain mutable bean: a Calendar for the day, a total
 * amount, and for each of five order-size buckets a net amount and a signed flow intensity.
 * Nothing here computes or validates. Every setter stores its argument as given and every getter
 * returns the stored value, so any relation between the net and intensity fields must be kept by
 * the code that fills them. A new instance starts with a null calendar and all floats at zero.
 */
package com.galrirex.chart.entity;

import java.util.Calendar;

/**
 * 日成交金额
 * 
 * 
 */
public class AmountDayEntity {
	/**
	 * Stored by reference, not copied. Because Calendar is mutable, later changes to the caller's
	 * instance also change the day this entity reports.
	 */
	private Calendar calendar;
	
	/**交易量*/
	private float amount;
	
	private float tinyNetAmount;/* 特小单净流入 */

	private float smallNetAmount;/* 小单净流入 */

	private float bigNetAmount;

	private float hugeNetAmount;

	/**
	 * The net fields run from tiny to super-huge in a fixed order of five. Each has an intensity
	 * field below with the same bucket prefix, and the two are set independently.
	 */
	private float superHugeNetAmount;
	
	private float tinyAmountIntensity;/* 特小单资金流向( > 0流入,  < 0流出) */

	private float smallAmountIntensity;/* 小单资金流向( > 0流入,  < 0流出) */

	private float bigAmountIntensity;

	private float hugeAmountIntensity;

	private float superHugeAmountIntensity;
	
	public Calendar getCalendar() {
		return calendar;
	}

	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	public float getTinyNetAmount() {
		return tinyNetAmount;
	}

	public void setTinyNetAmount(float tinyNetAmount) {
		this.tinyNetAmount = tinyNetAmount;
	}

	public float getSmallNetAmount() {
		return smallNetAmount;
	}

	public void setSmallNetAmount(float smallNetAmount) {
		this.smallNetAmount = smallNetAmount;
	}

	public float getBigNetAmount() {
		return bigNetAmount;
	}

	public void setBigNetAmount(float bigNetAmount) {
		this.bigNetAmount = bigNetAmount;
	}

	public float getHugeNetAmount() {
		return hugeNetAmount;
	}

	public void setHugeNetAmount(float hugeNetAmount) {
		this.hugeNetAmount = hugeNetAmount;
	}

	public float getSuperHugeNetAmount() {
		return superHugeNetAmount;
	}

	public void setSuperHugeNetAmount(float superHugeNetAmount) {
		this.superHugeNetAmount = superHugeNetAmount;
	}

	public float getTinyAmountIntensity() {
		return tinyAmountIntensity;
	}

	public void setTinyAmountIntensity(float tinyAmountIntensity) {
		this.tinyAmountIntensity = tinyAmountIntensity;
	}

	public float getSmallAmountIntensity() {
		return smallAmountIntensity;
	}

	public void setSmallAmountIntensity(float smallAmountIntensity) {
		this.smallAmountIntensity = smallAmountIntensity;
	}

	public float getBigAmountIntensity() {
		return bigAmountIntensity;
	}

	public void setBigAmountIntensity(float bigAmountIntensity) {
		this.bigAmountIntensity = bigAmountIntensity;
	}

	public float getHugeAmountIntensity() {
		return hugeAmountIntensity;
	}

	public void setHugeAmountIntensity(float hugeAmountIntensity) {
		this.hugeAmountIntensity = hugeAmountIntensity;
	}

	public float getSuperHugeAmountIntensity() {
		return superHugeAmountIntensity;
	}

	public void setSuperHugeAmountIntensity(float superHugeAmountIntensity) {
		this.superHugeAmountIntensity = superHugeAmountIntensity;
	}

	public float getAmount() {
		return amount;
	}

	/**
	 * The total is stored apart from the bucket figures and is never checked against them.
	 */
	public void setAmount(float amount) {
		this.amount = amount;
	}

	
	
	
}
