/*
 * Holds one record of seven fields: an int id, a double ratio and five strings, each exposed
 * through a plain getter and setter with no checking or conversion. Any value passed to a setter
 * is stored as given. Fields never set stay at Java defaults, 0 for abnormalid and upratio and
 * null for the strings.
 */
package com.galrirex.fund.entity;

public class Abnormalstock {
	private int abnormalid;
	private String abnormaltype;
	private String abnormaltitle;
	private String stockname;
	private double upratio;
	private String url;
	private String stockno;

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

	public String getAbnormaltitle() {
		return abnormaltitle;
	}

	public void setAbnormaltitle(String abnormaltitle) {
		this.abnormaltitle = abnormaltitle;
	}

	public String getStockname() {
		return stockname;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}
	
	public double getUpratio() {
		return upratio;
	}

	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}
}
