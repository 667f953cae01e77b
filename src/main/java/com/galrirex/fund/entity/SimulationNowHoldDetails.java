/*
 * Mutable bean, not Serializable, describing one currently held stock. It holds price and ratio
 * doubles, share value and average price, int holding counts, a position value, a buy date string
 * and a detail list of SimulationHoldDetailsList rows. Accessors copy values straight in and out,
 * so none of the figures is derived from the others here.
 */
package com.galrirex.fund.entity;

import java.util.List;

public class SimulationNowHoldDetails
{

    private String stockno;

    private String stockname;

    private double newprice;

    /**
     * floatingrate and profitrate are independent doubles; setting one leaves the other unchanged.
     */
    private double floatingrate;

    private double profitrate;

    private double upratio;

    private double sharesvalue;

    private double avgprice;

    /**
     * holdings and avlholdings are separate ints with no check tying them together; the class does
     * not stop avlholdings from exceeding holdings, or either from going negative.
     */
    private int holdings;

    private int avlholdings;
    
    private double position;
    
    private String buydate;
    
    /**
     * Stored by reference: setDetail keeps the caller's list and getDetail hands back that same
     * list, so it is shared rather than copied; it is null until set.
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

    public double getFloatingrate()
    {
        return floatingrate;
    }

    public void setFloatingrate(double floatingrate)
    {
        this.floatingrate = floatingrate;
    }

    public double getProfitrate()
    {
        return profitrate;
    }

    public void setProfitrate(double profitrate)
    {
        this.profitrate = profitrate;
    }

    public double getUpratio()
    {
        return upratio;
    }

    public void setUpratio(double upratio)
    {
        this.upratio = upratio;
    }

    public double getSharesvalue()
    {
        return sharesvalue;
    }

    public void setSharesvalue(double sharesvalue)
    {
        this.sharesvalue = sharesvalue;
    }

    public double getAvgprice()
    {
        return avgprice;
    }

    public void setAvgprice(double avgprice)
    {
        this.avgprice = avgprice;
    }

    public int getHoldings()
    {
        return holdings;
    }

    public void setHoldings(int holdings)
    {
        this.holdings = holdings;
    }

    public int getAvlholdings()
    {
        return avlholdings;
    }

    public void setAvlholdings(int avlholdings)
    {
        this.avlholdings = avlholdings;
    }

    public double getPosition()
    {
        return position;
    }

    public void setPosition(double position)
    {
        this.position = position;
    }

    public String getBuydate()
    {
        return buydate;
    }

    public void setBuydate(String buydate)
    {
        this.buydate = buydate;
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
