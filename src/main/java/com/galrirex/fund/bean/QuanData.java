/*
 * Describes one member: customer id, user name, head image, cost price, profit rate and an integer
 * nearness flag, each with a pass-through getter and setter.
 */
package com.galrirex.fund.bean;

/**
 * 持股圈成员
 */
public class QuanData {

	private int customerid;
	private String username;
	private String headimg;
	/**
	 * Prices and rates are doubles, so a value such as 0.1 is held in binary floating point and
	 * may not come out exact after arithmetic.
	 */
	private double costprice;
	private double profitrate;
	private int isnear;

	public int getCustomerid() {
		return customerid;
	}
	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public double getCostprice() {
		return costprice;
	}
	public void setCostprice(double costprice) {
		this.costprice = costprice;
	}
	public double getProfitrate() {
		return profitrate;
	}
	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}
	public int getIsnear() {
		return isnear;
	}
	public void setIsnear(int isnear) {
		this.isnear = isnear;
	}
}
