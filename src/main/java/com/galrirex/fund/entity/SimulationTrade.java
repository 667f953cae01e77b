/*
 * Mutable bean, not Serializable, for one customer's simulated trading account. It holds status,
 * funding, available funds, market value, a profitrate, a randing int, a start date string and an
 * exceed value. It also holds two lists: data of SimulationTradeData and operatestock of
 * SimulationTradeOperateStock. Getters and setters pass values straight through, so funding,
 * availablefunds and marketvalue are never reconciled here.
 */
package com.galrirex.fund.entity;

import java.util.List;

public class SimulationTrade
{

    private int customerid;
    
    /**
     * status is a free-form String; this class enforces no set of allowed values.
     */
    private String status;
    
    private double funding;

    /**
     * randing is an int, so unlike the ratio fields it holds only whole numbers.
     */
    private int randing;

    private double profitrate;

    private double availablefunds;

    private double marketvalue;

    private String startdate;

    private double exceed;

    /**
     * Both lists are kept by reference, not copied, and start as null, so callers that read data
     * or operatestock before they are set must handle null.
     */
    private List<SimulationTradeData> data;

    private List<SimulationTradeOperateStock> operatestock;

    

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public int getCustomerid()
    {
        return customerid;
    }

    public void setCustomerid(int customerid)
    {
        this.customerid = customerid;
    }

    public double getFunding()
    {
        return funding;
    }

    public void setFunding(double funding)
    {
        this.funding = funding;
    }

    public int getRanding()
    {
        return randing;
    }

    public void setRanding(int randing)
    {
        this.randing = randing;
    }

    public double getProfitrate()
    {
        return profitrate;
    }

    public void setProfitrate(double profitrate)
    {
        this.profitrate = profitrate;
    }

    public double getAvailablefunds()
    {
        return availablefunds;
    }

    public void setAvailablefunds(double availablefunds)
    {
        this.availablefunds = availablefunds;
    }

    public double getMarketvalue()
    {
        return marketvalue;
    }

    public void setMarketvalue(double marketvalue)
    {
        this.marketvalue = marketvalue;
    }

    public String getStartdate()
    {
        return startdate;
    }

    public void setStartdate(String startdate)
    {
        this.startdate = startdate;
    }

    public double getExceed()
    {
        return exceed;
    }

    public void setExceed(double exceed)
    {
        this.exceed = exceed;
    }

    public List<SimulationTradeData> getData()
    {
        return data;
    }

    public void setData(List<SimulationTradeData> data)
    {
        this.data = data;
    }

    public List<SimulationTradeOperateStock> getOperatestock()
    {
        return operatestock;
    }

    public void setOperatestock(List<SimulationTradeOperateStock> operatestock)
    {
        this.operatestock = operatestock;
    }
    
    
}
