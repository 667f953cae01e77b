/*
 * Holds the medal page: a status, a level as both an int and a name, image URLs and a list of
 * MedalList rows, all stored without logic.
 */
package com.galrirex.fund.entity;

import java.util.List;

/**
 * 勋章页数据
 */
public class MedalData {
    private String status;
    /**
     * level and levelname are set separately, so nothing here keeps the two in step.
     */
    private int level;
    private String levelname;
    /**
     * Images are a List<String> here, unlike the String array in Comments.
     */
    private List<String> imgarr;
    private List<MedalList> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public List<String> getImgarr() {
        return imgarr;
    }

    public void setImgarr(List<String> imgarr) {
        this.imgarr = imgarr;
    }

    public List<MedalList> getData() {
        return data;
    }

    public void setData(List<MedalList> data) {
        this.data = data;
    }
}
