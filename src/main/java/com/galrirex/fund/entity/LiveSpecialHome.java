/*
 * Holds one topic page: a status, a header image URL and summary, and the list of
 * LiveSpecialHomeList entries, all stored as given with no logic.
 */
package com.galrirex.fund.entity;

import java.util.List;

/**
 * 直播专题
 */
public class LiveSpecialHome {
    private String status;
    private String imgurl;
    private String summary;
    /**
     * The list is kept by reference and stays null, not empty, until setData is called.
     */
    private List<LiveSpecialHomeList> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<LiveSpecialHomeList> getData() {
        return data;
    }

    public void setData(List<LiveSpecialHomeList> data) {
        this.data = data;
    }
}
