/*
 * One activity entry as plain fields with a getter and setter each and nothing derived. It holds
 * an id, title, summary, image and target links, a date-time kept as text, and the raw int markers
 * isoverdue and ispost. Nothing checks the values, so unset strings read as null and unset ints as
 * 0.
 */
package com.galrirex.fund.bean;

/**
 * 活动
 */
public class ActivitItem {

	private int id;
	private String title;
	private String summary;
	private String imgurl;
	private String datetime;
	private String gotourl;
	private int isoverdue;
	private int ispost;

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
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getGotourl() {
		return gotourl;
	}
	public void setGotourl(String gotourl) {
		this.gotourl = gotourl;
	}
	public int getIsoverdue() {
		return isoverdue;
	}
	public void setIsoverdue(int isoverdue) {
		this.isoverdue = isoverdue;
	}
	public int getIspost() {
		return ispost;
	}
	public void setIspost(int ispost) {
		this.ispost = ispost;
	}
}
