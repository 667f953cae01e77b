package com.galrirex.fund.domain;

/**
 * 竞猜股票
 */
public class Guess {

	private String stockno;
	private String stockname;
	private double ratio;
	private double price;
	private double upratio;

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

	public void setRatio(double ratio) {
		this.ratio = ratio;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}

}
