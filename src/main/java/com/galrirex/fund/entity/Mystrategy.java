/*
 * Holds one strategy note as a content string and a time string, both returned exactly as stored.
 */
package com.galrirex.fund.entity;

/**
 * 我的策略
 */
public class Mystrategy {
    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
