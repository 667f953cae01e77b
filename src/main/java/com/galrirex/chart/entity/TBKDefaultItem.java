/*
 * Serializable row of aggregate figures for one block: price levels, average and weighted rise,
 * total volume and amount, turnover, five-minute rise, inner and outer amounts, fund-intensity
 * values, rising count, the block id and a StkCode. Values are only stored and returned; none is
 * computed or checked here, so the code that fills a row decides how each figure is derived.
 */
package com.galrirex.chart.entity;

import java.io.Serializable;

/**
 * 条板块类型后，显示的每一条目
 * 
 * 
 */
public class TBKDefaultItem implements Serializable{

	/**
	 * Serialization id; keep it fixed so rows serialized earlier stay readable.
	 */
	private static final long serialVersionUID = 5665491399734916043L;

	private float newPrice;// 最新价格
	/**
	 * height holds the day high and volumn the total volume; the accessor names follow these field
	 * spellings, so callers must use them as written.
	 */
	private float height;// 最高
	private float low;// 最低
	private float last;// 昨收
	private float avUpRatio;// 平均涨幅
	private float waUpRatio;// 加权涨幅
	private float volumn;// 总成交量
	private float amount;// 成交额
	private float turnoverRate;// 换手率
	private float fluctuateRatio5;//5分钟涨幅
	private float inAmount;//总内盘成交额
	private float outAmount;//总外盘成交额
	
	private float amountIntensity;//资金强度
	private float bigAmountIntensity;//资金增量

	/**
	 * upCount and blockID are ints, unlike the float figures above; both default to 0 when unset,
	 * so a 0 blockID looks the same as one never set.
	 */
	private int upCount;// 上涨家数
	private int blockID;// 板块id
	/**
	 * A non-null StkCode is written out with the row when the row is serialized, together with the
	 * entities it references.
	 */
	private StkCode stkCode;

	public int getBlockID() {
		return blockID;
	}

	public void setBlockID(int blockID) {
		this.blockID = blockID;
	}

	public float getNewPrice() {
		return newPrice;
	}

	public void setNewPrice(float newPrice) {
		this.newPrice = newPrice;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getLow() {
		return low;
	}

	public void setLow(float low) {
		this.low = low;
	}

	public float getLast() {
		return last;
	}

	public void setLast(float last) {
		this.last = last;
	}

	public float getAvUpRatio() {
		return avUpRatio;
	}

	public void setAvUpRatio(float avUpRatio) {
		this.avUpRatio = avUpRatio;
	}

	public float getWaUpRatio() {
		return waUpRatio;
	}

	public void setWaUpRatio(float waUpRatio) {
		this.waUpRatio = waUpRatio;
	}

	public float getVolumn() {
		return volumn;
	}

	public void setVolumn(float volumn) {
		this.volumn = volumn;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public float getTurnoverRate() {
		return turnoverRate;
	}

	public void setTurnoverRate(float turnoverRate) {
		this.turnoverRate = turnoverRate;
	}

	public float getFluctuateRatio5() {
		return fluctuateRatio5;
	}

	public void setFluctuateRatio5(float fluctuateRatio5) {
		this.fluctuateRatio5 = fluctuateRatio5;
	}

	public StkCode getStkCode() {
		return stkCode;
	}

	public void setStkCode(StkCode stkCode) {
		this.stkCode = stkCode;
	}

	public int getUpCount() {
		return upCount;
	}

	public void setUpCount(int upCount) {
		this.upCount = upCount;
	}

	public float getInAmount() {
		return inAmount;
	}

	public void setInAmount(float inAmount) {
		this.inAmount = inAmount;
	}

	public float getOutAmount() {
		return outAmount;
	}

	public void setOutAmount(float outAmount) {
		this.outAmount = outAmount;
	}

	public float getAmountIntensity() {
		return amountIntensity;
	}

	public void setAmountIntensity(float amountIntensity) {
		this.amountIntensity = amountIntensity;
	}

	public float getBigAmountIntensity() {
		return bigAmountIntensity;
	}

	public void setBigAmountIntensity(float bigAmountIntensity) {
		this.bigAmountIntensity = bigAmountIntensity;
	}
}
