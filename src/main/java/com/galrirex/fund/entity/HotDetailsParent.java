/*
 * Pairs a status string with one HotDetailsSon payload; both are stored as given, and data stays
 * null until setData runs.
 */
package com.galrirex.fund.entity;

/**
 * 热点详情
 */
public class HotDetailsParent {
    private String status;
    private HotDetailsSon data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public HotDetailsSon getData() {
        return data;
    }

    public void setData(HotDetailsSon data) {
        this.data = data;
    }
}
