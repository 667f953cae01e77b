/*
 * Holds one stock a trader obtained: stock number and name, the main line id and name it belongs
 * to, two trader counts and the list of Operate records.
 */
package com.galrirex.fund.domain;

import java.util.List;

/**
 * 操盘手获得(持有)的个股
 */
public class Obtain {

	private String stockno;
	private String stockname;
	private int zhuxianid;
	private String zhuxianname;
	/**
	 * numoffund and numoffundop are separate counts with no check between them, and neither is
	 * derived from the operate list.
	 */
	private int numoffund;
	private int numoffundop;
	/**
	 * Has only a setter, stores the caller's list as given, and stays null until set.
	 */
	private List<Operate> operate;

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

	public void setZhuxianid(int zhuxianid) {
		this.zhuxianid = zhuxianid;
	}

	public String getZhuxianname() {
		return zhuxianname;
	}

	public void setZhuxianname(String zhuxianname) {
		this.zhuxianname = zhuxianname;
	}

	public int getNumoffund() {
		return numoffund;
	}

	public void setNumoffund(int numoffund) {
		this.numoffund = numoffund;
	}

	public int getNumoffundop() {
		return numoffundop;
	}

	public void setNumoffundop(int numoffundop) {
		this.numoffundop = numoffundop;
	}

	public void setOperate(List<Operate> operate) {
		this.operate = operate;
	}

}
