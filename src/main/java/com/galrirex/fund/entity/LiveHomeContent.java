/*
 * Holds one live-news item as eight plain fields with accessors and no logic; LiveSpecialContent
 * extends it, so any field added or renamed here also changes what that subclass carries.
 */
package com.galrirex.fund.entity;

/**
 * 直播快讯条目
 */
public class LiveHomeContent {
    private int id;
    private String title;
    private String summary;
    private String imgurl;
    private String createdtime;
    private String gotourl;
    /**
     * newstype is an int stored as given with no range check; when unset it reads as 0, the same
     * as a real 0 passed to the setter.
     */
    private int newstype;
    /**
     * commentcount is only stored and returned; nothing here computes or increments it.
     */
    private int commentcount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public String getGotourl() {
        return gotourl;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }

    public int getNewstype() {
        return newstype;
    }

    public void setNewstype(int newstype) {
        this.newstype = newstype;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }
}
