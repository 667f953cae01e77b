package com.galrirex.fund.domain;

/**
 * 用户(登录、注册、绑定时收发的账户信息)
 */
public class User {

	private int customerid;
	private String customerId;
	private String name;
	private String pass;
	private String alias;
	private String openid;
	private String access_token;
	private String headimgurl;
	private int levelid;
	private boolean visitor;
	private boolean hasshared;
	private String sharecode;
	private String totalscore;
	private String numofneedcomplettask;
	private String messagecount;
	private String mobile;
	private String imei;
	private String pushtoken;
	private String guid;
	private String type;
	private String ids;
	private String verification;
	private String sinaAccessToken;
	private String sinaUid;
	private String qqAccessToken;
	private String qqOpenid;
	private String renrenAccessToken;

	public int getCustomerid() {
		return customerid;
	}

	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public int getLevelid() {
		return levelid;
	}

	public void setLevelid(int levelid) {
		this.levelid = levelid;
	}

	public boolean isVisitor() {
		return visitor;
	}

	public boolean isHasshared() {
		return hasshared;
	}

	public void setHasshared(boolean hasshared) {
		this.hasshared = hasshared;
	}

	public String getSharecode() {
		return sharecode;
	}

	public void setSharecode(String sharecode) {
		this.sharecode = sharecode;
	}

	public String getTotalscore() {
		return totalscore;
	}

	public void setTotalscore(String totalscore) {
		this.totalscore = totalscore;
	}

	public String getNumofneedcomplettask() {
		return numofneedcomplettask;
	}

	public void setNumofneedcomplettask(String numofneedcomplettask) {
		this.numofneedcomplettask = numofneedcomplettask;
	}

	public String getMessagecount() {
		return messagecount;
	}

	public void setMessagecount(String messagecount) {
		this.messagecount = messagecount;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getImei() {
		return imei;
	}

	public String getPushtoken() {
		return pushtoken;
	}

	public void setPushtoken(String pushtoken) {
		this.pushtoken = pushtoken;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getType() {
		return type;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getVerification() {
		return verification;
	}

	public void setVerification(String verification) {
		this.verification = verification;
	}

	public String getSinaAccessToken() {
		return sinaAccessToken;
	}

	public String getSinaUid() {
		return sinaUid;
	}

	public String getQqAccessToken() {
		return qqAccessToken;
	}

	public String getQqOpenid() {
		return qqOpenid;
	}

	public String getRenrenAccessToken() {
		return renrenAccessToken;
	}

}
