/*
 * One poll option: an id, a title and a ratio stored as a double exactly as set, with no check on
 * the ratio's range.
 */
package com.galrirex.fund.bean;

/**
 * 投票选项
 */
public class HeaderData {

	private int id;
	private String title;
	private double ratio;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public double getRatio() {
		return ratio;
	}
	public void setRatio(double ratio) {
		this.ratio = ratio;
	}
}
