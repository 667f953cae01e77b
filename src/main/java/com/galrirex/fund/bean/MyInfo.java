/*
 * Holds the current user's profile settings: a new-message flag, a mobile number, id info,
 * personality, operation and style descriptions, a target profit, a share code, several display
 * flags, and renewal title and description text. Every field is public, with a getter and setter
 * that simply read or assign it, so no flag is checked against its documented values.
 */
package com.galrirex.fund.bean;

public class MyInfo {
    /**
     * These int flags default to 0, so an object whose setters were never called takes the 0
     * meaning documented on nosharedhold and isshowvillage.
     */
    public int hasnewmsg;
    public String mobile;
    public String idinfo;
    public String personalitytype;
    public String operationway;
    public String styleroute;
    /**
     * targetprofit is the only double field here and reads 0.0 until set.
     */
    public double  targetprofit;
    public String sharecode;
    public int nosharedhold;//0 默认可以查看模拟组合， 1 不能查看
    /**
     * isattentioncircle is a String rather than an int like the other is-flags, so callers compare
     * it as text, and it is null rather than 0 when unset.
     */
    public String isattentioncircle;
    public int isshowvillage;//是否展示新手村 0 不展示，1 展示
    public int isshowtestguide;
    public String renewtitle;
    public String renewdesc;
	public int getHasnewmsg() {
		return hasnewmsg;
	}
	public String getIdinfo() {
		return idinfo;
	}
	public String getIsattentioncircle() {
		return isattentioncircle;
	}
	public int getIsshowtestguide() {
		return isshowtestguide;
	}
	public int getIsshowvillage() {
		return isshowvillage;
	}
	public String getMobile() {
		return mobile;
	}
	public int getNosharedhold() {
		return nosharedhold;
	}
	public String getOperationway() {
		return operationway;
	}
	public String getPersonalitytype() {
		return personalitytype;
	}
	public String getRenewdesc() {
		return renewdesc;
	}
	public String getRenewtitle() {
		return renewtitle;
	}
	public String getSharecode() {
		return sharecode;
	}
	public String getStyleroute() {
		return styleroute;
	}
	public double getTargetprofit() {
		return targetprofit;
	}
	public void setHasnewmsg(int hasnewmsg) {
		this.hasnewmsg = hasnewmsg;
	}
	public void setIdinfo(String idinfo) {
		this.idinfo = idinfo;
	}
	public void setIsattentioncircle(String isattentioncircle) {
		this.isattentioncircle = isattentioncircle;
	}
	public void setIsshowtestguide(int isshowtestguide) {
		this.isshowtestguide = isshowtestguide;
	}
	public void setIsshowvillage(int isshowvillage) {
		this.isshowvillage = isshowvillage;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNosharedhold(int nosharedhold) {
		this.nosharedhold = nosharedhold;
	}
	public void setOperationway(String operationway) {
		this.operationway = operationway;
	}
	public void setPersonalitytype(String personalitytype) {
		this.personalitytype = personalitytype;
	}
	public void setRenewdesc(String renewdesc) {
		this.renewdesc = renewdesc;
	}
	public void setRenewtitle(String renewtitle) {
		this.renewtitle = renewtitle;
	}
	public void setSharecode(String sharecode) {
		this.sharecode = sharecode;
	}
	public void setStyleroute(String styleroute) {
		this.styleroute = styleroute;
	}
	public void setTargetprofit(double targetprofit) {
		this.targetprofit = targetprofit;
	}

}
