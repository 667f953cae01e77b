/*
 * Pairs a StkCode with one float to sort by. It holds no comparison logic, so ordering is done by
 * whatever sorts these items.
 */
package com.galrirex.chart.entity;

/**
 * 字段排序
 * 
 */
public class FieldSortItem {
	private StkCode stkCode;
	/** 比较的值, 如：涨跌，涨幅等等 */
	private float value;
	public StkCode getStkCode() {
		return stkCode;
	}
	public void setStkCode(StkCode stkCode) {
		this.stkCode = stkCode;
	}
	public float getValue() {
		return value;
	}
	public void setValue(float value) {
		this.value = value;
	}
	
}
