/*
 * Holds one security position: code, name, share counts, cost figures, market value and floating
 * profit or loss. ZqFundResponse.paser creates one per element of its reply's data array and fills
 * every field through the setters.
 */
package com.galrirex.fund.domain;

/**
 * 某只证券信息
 * 
 */
public class FundData {

	private String stkcode;// 证券代码
	private String stkname;// 证券名称
	/**
	 * The three share counts are int, so no quantity above Integer.MAX_VALUE can be held.
	 */
	private int stkbal;// 证券数量
	private int stkavl;// 证券可用数量
	private double buycost;// 买入成本
	/**
	 * Kept separate from buycost; nothing here computes one from the other or from stkbal.
	 */
	private double costprice;// 成本价
	private double mktval;// 最新市值
	private double income;// 浮动盈亏
	private int stkqty;// 证券可交易数

	public String getStkcode() {
		return stkcode;
	}

	public void setStkcode(String stkcode) {
		this.stkcode = stkcode;
	}

	public String getStkname() {
		return stkname;
	}

	public void setStkname(String stkname) {
		this.stkname = stkname;
	}

	public int getStkbal() {
		return stkbal;
	}

	public void setStkbal(int stkbal) {
		this.stkbal = stkbal;
	}

	public int getStkavl() {
		return stkavl;
	}

	public void setStkavl(int stkavl) {
		this.stkavl = stkavl;
	}

	public double getBuycost() {
		return buycost;
	}

	public void setBuycost(double buycost) {
		this.buycost = buycost;
	}

	public double getCostprice() {
		return costprice;
	}

	public void setCostprice(double costprice) {
		this.costprice = costprice;
	}

	public double getMktval() {
		return mktval;
	}

	public void setMktval(double mktval) {
		this.mktval = mktval;
	}

	public double getIncome() {
		return income;
	}

	public void setIncome(double income) {
		this.income = income;
	}

	public int getStkqty() {
		return stkqty;
	}

	public void setStkqty(int stkqty) {
		this.stkqty = stkqty;
	}

}
