/*
 * Holds one entry of the code table: the market-prefixed code, names for display and letter
 * search, a margin flag and a tag. Setting the code also sets the id, so the two match once
 * setCode has run.
 */
package com.galrirex.chart.entity;

/**
 * 码表: one stock or index, e.g. code "SH600000". Stored in store.db table CodeName and in the
 * xUtils "code" database.
 */
public class CodeName {

	/**
	 * key for the xUtils table: the code itself, so a code table saved again (ChartStockQuery
	 * saveAllStock at every start) replaces its rows instead of adding them once more
	 */
	private String id;

	/** market prefix plus number, e.g. SZ000001 */
	private String code;

	private String name;

	private String nameEn;

	/** 拼音首字母, searched by letter keys */
	private String nameHEn;

	/** 1 when the stock may be traded on margin */
	private int isfinancing;

	private int tag;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
		// Writing id here is what lets a repeated save replace the row keyed by the same code; a
		// row built without setCode keeps a null id.
		this.id = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameEn() {
		return nameEn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public String getNameHEn() {
		return nameHEn;
	}

	public void setNameHEn(String nameHEn) {
		this.nameHEn = nameHEn;
	}

	public int getIsfinancing() {
		return isfinancing;
	}

	public void setIsfinancing(int isfinancing) {
		this.isfinancing = isfinancing;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
