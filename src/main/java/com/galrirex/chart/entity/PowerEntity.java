/*
 * Plain mutable holder for one record: an int date and four float values (give, pei, perPrice,
 * profit), each read and written through a matching getter and setter with no checks; unset fields
 * stay 0.
 */
package com.galrirex.chart.entity;

public class PowerEntity {
	private int date;
	private float give;
	private float pei;
	private float perPrice;
	private float profit;
	public int getDate() {
		return date;
	}
	public void setDate(int date) {
		this.date = date;
	}
	public float getGive() {
		return give;
	}
	public void setGive(float give) {
		this.give = give;
	}
	public float getPei() {
		return pei;
	}
	public void setPei(float pei) {
		this.pei = pei;
	}
	public float getPerPrice() {
		return perPrice;
	}
	public void setPerPrice(float perPrice) {
		this.perPrice = perPrice;
	}
	public float getProfit() {
		return profit;
	}
	public void setProfit(float profit) {
		this.profit = profit;
	}

	
}
