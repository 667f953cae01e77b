package com.galrirex.fund.bean;

/**
 * 交易明细
 */
public class TradeDetail {

	private String intime;
	private double inprice;
	private String outtime;
	private double outprice;
	private double profitrate;

	public String getIntime() {
		return intime;
	}
	public void setIntime(String intime) {
		this.intime = intime;
	}
	public double getInprice() {
		return inprice;
	}
	public void setInprice(double inprice) {
		this.inprice = inprice;
	}
	public String getOuttime() {
		return outtime;
	}
	public void setOuttime(String outtime) {
		this.outtime = outtime;
	}
	public double getOutprice() {
		return outprice;
	}
	public void setOutprice(double outprice) {
		this.outprice = outprice;
	}
	public double getProfitrate() {
		return profitrate;
	}
	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}
}
