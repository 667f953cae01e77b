/*
 * Mutable Serializable bean holding an id, a customer id, a stock number and name, three
 * price-related doubles with one boolean flag per warning kind, plus current price and up ratio
 * values. Each private field is reached only through its getter and setter, which read or assign
 * it directly without checks. Callers can therefore set fields in any order, and no field depends
 * on another.
 */
package com.galrirex.fund.entity;

import java.io.Serializable;

public class SelfRemind implements Serializable
{

    /**
     * Fixed serialization version; keeping it unchanged lets previously serialized instances still
     * deserialize after compatible edits to the fields.
     */
    private static final long serialVersionUID = -670313253101557123L;
    
    private int id;
    
    private int customerid;
    
    private String stockno;
    
    private double highprice;
    
    private double lowprice;
    
    private double pricechangeratio;
    
    /**
     * The four boolean flags are independent of the numeric fields: setting highprice does not
     * turn on highwarn, and a fresh instance has every flag false until its setter runs.
     */
    private boolean newswarn;
    
    private boolean highwarn;
    
    private boolean lowwarn;
    
    private boolean pcrwarn;
    
    private String stockname;
    
    /**
     * nowprice and upratio default to 0.0 until set, so a reader cannot tell an unset value from a
     * real zero.
     */
    private double nowprice;
    
    private double upratio;
    
    

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getCustomerid()
    {
        return customerid;
    }

    public void setCustomerid(int customerid)
    {
        this.customerid = customerid;
    }

    public String getStockno()
    {
        return stockno;
    }

    public void setStockno(String stockno)
    {
        this.stockno = stockno;
    }

    public double getHighprice()
    {
        return highprice;
    }

    public void setHighprice(double highprice)
    {
        this.highprice = highprice;
    }

    public double getLowprice()
    {
        return lowprice;
    }

    public void setLowprice(double lowprice)
    {
        this.lowprice = lowprice;
    }

    public double getPricechangeratio()
    {
        return pricechangeratio;
    }

    public void setPricechangeratio(double pricechangeratio)
    {
        this.pricechangeratio = pricechangeratio;
    }

    public boolean isNewswarn()
    {
        return newswarn;
    }

    public void setNewswarn(boolean newswarn)
    {
        this.newswarn = newswarn;
    }


    public String getStockname()
    {
        return stockname;
    }

    public void setStockname(String stockname)
    {
        this.stockname = stockname;
    }

    public double getNowprice()
    {
        return nowprice;
    }

    public void setNowprice(double nowprice)
    {
        this.nowprice = nowprice;
    }

    public double getUpratio()
    {
        return upratio;
    }

    public void setUpratio(double upratio)
    {
        this.upratio = upratio;
    }

    public boolean isHighwarn()
    {
        return highwarn;
    }

    public void setHighwarn(boolean highwarn)
    {
        this.highwarn = highwarn;
    }

    public boolean isLowwarn()
    {
        return lowwarn;
    }

    public void setLowwarn(boolean lowwarn)
    {
        this.lowwarn = lowwarn;
    }

    public boolean isPcrwarn()
    {
        return pcrwarn;
    }

    public void setPcrwarn(boolean pcrwarn)
    {
        this.pcrwarn = pcrwarn;
    }

}
