/*
 * Holds one trade reminder as five independent fields, each read and written through a plain
 * getter and setter with no checks, so unset strings stay null and upratio stays 0.0.
 */
package com.galrirex.fund.bean;

/**
 * 交易提醒
 */
public class Transaction {

	private String title;
	private String reason;
	private double upratio;
	/**
	 * Kept as the text it arrives in; nothing here parses or formats it.
	 */
	private String createdtime;
	private String url;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public double getUpratio() {
		return upratio;
	}
	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}
	public String getCreatedtime() {
		return createdtime;
	}
	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
