/*
 * Holds one fund impression tag with its id, name and praise count. praisecount is a String, so
 * arithmetic or numeric sorting needs parsing first.
 */
package com.galrirex.fund.bean;

public class FundImpression {
	private int impressionid; // 基金印象编号
	private String impressionname; // 基金印象名称
	private String praisecount; // 认可·点赞 数
	
	public int getImpressionid() {
		return impressionid;
	}
	public void setImpressionid(int impressionid) {
		this.impressionid = impressionid;
	}
	public String getImpressionname() {
		return impressionname;
	}
	public void setImpressionname(String impressionname) {
		this.impressionname = impressionname;
	}
	public String getPraisecount() {
		return praisecount;
	}
	public void setPraisecount(String praisecount) {
		this.praisecount = praisecount;
	}
}
