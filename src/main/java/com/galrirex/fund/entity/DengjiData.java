/*
 * Plain data holder with a creation time string, an int regid and funds as a boxed Double, so
 * getFunds returns null rather than 0 until a value is set.
 */
package com.galrirex.fund.entity;

public class DengjiData {
	private String createdtime;
	private int regid;
	private Double funds;

	public String getCreatedtime() {
		return createdtime;
	}

	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}

	public int getRegid() {
		return regid;
	}

	public void setRegid(int regid) {
		this.regid = regid;
	}

	public Double getFunds() {
		return funds;
	}

	public void setFunds(Double funds) {
		this.funds = funds;
	}
}
