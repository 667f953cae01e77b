/*
 * Holds one entry's id, name, head image, label, content text, rise ratio and target URL, each
 * with a plain getter and setter.
 */
package com.galrirex.fund.bean;

/**
 * 训练营
 */
public class TrainCampItem {

	private int id;
	private String name;
	private String headimg;
	private String label;
	private String content;
	/**
	 * A double ratio stored as given; nothing here formats or bounds it.
	 */
	private double upratio;
	/**
	 * The URL is kept as raw text and is never parsed or validated in this class.
	 */
	private String gotourl;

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
	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public double getUpratio() {
		return upratio;
	}
	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}
	public String getGotourl() {
		return gotourl;
	}
	public void setGotourl(String gotourl) {
		this.gotourl = gotourl;
	}
}
