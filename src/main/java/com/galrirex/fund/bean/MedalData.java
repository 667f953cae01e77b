/*
 * Holds one medal's id, name, image URL, description and completion state.
 */
package com.galrirex.fund.bean;

public class MedalData {
	private int medalid; // 勋章标识
	private String medalname; // 勋章名称
	private String imgurl; // 勋章图片链接
	private int completestate; // 完成度(0-100)，当为100时表示勋章已授权
	private String medaldesc; // 勋章描述
	
	public int getMedalid() {
		return medalid;
	}
	public void setMedalid(int medalid) {
		this.medalid = medalid;
	}
	public String getMedalname() {
		return medalname;
	}
	public void setMedalname(String medalname) {
		this.medalname = medalname;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public int getCompletestate() {
		return completestate;
	}
	/**
	 * The setter stores any int; the 0 to 100 range and the meaning of 100 are not enforced here,
	 * so callers must keep the value within that range.
	 */
	public void setCompletestate(int completestate) {
		this.completestate = completestate;
	}
	public String getMedaldesc() {
		return medaldesc;
	}
	public void setMedaldesc(String medaldesc) {
		this.medaldesc = medaldesc;
	}
	
}
