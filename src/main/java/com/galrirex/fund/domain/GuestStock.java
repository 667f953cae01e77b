/*
 * Serializable record for one stock in a watch list: name, code, change figures, current price, a
 * colour text, a layout flag, and the code and name of the stock it is compared against. Every
 * value is stored as given, with no checks.
 */
package com.galrirex.fund.domain;

import java.io.Serializable;

/**
 * 股票实体类
 */
public class GuestStock implements Serializable {

	/**
	 * Kept fixed so that serialized instances still load after compatible changes to the fields.
	 */
	private static final long serialVersionUID = -4219991947688992794L;

	private String stockname; // 自选理财产品里股票名称
	private String stockno; // 股票代码

	private double ratio; // 幅度
	private double price; // 当前价格
	private double upratio; // 涨幅

	private String light; // 红绿
	/**
	 * Only the value 1 is described; the setter stores any int, and nothing in this class reads
	 * the value.
	 */
	private int isleft; // 1:竖条
	private String nowpkstockno; // 当前自选下PK对象的股票编码
	private String nowpkstockname; // 当前自选下PK对象的股票名称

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

	public double getRatio() {
		return ratio;
	}

	public void setRatio(double ratio) {
		this.ratio = ratio;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getUpratio() {
		return upratio;
	}

	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}

	public String getLight() {
		return light;
	}

	public void setLight(String light) {
		this.light = light;
	}

	public int getIsleft() {
		return isleft;
	}

	public void setIsleft(int isleft) {
		this.isleft = isleft;
	}

	public String getNowpkstockno() {
		return nowpkstockno;
	}

	public void setNowpkstockno(String nowpkstockno) {
		this.nowpkstockno = nowpkstockno;
	}

	public String getNowpkstockname() {
		return nowpkstockname;
	}

	public void setNowpkstockname(String nowpkstockname) {
		this.nowpkstockname = nowpkstockname;
	}
}
