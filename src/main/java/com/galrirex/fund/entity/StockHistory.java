/*
 * Mutable bean for one stock record with profit, cost, an int holdings count, a profitrate and a
 * stockholdid, read and written through plain accessors without validation.
 */
package com.galrirex.fund.entity;

public class StockHistory
{

    private String stockno;
    
    private String stockname;
    
    private double profit;
    
    private double cost;
    
    private int holdings;
    
    /**
     * profitrate is not computed from profit and cost here. For example, setting profit to 50 and
     * cost to 1000 leaves profitrate at whatever was last set, 0.0 by default.
     */
    private double profitrate;
    
    /**
     * stockholdid defaults to 0 until set.
     */
    private int stockholdid;

    public double getProfit()
    {
        return profit;
    }

    public void setProfit(double profit)
    {
        this.profit = profit;
    }

    public int getStockholdid()
    {
        return stockholdid;
    }

    public void setStockholdid(int stockholdid)
    {
        this.stockholdid = stockholdid;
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

    public double getCost()
    {
        return cost;
    }

    public void setCost(double cost)
    {
        this.cost = cost;
    }

    public int getHoldings()
    {
        return holdings;
    }

    public void setHoldings(int holdings)
    {
        this.holdings = holdings;
    }


    public double getProfitrate()
    {
        return profitrate;
    }

    public void setProfitrate(double profitrate)
    {
        this.profitrate = profitrate;
    }

}
