/*
 * Holds the user account as the login reply fills it and as requests read it: login name and
 * hashed password, device and push identifiers, visitor flag and level, customer ids, profile,
 * sharing and task counters, mobile and verification code, and third-party login tokens. Some
 * fields, among them imei, type and the third-party tokens, have getters only, so nothing in this
 * class assigns them.
 */
package com.galrirex.chart.httptask.domain;

/**
 * 用户: the account as the login reply gives it and as the requests send it.
 */
public class User {

	/** 用户名 */
	private String name;

	/** 密码 (md5) */
	private String pass;

	/** 设备标识 */
	private String guid;

	/** 推送令牌 */
	private String pushtoken;

	/** 游客 */
	private boolean visitor;

	private String openid;

	/** 昵称 */
	private String alias;

	/** 0 游客, 1 普通用户, 2 绑定手机 */
	private int levelid;

	/**
	 * Numeric form of the customer id; customerId below holds it as text, and nothing here keeps
	 * the two in step, so a caller that changes one must change the other.
	 */
	private int customerid;

	private String access_token;

	private String headimgurl;

	private boolean hasshared;

	private String sharecode;

	private boolean hasinputsharecode;

	/**
	 * totalscore, numofneedcomplettask and messagecount are held as text, so they must be parsed
	 * before comparing or adding them.
	 */
	private String totalscore;

	private String numofneedcomplettask;

	private String messagecount;

	private String mobile;

	/** 手机验证码 */
	private String verifycode;

	/**
	 * No setter is declared, so only reflection or a field-based parser can fill this; otherwise
	 * getImei returns null.
	 */
	private String imei;

	/** customer id kept as text (saved under "customerId") */
	private String customerId;

	private String type;

	private String ids;

	/**
	 * The tokens from here down are read-only like imei: nothing in this class assigns them.
	 */
	private String sinaAccessToken;

	private String sinaUid;

	private String qqAccessToken;

	private String qqOpenid;

	private String renrenAccessToken;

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

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getPushtoken() {
		return pushtoken;
	}

	public void setPushtoken(String pushtoken) {
		this.pushtoken = pushtoken;
	}

	/**
	 * Both this flag and levelid 0 mark a guest; nothing here keeps them consistent, so two checks
	 * may disagree depending on which one they read.
	 */
	public boolean isVisitor() {
		return visitor;
	}

	public void setVisitor(boolean visitor) {
		this.visitor = visitor;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public int getLevelid() {
		return levelid;
	}

	public void setLevelid(int levelid) {
		this.levelid = levelid;
	}

	public int getCustomerid() {
		return customerid;
	}

	public void setCustomerid(int customerid) {
		this.customerid = customerid;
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

	public boolean isHasinputsharecode() {
		return hasinputsharecode;
	}

	public void setHasinputsharecode(boolean hasinputsharecode) {
		this.hasinputsharecode = hasinputsharecode;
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

	public String getVerifycode() {
		return verifycode;
	}

	public void setVerifycode(String verifycode) {
		this.verifycode = verifycode;
	}

	public String getImei() {
		return imei;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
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
