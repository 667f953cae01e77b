/*
 * Holds one tick-by-tick trade: timestamp, trade amount, latest price, volume, fund-flow direction
 * and trade count. Unlike the other entities it is not Serializable.
 */
package com.galrirex.chart.entity;

/**
 * 逐笔交易数据
 * 
 */
public class TransactionsEntity {

	/* 日期时间 */
	private long datatimeStamp;
	/* 成交金额 */
	private long amountFactor;
	/* 最新价 */
	private long newPrice;
	/* 成交量 */
	private float volume;
	/* 资金流向 */
	private int cashFlow;
	/* 成交金额小数位数 */
	private int amountDecimal;
	/* 逐笔成交笔数 */
	private int transCount;

	public long getDatatimeStamp() {
		return datatimeStamp;
	}

	public void setDatatimeStamp(long datatimeStamp) {
		this.datatimeStamp = datatimeStamp;
	}

	public long getAmountFactor() {
		return amountFactor;
	}

	public void setAmountFactor(long amountFactor) {
		this.amountFactor = amountFactor;
	}

	public long getNewPrice() {
		return newPrice;
	}

	public void setNewPrice(long newPrice) {
		this.newPrice = newPrice;
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public int getCashFlow() {
		return cashFlow;
	}

	public void setCashFlow(int cashFlow) {
		this.cashFlow = cashFlow;
	}

	public int getAmountDecimal() {
		return amountDecimal;
	}

	public void setAmountDecimal(int amountDecimal) {
		this.amountDecimal = amountDecimal;
	}

	public int getTransCount() {
		return transCount;
	}

	public void setTransCount(int transCount) {
		this.transCount = transCount;
	}

}
