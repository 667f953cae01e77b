/*
 * Holds one recommendation reason: creator, creation time, id, image URL and remark, all strings
 * set through setters.
 */
package com.galrirex.fund.domain;

/**
 * 个股推荐理由
 */
public class StockRecItemData {

	private String createdby;
	private String createdtime;
	/**
	 * id is a String here, unlike the int id of StockRecData.
	 */
	private String id;
	private String imgurl;
	private String remark;

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
