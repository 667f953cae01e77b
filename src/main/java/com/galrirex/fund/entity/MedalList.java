/*
 * Plain bean for one medal entry with an id, a name, an image url, a description, a completion
 * state and a second url, each with a getter and setter.
 */
package com.galrirex.fund.entity;

/**
 * ***************************************************
 * 
 * @function：徽章列表
 **************************************************
 */

public class MedalList {
    private int medalid;//勋章id
    private String medalname;//勋章名称
    private String imgurl;//勋章url
    private String medaldesc;//勋章描述
    /**
     * A new object holds 0, which is neither of the two documented states, so a check for 2 does
     * not treat an unset entry as incomplete.
     */
    private int completestate;//完成状态，1：完成，2：未完成
    /**
     * url is separate from imgurl; setting one leaves the other unchanged.
     */
    private String url;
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
    public void setCompletestate(int completestate) {
        this.completestate = completestate;
    }
    public String getMedaldesc() {
        return medaldesc;
    }
    public void setMedaldesc(String medaldesc) {
        this.medaldesc = medaldesc;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    
    
    
    
}
