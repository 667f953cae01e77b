/*
 * Carries one stock's money-flow report for one time stamp: in and out amounts for five order-size
 * buckets plus an other amount, a signed intensity per bucket, a total amount and the stock code.
 * It is a serializable bean with no logic, so values are only stored and read back. Nothing here
 * derives intensity or totals from the in and out pairs. A fresh instance has a null code and
 * zeros elsewhere, which a reader cannot tell apart from a real all-zero report.
 */
package com.galrirex.chart.entity;

import java.io.Serializable;

public class AmountReportEntity implements Serializable {
	/**
	 * Fixed stream version id. Deserialising data written with a different value fails with
	 * InvalidClassException, so keep it unchanged while older serialized reports must still load.
	 */
	private static final long serialVersionUID = 5660529724284334905L;

	/**
	 * Held as an int, and epoch milliseconds exceed 2^31 − 1, so whatever stamp format the filler
	 * uses must stay within int range.
	 */
	private int datetimeStamp;

	private float tinyInAmount;/* 特小单流入（主动） */

	private float tinyOutAmount;/* 特小单流出（主动） */

	private float smallInAmount;/* 小单流入（主动） */

	private float smallOutAmount;/* 小单流出（主动） */

	/**
	 * The big, huge and super-huge buckets follow the same in and out pairing as the tiny and
	 * small ones. Each half is set on its own, so a caller needing a combined figure must compute
	 * it.
	 */
	private float bigInAmount;

	private float bigOutAmount;

	private float hugeInAmount;

	private float hugeOutAmount;

	private float superHugeInAmount;

	private float superHugeOutAmount;

	private float otherAmount;/* 其他资金（主动） */
	
	private float tinyAmountIntesity;/* 特小单资金流向（主动:>0流入，<0流出） */

	private float smallAmountIntesity;/* 小单资金流向（主动:>0流入，<0流出） */

	/**
	 * The intensity fields are independent floats; setting an in or out amount does not update
	 * them.
	 */
	private float bigAmountIntesity;

	private float hugeAmountIntesity;

	private float superHugeAmountIntesity;
	
	/**
	 * The total is stored separately from the bucket amounts and is never checked against their
	 * sum.
	 */
	private float amount;
	
	/**
	 * This is the only identifying field besides the stamp, and it stays null until setStkcode is
	 * called.
	 */
	private String stkcode;

	public String getStkcode() {
		return stkcode;
	}

	public void setStkcode(String stkcode) {
		this.stkcode = stkcode;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public int getDatetimeStamp() {
		return datetimeStamp;
	}

	public void setDatetimeStamp(int datetimeStamp) {
		this.datetimeStamp = datetimeStamp;
	}

	public float getTinyInAmount() {
		return tinyInAmount;
	}

	public void setTinyInAmount(float tinyInAmount) {
		this.tinyInAmount = tinyInAmount;
	}

	public float getTinyOutAmount() {
		return tinyOutAmount;
	}

	public void setTinyOutAmount(float tinyOutAmount) {
		this.tinyOutAmount = tinyOutAmount;
	}

	public float getSmallInAmount() {
		return smallInAmount;
	}

	public void setSmallInAmount(float smallInAmount) {
		this.smallInAmount = smallInAmount;
	}

	public float getSmallOutAmount() {
		return smallOutAmount;
	}

	public void setSmallOutAmount(float smallOutAmount) {
		this.smallOutAmount = smallOutAmount;
	}

	public float getBigInAmount() {
		return bigInAmount;
	}

	public void setBigInAmount(float bigInAmount) {
		this.bigInAmount = bigInAmount;
	}

	public float getBigOutAmount() {
		return bigOutAmount;
	}

	public void setBigOutAmount(float bigOutAmount) {
		this.bigOutAmount = bigOutAmount;
	}

	public float getHugeInAmount() {
		return hugeInAmount;
	}

	public void setHugeInAmount(float hugeInAmount) {
		this.hugeInAmount = hugeInAmount;
	}

	public float getHugeOutAmount() {
		return hugeOutAmount;
	}

	public void setHugeOutAmount(float hugeOutAmount) {
		this.hugeOutAmount = hugeOutAmount;
	}

	public float getSuperHugeInAmount() {
		return superHugeInAmount;
	}

	public void setSuperHugeInAmount(float superHugeInAmount) {
		this.superHugeInAmount = superHugeInAmount;
	}

	public float getSuperHugeOutAmount() {
		return superHugeOutAmount;
	}

	public void setSuperHugeOutAmount(float superHugeOutAmount) {
		this.superHugeOutAmount = superHugeOutAmount;
	}

	public float getOtherAmount() {
		return otherAmount;
	}

	public void setOtherAmount(float otherAmount) {
		this.otherAmount = otherAmount;
	}

	public float getTinyAmountIntesity() {
		return tinyAmountIntesity;
	}

	public void setTinyAmountIntesity(float tinyAmountIntesity) {
		this.tinyAmountIntesity = tinyAmountIntesity;
	}

	public float getSmallAmountIntesity() {
		return smallAmountIntesity;
	}

	public void setSmallAmountIntesity(float smallAmountIntesity) {
		this.smallAmountIntesity = smallAmountIntesity;
	}

	public float getBigAmountIntesity() {
		return bigAmountIntesity;
	}

	public void setBigAmountIntesity(float bigAmountIntesity) {
		this.bigAmountIntesity = bigAmountIntesity;
	}

	public float getHugeAmountIntesity() {
		return hugeAmountIntesity;
	}

	public void setHugeAmountIntesity(float hugeAmountIntesity) {
		this.hugeAmountIntesity = hugeAmountIntesity;
	}

	public float getSuperHugeAmountIntesity() {
		return superHugeAmountIntesity;
	}

	public void setSuperHugeAmountIntesity(float superHugeAmountIntesity) {
		this.superHugeAmountIntesity = superHugeAmountIntesity;
	}

}
