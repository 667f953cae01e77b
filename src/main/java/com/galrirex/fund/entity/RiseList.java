/*
 * Plain bean for one list row holding a stock number and name, a current price, a change ratio and
 * a turnover rate, each read and written through its accessors.
 */
package com.galrirex.fund.entity;

/**
 * ***************************************************
 * 
 * @function：人气榜
 **************************************************
 */

public class RiseList {
    private String stockno;
    private String stockname;
    private double nowprice;
    /**
     * upratio and turnoverrate are not computed from nowprice; each keeps whatever its setter last
     * stored, and 0 on a new object.
     */
    private double upratio;
    private double turnoverrate;
    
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
    public double getTurnoverrate() {
        return turnoverrate;
    }
    public void setTurnoverrate(double turnoverrate) {
        this.turnoverrate = turnoverrate;
    }
    
}
