/*
 * Plain bean for a stock's figures at one moment: its number and name, prices, change ratio,
 * turnover rate, volume and a pricepoints value. The accessors only read or overwrite fields;
 * nothing is derived or checked.
 */
package com.galrirex.fund.entity;

/**
 * ***************************************************
 * 
 * @function：异动时刻的精彩数据
 **************************************************
 */

public class HighlightsData {
    /**
     * The fields have no access modifier, so other classes in com.galrirex.fund.entity can read or
     * write them directly and bypass the setters.
     */
    String stockno;
    String stockname;
    double nowprice;
    double yesterdayclose;
    double openprice;
    double upratio;
    double turnoverrate;
    /**
     * vol is an int while the other figures are doubles, so it holds at most 2147483647, and a
     * larger long value cast down to int keeps only its low 32 bits.
     */
    int vol;
    double pricepoints;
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
    public double getYesterdayclose() {
        return yesterdayclose;
    }
    public void setYesterdayclose(double yesterdayclose) {
        this.yesterdayclose = yesterdayclose;
    }
    public double getOpenprice() {
        return openprice;
    }
    public void setOpenprice(double openprice) {
        this.openprice = openprice;
    }
    public double getUpratio() {
        return upratio;
    }
    public void setUpratio(double upratio) {
        this.upratio = upratio;
    }
    public double getTurnoverrate() {
        return turnoverrate;
    }
    public void setTurnoverrate(double turnoverrate) {
        this.turnoverrate = turnoverrate;
    }
    public int getVol() {
        return vol;
    }
    public void setVol(int vol) {
        this.vol = vol;
    }
    public double getPricepoints() {
        return pricepoints;
    }
    public void setPricepoints(double pricepoints) {
        this.pricepoints = pricepoints;
    }
    
    
    
}
