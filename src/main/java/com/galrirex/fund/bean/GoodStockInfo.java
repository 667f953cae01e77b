/*
 * Carries one stock row with its code, name, holding flag, closing price, change ratio, selection
 * time, operation counts, related fund name and status. Every field is a plain get/set value with
 * no checks; ishold reads false, the doubles 0.0 and the counts 0 until set.
 */
package com.galrirex.fund.bean;

public class GoodStockInfo {
	private String stockno;//股票代码
	private String stockname;//股票名称
	private boolean ishold;//持有
	private double nowprice;//收盘价格
	private double pricechageratio;//涨跌幅
	/**
	 * pinyin has no constraint here and is stored exactly as given.
	 */
	private String pinyin;
	private String intime;//入选时间
	/**
	 * operatetime counts operations in this fund and alloperatetime across all funds; nothing here
	 * keeps the first at or below the second.
	 */
	private int operatetime;//该基金中操作次数
	private int alloperatetime;//所有基金中操作次数
	private String zhuxian;//股票主线
	private String fundname;//基金名称
	/**
	 * status is free text, not an enumerated type.
	 */
	private String status;//操作
	
	public String getStockno() {
		return stockno;
	}
	public void setStockno(String stockno) {
		this.stockno = stockno;
	}
	public String getStockname() {
		return stockname;
	}
	public void setStockname(String stockname) {
		this.stockname = stockname;
	}
	public boolean isIshold() {
		return ishold;
	}
	public void setIshold(boolean ishold) {
		this.ishold = ishold;
	}
	public double getNowprice() {
		return nowprice;
	}
	public void setNowprice(double nowprice) {
		this.nowprice = nowprice;
	}
	public double getPricechageratio() {
		return pricechageratio;
	}
	public void setPricechageratio(double pricechageratio) {
		this.pricechageratio = pricechageratio;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public String getIntime() {
		return intime;
	}
	public void setIntime(String intime) {
		this.intime = intime;
	}
	public int getOperatetime() {
		return operatetime;
	}
	public void setOperatetime(int operatetime) {
		this.operatetime = operatetime;
	}
	public int getAlloperatetime() {
		return alloperatetime;
	}
	public void setAlloperatetime(int alloperatetime) {
		this.alloperatetime = alloperatetime;
	}
	public String getZhuxian() {
		return zhuxian;
	}
	public void setZhuxian(String zhuxian) {
		this.zhuxian = zhuxian;
	}
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
