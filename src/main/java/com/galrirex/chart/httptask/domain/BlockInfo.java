/*
 * Serializable data holder for one block of the concept analysis panel. It pairs the block's name
 * and number with the code, name and rise ratio of its leading stock. Every setter stores its
 * argument unchecked, and every getter returns the stored value.
 */
package com.galrirex.chart.httptask.domain;

import java.io.Serializable;

/**
 * 概念分析面板板块信息
 */
public class BlockInfo implements Serializable {

	private static final long serialVersionUID = 6215017546503623448L;
	private String blockname; // 板块名称
	private String leadstockno; // 领头股票代码
	private String leadstockname; // 领头股票名称
	private double upratio;// 领头股票涨幅
	/**
	 * No constructor sets this, so it stays null until setBlockno is called.
	 */
	private String blockno;

	public String getBlockname() {
		return blockname;
	}

	public void setBlockname(String blockname) {
		this.blockname = blockname;
	}

	public String getLeadstockno() {
		return leadstockno;
	}

	public void setLeadstockno(String leadstockno) {
		this.leadstockno = leadstockno;
	}

	public String getLeadstockname() {
		return leadstockname;
	}

	public void setLeadstockname(String leadstockname) {
		this.leadstockname = leadstockname;
	}

	public double getUpratio() {
		return upratio;
	}

	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}

	public String getBlockno() {
		return blockno;
	}

	public void setBlockno(String blockno) {
		this.blockno = blockno;
	}
}
