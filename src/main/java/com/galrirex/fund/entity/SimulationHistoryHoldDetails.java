/*
 * Mutable bean, not Serializable, that groups one stock's summary figures with a list of
 * SimulationHoldDetailsList rows in detail. The figures are price, ratios, profit, bid and ask
 * volumes, funds and costs, and open and clear dates as strings. Every value is stored as given by
 * its setter. Nothing here computes profit or profitrate from the bid and ask fields, so keeping
 * them consistent is up to the caller.
 */
package com.galrirex.fund.entity;

import java.util.List;

public class SimulationHistoryHoldDetails
{

    private String stockno;

    private String stockname;

    private double newprice;

    private double upratio;

    private double profit;

    private double profitrate;

    /**
     * Volumes are double rather than int, so fractional quantities are stored without rounding; by
     * contrast, SimulationNowHoldDetails keeps holdings as int.
     */
    private double bidvolumn;

    private double askvolumn;
    
    private double bidfunds;
    
    private double askfunds;
    
    private double bidcost;
    
    private double askcost;
    
    /**
     * Dates are kept as plain strings with no parsing or format check, so whatever format the
     * caller supplies is returned unchanged.
     */
    private String opendate;
    
    private String cleardate;
    
    /**
     * Holds the list reference itself: setDetail does not copy it and getDetail returns the same
     * object, so a change made through either reference is visible to both; it stays null until
     * set.
     */
    private List<SimulationHoldDetailsList> detail;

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

    public double getNewprice()
    {
        return newprice;
    }

    public void setNewprice(double newprice)
    {
        this.newprice = newprice;
    }

    public double getUpratio()
    {
        return upratio;
    }

    public void setUpratio(double upratio)
    {
        this.upratio = upratio;
    }

    public double getProfit()
    {
        return profit;
    }

    public void setProfit(double profit)
    {
        this.profit = profit;
    }

    public double getProfitrate()
    {
        return profitrate;
    }

    public void setProfitrate(double profitrate)
    {
        this.profitrate = profitrate;
    }

    public double getBidvolumn()
    {
        return bidvolumn;
    }

    public void setBidvolumn(double bidvolumn)
    {
        this.bidvolumn = bidvolumn;
    }

    public double getAskvolumn()
    {
        return askvolumn;
    }

    public void setAskvolumn(double askvolumn)
    {
        this.askvolumn = askvolumn;
    }

    public double getBidfunds()
    {
        return bidfunds;
    }

    public void setBidfunds(double bidfunds)
    {
        this.bidfunds = bidfunds;
    }

    public double getAskfunds()
    {
        return askfunds;
    }

    public void setAskfunds(double askfunds)
    {
        this.askfunds = askfunds;
    }

    public double getBidcost()
    {
        return bidcost;
    }

    public void setBidcost(double bidcost)
    {
        this.bidcost = bidcost;
    }

    public double getAskcost()
    {
        return askcost;
    }

    public void setAskcost(double askcost)
    {
        this.askcost = askcost;
    }

    public String getOpendate()
    {
        return opendate;
    }

    public void setOpendate(String opendate)
    {
        this.opendate = opendate;
    }

    public String getCleardate()
    {
        return cleardate;
    }

    public void setCleardate(String cleardate)
    {
        this.cleardate = cleardate;
    }

    public List<SimulationHoldDetailsList> getDetail()
    {
        return detail;
    }

    public void setDetail(List<SimulationHoldDetailsList> detail)
    {
        this.detail = detail;
    }

    
    
}
