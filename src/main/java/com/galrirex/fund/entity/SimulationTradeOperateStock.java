/*
 * Mutable bean for one entry of the kind SimulationTrade keeps in its operatestock list. It holds
 * a hold id, stock number and name, an int count, and profit and profitrate doubles, all set and
 * read directly with no checks.
 */
package com.galrirex.fund.entity;

public class SimulationTradeOperateStock
{

    private int holdid;

    private String stockno;

    private String stockname;

    private int count;

    /**
     * profit and profitrate are separate inputs, and neither is derived from the other, so a
     * caller that changes one must update the other itself.
     */
    private double profitrate;

    private double profit;

    public int getHoldid()
    {
        return holdid;
    }

    public void setHoldid(int holdid)
    {
        this.holdid = holdid;
    }

    public String getStockno()
    {
        return stockno;
    }

    public void setStockno(String stockno)
    {
        this.stockno = stockno;
    }

    public String getStockname()
    {
        return stockname;
    }

    public void setStockname(String stockname)
    {
        this.stockname = stockname;
    }

    public double getProfitrate()
    {
        return profitrate;
    }

    public void setProfitrate(double profitrate)
    {
        this.profitrate = profitrate;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public double getProfit()
    {
        return profit;
    }

    public void setProfit(double profit)
    {
        this.profit = profit;
    }

}
