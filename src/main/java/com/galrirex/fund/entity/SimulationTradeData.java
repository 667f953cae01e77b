/*
 * Mutable bean for one position row of the kind SimulationTrade keeps in its data list. It holds a
 * hold id, stock number and name, a start date string, trade and current prices, an int share
 * amount and a float profit rate, each with a plain getter and setter.
 */
package com.galrirex.fund.entity;

public class SimulationTradeData
{
    private int holdid;
    
    private String stockno;
    
    private String stockname;
    
    private String startdate;
    
    private double tradeprice;
    
    private double nowprice;
    
    /**
     * stockamount is int, so it holds whole share counts only.
     */
    private int stockamount;
    
    /**
     * floatprofitrate is stored as supplied rather than computed from tradeprice and nowprice, so
     * it can disagree with them if a caller updates one without the other.
     */
    private double floatprofitrate;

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

    public String getStartdate()
    {
        return startdate;
    }

    public void setStartdate(String startdate)
    {
        this.startdate = startdate;
    }

    public double getTradeprice()
    {
        return tradeprice;
    }

    public void setTradeprice(double tradeprice)
    {
        this.tradeprice = tradeprice;
    }

    public double getNowprice()
    {
        return nowprice;
    }

    public void setNowprice(double nowprice)
    {
        this.nowprice = nowprice;
    }

    public int getStockamount()
    {
        return stockamount;
    }

    public void setStockamount(int stockamount)
    {
        this.stockamount = stockamount;
    }

    public double getFloatprofitrate()
    {
        return floatprofitrate;
    }

    public void setFloatprofitrate(double floatprofitrate)
    {
        this.floatprofitrate = floatprofitrate;
    }

   

}
