/*
 * Holds four figures for a simulated-trading home view as public doubles, with getters and setters
 * that only read or assign them. A fractional value such as 12.5 is kept exactly as passed, and
 * each field reads 0.0 until set.
 */
package com.galrirex.fund.bean;

/**
 * 模拟交易主页
 */

public class SimulatorTrade {
    public double assets;
    public double profit;
    public double dayprofit;
    public double revenue;

    public double getAssets() {
        return assets;
    }

    public void setAssets(double assets) {
        this.assets = assets;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public double getDayprofit() {
        return dayprofit;
    }

    public void setDayprofit(double dayprofit) {
        this.dayprofit = dayprofit;
    }

    public double getRevenue() {
        return revenue;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }
}
