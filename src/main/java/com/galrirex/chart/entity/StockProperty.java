/*
 * Holds a stock's code with two int attributes, whether it is a margin-trading target and a tag
 * value; neither int is range-checked, so any value is stored as given.
 */
package com.galrirex.chart.entity;

/** 
 *  股票在系统中的属性
 */
public class StockProperty {
	
	private String stockno;	//股票代码
	private int isfinancing;	//是否为融资融券标的
	private int tag;	//股票标签
	
	public String getStockno() {
		return stockno;
	}
	public void setStockno(String stockno) {
		this.stockno = stockno;
	}
	public int getIsfinancing() {
		return isfinancing;
	}
	public void setIsfinancing(int isfinancing) {
		this.isfinancing = isfinancing;
	}
	public int getTag() {
		return tag;
	}
	public void setTag(int tag) {
		this.tag = tag;
	}
	
	
}
