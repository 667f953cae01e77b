/*
 * Holds one row of quote data as plain mutable state: two string links, a name and a code, two
 * integer flags or counts, and three double price figures. Every field is public, and each one has
 * a getter and setter that only read or write it, with no checks, copying or derived values.
 */
package com.galrirex.fund.bean;

public class Stock {
    public String gotourl;
    public String gourl;
    public int hasprofittag;
    /**
     * The double fields start at 0.0 and the int fields at 0 until they are set, so an unset value
     * reads the same as a real zero; the string fields start as null.
     */
    public double newprice;
    public int noreadmsg;
    public String stockname;
    public String stockno;
    public double upprice;
    public double upratio;

    public String getGotourl() {
        return gotourl;
    }

    public String getGourl() {
        return gourl;
    }

    public int getHasprofittag() {
        return hasprofittag;
    }

    public double getNewprice() {
        return newprice;
    }

    public int getNoreadmsg() {
        return noreadmsg;
    }

    public String getStockname() {
        return stockname;
    }

    public String getStockno() {
        return stockno;
    }

    public double getUpprice() {
        return upprice;
    }

    public double getUpratio() {
        return upratio;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }

    public void setGourl(String gourl) {
        this.gourl = gourl;
    }

    public void setHasprofittag(int hasprofittag) {
        this.hasprofittag = hasprofittag;
    }

    public void setNewprice(double newprice) {
        this.newprice = newprice;
    }

    public void setNoreadmsg(int noreadmsg) {
        this.noreadmsg = noreadmsg;
    }

    public void setStockname(String stockname) {
        this.stockname = stockname;
    }

    public void setStockno(String stockno) {
        this.stockno = stockno;
    }

    public void setUpprice(double upprice) {
        this.upprice = upprice;
    }

    public void setUpratio(double upratio) {
        this.upratio = upratio;
    }
}
