package com.galrirex.fund.domain;

/**
 * 题材库中的题材
 */
public class ThemeLibary {

	private int id;
	private String name;
	private String imgurl;
	private String attention;
	private double avgupratio;
	private int hasmonitor;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public double getAvgupratio() {
		return avgupratio;
	}

	public void setAvgupratio(double avgupratio) {
		this.avgupratio = avgupratio;
	}

	public int getHasmonitor() {
		return hasmonitor;
	}

	public void setHasmonitor(int hasmonitor) {
		this.hasmonitor = hasmonitor;
	}

}
