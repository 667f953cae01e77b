/*
 * Pairs an integer id with a display name, filled by ZhuXianInfoResponse2; id is 0 until set.
 */
package com.galrirex.fund.data;

/**
 * 主线 (a stock-selection line) as listed by "zhuxianinfo".
 */
public class Zhuxian {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
