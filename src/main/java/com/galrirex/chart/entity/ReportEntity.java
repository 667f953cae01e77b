/*
 * Serializable snapshot of one stock's quote at a single moment: code, time, previous close, open,
 * high, low, latest price, volume, amount, order-book arrays and several ratio figures. Every
 * field goes through a plain accessor with no validation, so whoever fills the object decides
 * whether the fields agree with each other.
 */
package com.galrirex.chart.entity;

import java.io.Serializable;

/**
 * 呈报数据
 * 
 */
public class ReportEntity implements Serializable{
	
	/**
	 * Fixed serialization id; changing it makes instances serialized before the change unreadable
	 * by this class.
	 */
	private static final long serialVersionUID = -707104103429551162L;
	
	private String stkcode;//股票代码
	private int datatime;//日期及时间
	private int flag;//标志位
	private float last;//昨收
	private float open;//开盘
	private float high;//最高
	private float low;//最低
	private float newPrice;//最新
	private float volume;//成交量
	private float amount;//成交额
	/**
	 * The four order-book arrays are stored by reference and are null until set; nothing here ties
	 * their lengths together, so code that reads buyPrice[i] with buyVolume[i] must check both
	 * lengths.
	 */
	private float[] buyPrice;//买价
	private float[] buyVolume;//买量
	private float[] sellPrice;//卖价
	private float[] sellVolume;//卖量
	private float inVol;//内盘
	/**
	 * inAmount, outAmount and inCount carry no notes; they are plain floats with the same 0
	 * default as the other numeric fields.
	 */
	private float inAmount;
	private float outAmount;
	private float inCount;
	private float turnoverRate;// 换手率
	private float volRatio;// 量比
	
	private float fluctuateRatio5;//5分钟涨幅
	
	private float volOfTrans;//逐笔成交量
	private int countOfTrans;// 逐笔成交笔数
	private int count;
	

	public String getStkcode() {
		return stkcode;
	}

	public void setStkcode(String stkcode) {
		this.stkcode = stkcode;
	}

	/**
	 * The field is an int, but this getter widens it to long, so the getter and setter types
	 * differ; bean tools that pair accessors by type may treat the property as read-only.
	 */
	public long getDatatime() {
		return datatime;
	}

	public void setDatatime(int datatime) {
		this.datatime = datatime;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public float getLast() {
		return last;
	}

	public void setLast(float last) {
		this.last = last;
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

	/**
	 * Returns the stored array itself, so a caller that changes its elements changes this entity
	 * too.
	 */
	public float[] getBuyPrice() {
		return buyPrice;
	}

	public void setBuyPrice(float[] buyPrice) {
		this.buyPrice = buyPrice;
	}

	public float[] getBuyVolume() {
		return buyVolume;
	}

	public void setBuyVolume(float[] buyVolume) {
		this.buyVolume = buyVolume;
	}

	public float[] getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(float[] sellPrice) {
		this.sellPrice = sellPrice;
	}

	public float[] getSellVolume() {
		return sellVolume;
	}

	public void setSellVolume(float[] sellVolume) {
		this.sellVolume = sellVolume;
	}

	public float getInVol() {
		return inVol;
	}

	public void setInVol(float inVol) {
		this.inVol = inVol;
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

	public float getInCount() {
		return inCount;
	}

	public void setInCount(float inCount) {
		this.inCount = inCount;
	}

	public float getVolRatio() {
		return volRatio;
	}

	public void setVolRatio(float volRatio) {
		this.volRatio = volRatio;
	}


	public float getFluctuateRatio5() {
		return fluctuateRatio5;
	}

	public void setFluctuateRatio5(float fluctuateRatio5) {
		this.fluctuateRatio5 = fluctuateRatio5;
	}
	
	public float getVolOfTrans() {
		return volOfTrans;
	}

	public void setVolOfTrans(float volOfTrans) {
		this.volOfTrans = volOfTrans;
	}

	public int getCountOfTrans() {
		return countOfTrans;
	}

	public void setCountOfTrans(int countOfTrans) {
		this.countOfTrans = countOfTrans;
	}
	
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public float getTurnoverRate() {
		return turnoverRate;
	}

	public void setTurnoverRate(float turnoverRate) {
		this.turnoverRate = turnoverRate;
	}
}
