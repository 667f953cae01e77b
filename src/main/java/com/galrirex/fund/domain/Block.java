/*
 * Pairs a block name with the names of its stocks.
 */
package com.galrirex.fund.domain;

/**
 * 板块实体类
 * 
 */
public class Block {

	private String blockname;// 板块名
	/**
	 * Starts as an empty array, so getStocknames returns non-null unless a caller passes null to
	 * the setter.
	 */
	private String[] stocknames = new String[0];// 板块名下的股票名列表

	public String getBlockname() {
		return blockname;
	}

	public void setBlockname(String blockname) {
		this.blockname = blockname;
	}

	public String[] getStocknames() {
		return stocknames;
	}

	public void setStocknames(String[] stocknames) {
		this.stocknames = stocknames;
	}

}
