/*
 * Adds a tag string and an int flag, isShowNewstag, to every LiveHomeContent field; the flag is an
 * int rather than a boolean and reads 0 until set.
 */
package com.galrirex.fund.entity;

/**
 * 直播专题条目
 */
public class LiveSpecialContent extends LiveHomeContent {

    private String newstag;
    private int isShowNewstag;

    public String getNewstag() {
        return newstag;
    }

    public void setNewstag(String newstag) {
        this.newstag = newstag;
    }

    public int getIsShowNewstag() {
        return isShowNewstag;
    }

    public void setIsShowNewstag(int isShowNewstag) {
        this.isShowNewstag = isShowNewstag;
    }
}
