/*
 * Holds one starred pool stock's name and number with an upratio and a daycount; the two numbers
 * are set independently and no method computes either.
 */
package com.galrirex.fund.domain;

public class PoolStarStock {
    private String stockname;
    private String stockno;
    private double upratio;
    /**
     * daycount defaults to 0 when never set, which reads the same as a real count of zero.
     */
    private int daycount;

    public String getStockname() {
        return stockname;
    }

    public void setStockname(String stockname) {
        this.stockname = stockname;
    }

    public String getStockno() {
        return stockno;
    }

    public void setStockno(String stockno) {
        this.stockno = stockno;
    }

    public double getUpratio() {
        return upratio;
    }

    public void setUpratio(double upratio) {
        this.upratio = upratio;
    }

    public int getDaycount() {
        return daycount;
    }

    public void setDaycount(int daycount) {
        this.daycount = daycount;
    }
}
