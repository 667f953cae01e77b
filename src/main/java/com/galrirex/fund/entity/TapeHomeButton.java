/*
 * Holds one page of TapeEmotionBottonList history rows with a status and an int hasmore, all
 * stored as given.
 */
package com.galrirex.fund.entity;

import java.util.List;

/**
 * 盘面情绪历史列表
 */
public class TapeHomeButton {
    private String status;
    private int hasmore;
    /**
     * The list stays null, not empty, until setData is called.
     */
    private List<TapeEmotionBottonList> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getHasmore() {
        return hasmore;
    }

    public void setHasmore(int hasmore) {
        this.hasmore = hasmore;
    }

    public List<TapeEmotionBottonList> getData() {
        return data;
    }

    public void setData(List<TapeEmotionBottonList> data) {
        this.data = data;
    }
}
