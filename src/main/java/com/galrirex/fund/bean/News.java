package com.galrirex.fund.bean;

/**
 * 题材新闻
 */
public class News {

	private int id;
	private int themeid;
	private String name;
	private String title;
	private String imgurl;
	private String time;
	private String[] stocks;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getThemeid() {
		return themeid;
	}
	public void setThemeid(int themeid) {
		this.themeid = themeid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String[] getStocks() {
		return stocks;
	}
	public void setStocks(String[] stocks) {
		this.stocks = stocks;
	}
}
