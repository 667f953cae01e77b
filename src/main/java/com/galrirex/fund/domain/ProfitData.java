/*
 * Pairs a date string with a float profit rate in a mutable bean; float keeps only about seven
 * significant digits.
 */
package com.galrirex.fund.domain;

public class ProfitData {
    private String date;
    private float profitrate;

    public float getProfitrate() {
        return profitrate;
    }

    public void setProfitrate(float profitrate) {
        this.profitrate = profitrate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
