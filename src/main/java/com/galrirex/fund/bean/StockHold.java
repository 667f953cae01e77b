/*
 * Extends HoldStock with one extra int field, maxsellamount.
 */
package com.galrirex.fund.bean;

/**
 * 持仓
 */
public class StockHold extends com.galrirex.fund.domain.HoldStock {

	private int maxsellamount;

	public void setMaxsellamount(int maxsellamount) {
		this.maxsellamount = maxsellamount;
	}
}
