/*
 * Holds the head of the mood page: status, emotion text, time, an int check flag and the
 * TapeDetailsIndex entries, stored with no logic.
 */
package com.galrirex.fund.entity;

import java.util.List;

/**
 * 盘面情绪页头部
 */
public class TapeHome {
    private String status;
    private String emotion;
    private String time;
    /**
     * hascheck is an int, not a boolean, and reads 0 when unset.
     */
    private int hascheck;
    /**
     * The index list is kept by reference and is null until setIndexdata runs.
     */
    private List<TapeDetailsIndex> indexdata;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEmotion() {
        return emotion;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getHascheck() {
        return hascheck;
    }

    public void setHascheck(int hascheck) {
        this.hascheck = hascheck;
    }

    public List<TapeDetailsIndex> getIndexdata() {
        return indexdata;
    }

    public void setIndexdata(List<TapeDetailsIndex> indexdata) {
        this.indexdata = indexdata;
    }
}
