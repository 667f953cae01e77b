/*
 * Holds one account's profile as plain mutable data: text fields such as names, links, dates and
 * codes sit beside integer counts, flags and ids. Each field is public and has a getter and setter
 * that only read or write it. Nothing validates, converts or combines values, and no toString,
 * equals or hashCode is defined, so printing or comparing an instance falls back to the Object
 * versions.
 */
package com.galrirex.fund.bean;

public class UserInfo {

    /**
     * This is the only field with an underscore, and its accessors keep it as getAccess_token and
     * setAccess_token rather than the camel-case form the other names use.
     */
    public String access_token;
    /**
     * alteridinfourl, assessurl, optionalstocksurl, problemurl, renewurl and shareurl share their
     * names with UrlInfo fields, but each object keeps its own storage, so copying a link from one
     * to the other has to be done explicitly.
     */
    public String alteridinfourl;
    public String assessurl;
    /**
     * The int fields start at 0 and accept any int, negatives included; because 0 is also the
     * default, a count or flag that was never set cannot be told apart from one set to 0.
     */
    public int couponnum;
    public String courseurl;
    public int customerid;
    public String customername;
    public int expirednum;
    public int hasnewmsg;
    public String headimgurl;
    public String idinfo;
    public int isregist;
    public int isshowvillage;
    public int levelid;
    public String mytrophyurl;
    public String name;
    public int notusenum;
    public String openid;
    public String optionalstocksurl;
    public String personalitytype;
    public String problemurl;
    public String renewdesc;
    public String renewtitle;
    public String renewurl;
    /**
     * The service start and end dates are kept as raw strings; nothing here parses them, checks
     * their format, or checks that the end follows the start.
     */
    public String serviceenddate;
    public String servicestartdate;
    public int servicestatus;
    public String sharecode;
    public String shareurl;
    public int usednum;

    /**
     * Getters hand back the stored value as is: primitives by value, strings by reference, and
     * null for a string that was never set.
     */
    public String getAccess_token() {
        return access_token;
    }

    public String getAlteridinfourl() {
        return alteridinfourl;
    }

    public String getAssessurl() {
        return assessurl;
    }

    public int getCouponnum() {
        return couponnum;
    }

    public String getCourseurl() {
        return courseurl;
    }

    public int getCustomerid() {
        return customerid;
    }

    public String getCustomername() {
        return customername;
    }

    public int getExpirednum() {
        return expirednum;
    }

    public int getHasnewmsg() {
        return hasnewmsg;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getIdinfo() {
        return idinfo;
    }

    public int getIsregist() {
        return isregist;
    }

    public int getIsshowvillage() {
        return isshowvillage;
    }

    public int getLevelid() {
        return levelid;
    }

    public String getMytrophyurl() {
        return mytrophyurl;
    }

    public String getName() {
        return name;
    }

    public int getNotusenum() {
        return notusenum;
    }

    public String getOpenid() {
        return openid;
    }

    public String getOptionalstocksurl() {
        return optionalstocksurl;
    }

    public String getPersonalitytype() {
        return personalitytype;
    }

    public String getProblemurl() {
        return problemurl;
    }

    public String getRenewdesc() {
        return renewdesc;
    }

    public String getRenewtitle() {
        return renewtitle;
    }

    public String getRenewurl() {
        return renewurl;
    }

    public String getServiceenddate() {
        return serviceenddate;
    }

    public String getServicestartdate() {
        return servicestartdate;
    }

    public int getServicestatus() {
        return servicestatus;
    }

    public String getSharecode() {
        return sharecode;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getUsednum() {
        return usednum;
    }

    /**
     * Setters overwrite without checks and return nothing; writing the public field directly has
     * the same effect, so either path can be used to fill an instance in any order.
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAlteridinfourl(String alteridinfourl) {
        this.alteridinfourl = alteridinfourl;
    }

    public void setAssessurl(String assessurl) {
        this.assessurl = assessurl;
    }

    public void setCouponnum(int couponnum) {
        this.couponnum = couponnum;
    }

    public void setCourseurl(String courseurl) {
        this.courseurl = courseurl;
    }

    public void setCustomerid(int customerid) {
        this.customerid = customerid;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public void setExpirednum(int expirednum) {
        this.expirednum = expirednum;
    }

    public void setHasnewmsg(int hasnewmsg) {
        this.hasnewmsg = hasnewmsg;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setIdinfo(String idinfo) {
        this.idinfo = idinfo;
    }

    public void setIsregist(int isregist) {
        this.isregist = isregist;
    }

    public void setIsshowvillage(int isshowvillage) {
        this.isshowvillage = isshowvillage;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public void setMytrophyurl(String mytrophyurl) {
        this.mytrophyurl = mytrophyurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotusenum(int notusenum) {
        this.notusenum = notusenum;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOptionalstocksurl(String optionalstocksurl) {
        this.optionalstocksurl = optionalstocksurl;
    }

    public void setPersonalitytype(String personalitytype) {
        this.personalitytype = personalitytype;
    }

    public void setProblemurl(String problemurl) {
        this.problemurl = problemurl;
    }

    public void setRenewdesc(String renewdesc) {
        this.renewdesc = renewdesc;
    }

    public void setRenewtitle(String renewtitle) {
        this.renewtitle = renewtitle;
    }

    public void setRenewurl(String renewurl) {
        this.renewurl = renewurl;
    }

    public void setServiceenddate(String serviceenddate) {
        this.serviceenddate = serviceenddate;
    }

    public void setServicestartdate(String servicestartdate) {
        this.servicestartdate = servicestartdate;
    }

    public void setServicestatus(int servicestatus) {
        this.servicestatus = servicestatus;
    }

    public void setSharecode(String sharecode) {
        this.sharecode = sharecode;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setUsednum(int usednum) {
        this.usednum = usednum;
    }
}
