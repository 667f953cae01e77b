/*
 * Holds one notice row: id, type and subtype, trader id, title, summary, object id, stock number,
 * creator, creation time, and two positions.
 */
package com.galrirex.fund.domain;

/**
 * 消息(通知); type 1 为分组标题行, 0 为消息行
 */
public class Notice {

	private int id;
	private int type;
	/**
	 * Accepts any int; nothing here ties its values to type.
	 */
	private int subtype;
	private int fundid;
	private String title;
	private String summary;
	/**
	 * objectid is a String, unlike the int id and fundid.
	 */
	private String objectid;
	private String stockno;
	private String createdby;
	/**
	 * Kept as text, so ordering notices by time needs parsing first.
	 */
	private String createdtime;
	/**
	 * sectionPosition and listPosition have only setters and default to 0. Since 0 is also a valid
	 * first position, an unset value cannot be told apart from position 0.
	 */
	private int sectionPosition;
	private int listPosition;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public int getFundid() {
		return fundid;
	}

	public void setFundid(int fundid) {
		this.fundid = fundid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public String getCreatedtime() {
		return createdtime;
	}

	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}

	public void setSectionPosition(int sectionPosition) {
		this.sectionPosition = sectionPosition;
	}

	public void setListPosition(int listPosition) {
		this.listPosition = listPosition;
	}

}
