/*
 * Pairs a newstag String with a list of LiveSpecialContent entries; the list is null until setNews
 * is called, and the setter keeps the reference it is given.
 */
package com.galrirex.fund.entity;

import java.util.List;

/**
 * ***************************************************
 * 
 * @function：直播添加专题数据
 **************************************************
 */

public class LiveSpecialHomeList {
    private String newstag;
    private List<LiveSpecialContent> news;
    public String getNewstag() {
        return newstag;
    }
    public void setNewstag(String newstag) {
        this.newstag = newstag;
    }
    public List<LiveSpecialContent> getNews() {
        return news;
    }
    public void setNews(List<LiveSpecialContent> news) {
        this.news = news;
    }
    
}
