/*
 * Mutable bean describing one trader's latest traded stock. It holds the stock's number and name,
 * the trader name and id, overall and monthly profit rates, an int trade type, a trade time
 * string, a stock state string, a trade price and a subscribe flag. Each field has a plain getter
 * and setter with no validation, so values pass through exactly as set.
 */
package com.galrirex.fund.entity;

public class TradeIndexItem
{

    private String newtradedstockno;

    private String newtradedstockname;

    private String tradername;

    private double profitrate;

    /**
     * monthprofitrate and profitrate are separate doubles, and neither is derived from the other.
     */
    private double monthprofitrate;

    /**
     * newtradedtype is a bare int; the class defines no named values for it, so it accepts any
     * int, and an unset item reports 0.
     */
    private int newtradedtype;

    private String newtradedtime;

    private String stockstate;

    private double tradeprice;

    /**
     * issubscribe starts false, so an item built without calling setIssubscribe reads false.
     */
    private boolean issubscribe;

    private int traderid;
    
    public int getTraderid()
    {
        return traderid;
    }

    public void setTraderid(int traderid)
    {
        this.traderid = traderid;
    }

    public String getTradername()
    {
        return tradername;
    }

    public void setTradername(String tradername)
    {
        this.tradername = tradername;
    }

    public String getStockstate()
    {
        return stockstate;
    }

    public void setStockstate(String stockstate)
    {
        this.stockstate = stockstate;
    }

    public double getProfitrate()
    {
        return profitrate;
    }

    public void setProfitrate(double profitrate)
    {
        this.profitrate = profitrate;
    }

    public double getTradeprice()
    {
        return tradeprice;
    }

    public void setTradeprice(double tradeprice)
    {
        this.tradeprice = tradeprice;
    }

    public int getNewtradedtype()
    {
        return newtradedtype;
    }

    public void setNewtradedtype(int newtradedtype)
    {
        this.newtradedtype = newtradedtype;
    }

    public String getNewtradedtime()
    {
        return newtradedtime;
    }

    public void setNewtradedtime(String newtradedtime)
    {
        this.newtradedtime = newtradedtime;
    }

    public String getNewtradedstockno()
    {
        return newtradedstockno;
    }

    public void setNewtradedstockno(String newtradedstockno)
    {
        this.newtradedstockno = newtradedstockno;
    }

    public String getNewtradedstockname()
    {
        return newtradedstockname;
    }

    public void setNewtradedstockname(String newtradedstockname)
    {
        this.newtradedstockname = newtradedstockname;
    }

    public boolean isIssubscribe()
    {
        return issubscribe;
    }

    public void setIssubscribe(boolean issubscribe)
    {
        this.issubscribe = issubscribe;
    }

    public double getMonthprofitrate()
    {
        return monthprofitrate;
    }

    public void setMonthprofitrate(double monthprofitrate)
    {
        this.monthprofitrate = monthprofitrate;
    }

    
}
