/*
 * img is an int rather than a string, and itemType is an int stored with no range check that reads
 * 0 when unset.
 */
package com.galrirex.fund.entity;

/**
 * 我的页面的一行：图标、文字，itemType为1时是头部
 */
public class Personal {
    private int img;
    private String str;
    private int itemType;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
