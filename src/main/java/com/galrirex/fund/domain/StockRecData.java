/*
 * Holds one stock recommendation record: creator, creation time, id, rcount, remark, rsgc, and
 * stock name and number, filled only through setters.
 */
package com.galrirex.fund.domain;

/**
 * 个股推荐记录
 */
public class StockRecData {

	private String createdby;
	private String createdtime;
	private int id;
	/**
	 * rcount and rsgc are ints with no checks, and both read 0 when never set.
	 */
	private int rcount;
	private String remark;
	private int rsgc;
	private String stockname;
	private String stockno;

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRcount(int rcount) {
		this.rcount = rcount;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRsgc(int rsgc) {
		this.rsgc = rsgc;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

}
