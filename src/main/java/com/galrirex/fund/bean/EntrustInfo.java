/*
 * One order record: order id, stock code and name, deartype and delegattype codes, unit price,
 * amount, total price and creation time as text. totalprice is stored on its own and is never
 * computed from price and amount. A record with price 10.0 and amount 100 therefore shows whatever
 * total was set, not necessarily 1000.0.
 */
package com.galrirex.fund.bean;

/**
 * 委托记录
 */
public class EntrustInfo {

	private int orderid;
	private String stockno;
	private String stockname;
	private int deartype;
	private double price;
	private int amount;
	private double totalprice;
	private String createdtime;
	private int delegattype;

	public int getOrderid() {
		return orderid;
	}
	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}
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
	public int getDeartype() {
		return deartype;
	}
	public void setDeartype(int deartype) {
		this.deartype = deartype;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public int getAmount() {
		return amount;
	}
	/**
	 * amount is an int, so it holds at most Integer.MAX_VALUE.
	 */
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public double getTotalprice() {
		return totalprice;
	}
	public void setTotalprice(double totalprice) {
		this.totalprice = totalprice;
	}
	public String getCreatedtime() {
		return createdtime;
	}
	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}
	public int getDelegattype() {
		return delegattype;
	}
	public void setDelegattype(int delegattype) {
		this.delegattype = delegattype;
	}
}
