/*
 * Holds one record as two strings, content and date, returned as stored; the date is never parsed
 * here.
 */
package com.galrirex.fund.entity;

/**
 * 经验获取记录
 */
public class Integral {
    private String content;
    private String getdate;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGetdate() {
        return getdate;
    }

    public void setGetdate(String getdate) {
        this.getdate = getdate;
    }
}
