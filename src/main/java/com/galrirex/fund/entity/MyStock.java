/*
 * Plain bean for one held stock: its number and name, a holding id, the current price, a quantity
 * and the money figures built on them. Every getter returns its field and every setter overwrites
 * it; no figure is computed from the others.
 */
package com.galrirex.fund.entity;

/**
 * ***************************************************
 * 
 * @function：我的自选股详细
 **************************************************
 */

public class MyStock {
    private String stockno;
    private String stockname;
    private int stockholdid;
    private double nowprice;
    /**
     * holdnum is an int, so it cannot hold a fractional quantity, and a new object reads 0.
     */
    private int holdnum;//持仓数量
    /**
     * marketvalue, cost, profit and profitrate are filled in only by callers; for example, setting
     * nowprice to 12 with holdnum 100 leaves marketvalue unchanged rather than making it 1200.
     */
    private double marketvalue;//参考市值
    private double cost;//参考成本
    private double profit;//参考盈亏
    private double profitrate;//收益率
    

    public int getHoldnum() {
        return holdnum;
    }

    public void setHoldnum(int holdnum) {
        this.holdnum = holdnum;
    }

    public double getMarketvalue() {
        return marketvalue;
    }

    public void setMarketvalue(double marketvalue) {
        this.marketvalue = marketvalue;
    }

    public double getNowprice() {
        return nowprice;
    }

    public void setNowprice(double nowprice) {
        this.nowprice = nowprice;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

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

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getProfitrate() {
        return profitrate;
    }

    public void setProfitrate(double profitrate) {
        this.profitrate = profitrate;
    }

    public int getStockholdid() {
        return stockholdid;
    }

    public void setStockholdid(int stockholdid) {
        this.stockholdid = stockholdid;
    }
    

}
