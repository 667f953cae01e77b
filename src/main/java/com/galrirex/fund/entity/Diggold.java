/*
 * Plain data holder for one record with an id, stock code and name, a type string, a time string,
 * an int hasselect and an address, each with its own getter and setter. hasselect is an int, not a
 * boolean, and no accessor limits its values. Unset ints read as 0 and unset strings as null.
 */
package com.galrirex.fund.entity;

public class Diggold {
	private int abnormalid;
	private String stockno;
	private String stockname;
	private String abnormaltype;
	private String rectime;
	private int hasselect;
	private String url;

	public int getAbnormalid() {
		return abnormalid;
	}

	public void setAbnormalid(int abnormalid) {
		this.abnormalid = abnormalid;
	}

	public String getAbnormaltype() {
		return abnormaltype;
	}

	public void setAbnormaltype(String abnormaltype) {
		this.abnormaltype = abnormaltype;
	}

	public String getRectime() {
		return rectime;
	}

	public void setRectime(String rectime) {
		this.rectime = rectime;
	}

	public String getStockname() {
		return stockname;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	public int getHasselect() {
		return hasselect;
	}

	public void setHasselect(int hasselect) {
		this.hasselect = hasselect;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
