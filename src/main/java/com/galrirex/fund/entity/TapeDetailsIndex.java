/*
 * Holds one index entry as a code, name, price, change ratio and link URL, all plain stored
 * values.
 */
package com.galrirex.fund.entity;

/**
 * 盘面情绪页头部的指数
 */
public class TapeDetailsIndex {
    private String stockno;
    private String stockname;
    /**
     * nowprice and upratio are doubles that read 0.0 when never set, so an unset value looks the
     * same as a real zero; they are stored as given with no rounding.
     */
    private double nowprice;
    private double upratio;
    private String url;

    public String getStockno() {
        return stockno;
    }

    public void setStockno(String stockno) {
        this.stockno = stockno;
    }

    public String getStockname() {
        return stockname;
    }

    public void setStockname(String stockname) {
        this.stockname = stockname;
    }

    public double getNowprice() {
        return nowprice;
    }

    public void setNowprice(double nowprice) {
        this.nowprice = nowprice;
    }

    public double getUpratio() {
        return upratio;
    }

    public void setUpratio(double upratio) {
        this.upratio = upratio;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
