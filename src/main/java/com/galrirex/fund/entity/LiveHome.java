/*
 * Holds one batch of entries with its status text, minid, hasmore and newstag values and the list
 * of LiveHomeContent items, all set and read through accessors.
 */
package com.galrirex.fund.entity;

import java.util.List;

/**
 * ***************************************************
 * 
 * @function：直播快讯
 **************************************************
 */

public class LiveHome {
    private String status;
    private int minid;
    private int hasmore;
    /**
     * newstag is an int here but a String in LiveSpecialHomeList, so moving a value between the
     * two classes needs an explicit conversion.
     */
    private int newstag;
    private List<LiveHomeContent> data;
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public int getMinid() {
        return minid;
    }
    public void setMinid(int minid) {
        this.minid = minid;
    }
    public int getHasmore() {
        return hasmore;
    }
    public void setHasmore(int hasmore) {
        this.hasmore = hasmore;
    }
    public int getNewstag() {
        return newstag;
    }
    public void setNewstag(int newstag) {
        this.newstag = newstag;
    }
    public List<LiveHomeContent> getData() {
        return data;
    }
    public void setData(List<LiveHomeContent> data) {
        this.data = data;
    }
    
}
