/*
 * Wraps one page of Dynamic entries together with a status string and two int paging fields; all
 * four are plain stored values with no logic.
 */
package com.galrirex.fund.entity;

import java.util.List;

/**
 * 持仓动态列表
 */
public class DynamicHome {
    private String status;
    private int minid;
    private int hasmore;
    /**
     * The list is kept by reference and is null, not empty, until setData is called.
     */
    private List<Dynamic> data;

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

    public List<Dynamic> getData() {
        return data;
    }

    public void setData(List<Dynamic> data) {
        this.data = data;
    }
}
