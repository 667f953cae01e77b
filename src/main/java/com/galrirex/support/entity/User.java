package com.galrirex.support.entity;

/**
 * 用户信息：登录返回的user，以及注册时提交的账号信息
 */
public class User {
    private int customerid;
    private String openid;
    private String name;
    private String pass;
    private String mobile;
    private String verifycode;
    private int levelid;
    private String access_token;
    private String headimgurl;
    private String totalscore;
    private String numofneedcomplettask;
    private String messagecount;

    public int getCustomerid() {
        return customerid;
    }

    public void setCustomerid(int customerid) {
        this.customerid = customerid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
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

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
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
}
