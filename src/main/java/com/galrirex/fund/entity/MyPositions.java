/*
 * Plain bean for one position row: the stock's number and name, a trade date, current and cost
 * prices, change and profit ratios, and the lastreply and lastreplyer texts.
 */
package com.galrirex.fund.entity;

/**
 * ***************************************************
 * 
 * @function：我的持仓
 **************************************************
 */

public class MyPositions {
    /**
     * The fields have no access modifier, so classes in the same package can read or write them
     * directly and bypass the setters.
     */
    String stockno;
    String stockname;
    String tradedate;
    double nowprice;
    double costprice;
    double upratio;
    /**
     * profitrate is not derived from costprice and nowprice here; it holds whatever the last
     * setProfitrate call stored, so it can disagree with the two prices.
     */
    double profitrate;
    /**
     * lastreplyer and lastreply are independent Strings, and both are null on a new object.
     */
    String lastreplyer;
    String lastreply;
    

    public String getLastreply() {
        return lastreply;
    }

    public void setLastreply(String lastreply) {
        this.lastreply = lastreply;
    }

    public String getLastreplyer() {
        return lastreplyer;
    }

    public void setLastreplyer(String lastreplyer) {
        this.lastreplyer = lastreplyer;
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

    public String getTradedate() {
        return tradedate;
    }

    public void setTradedate(String tradedate) {
        this.tradedate = tradedate;
    }

    public double getNowprice() {
        return nowprice;
    }

    public void setNowprice(double nowprice) {
        this.nowprice = nowprice;
    }

    public double getCostprice() {
        return costprice;
    }

    public void setCostprice(double costprice) {
        this.costprice = costprice;
    }

    public double getUpratio() {
        return upratio;
    }

    public void setUpratio(double upratio) {
        this.upratio = upratio;
    }

    public double getProfitrate() {
        return profitrate;
    }

    public void setProfitrate(double profitrate) {
        this.profitrate = profitrate;
    }

    
    
}
