/*
 * Mutable Serializable bean for one stock entry: id, stock number and name, current price, price
 * change ratio, three boolean flags and two int-typed markers. Each field is read and written
 * directly through its accessor pair, with no validation and no derived values.
 */
package com.galrirex.fund.entity;

import java.io.Serializable;

public class SelfStock implements Serializable
{

    /**
     * Fixed serialization version; it is a class-wide constant, not per-instance state.
     */
    private static final long serialVersionUID = -882273380869644907L;
    
    private int id;
    
    private String stockno;
    
    private String stockname;
    
    private double currentprice;
    
    private double pricechangeratio;
    
    //侧边栏
    private boolean issidecar;

    private boolean hasalert;

    private boolean isinstockpool;

    /**
     * ischecked and hasselect are int rather than boolean, so callers can store any int value
     * here; the class itself gives no meaning to particular numbers, and both start at 0.
     */
    private int ischecked;

    private int hasselect;
  

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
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

    public double getCurrentprice()
    {
        return currentprice;
    }

    public void setCurrentprice(double currentprice)
    {
        this.currentprice = currentprice;
    }

    public double getPricechangeratio()
    {
        return pricechangeratio;
    }

    public void setPricechangeratio(double pricechangeratio)
    {
        this.pricechangeratio = pricechangeratio;
    }

    /**
     * Static, so it can be called without an instance; it returns the same constant that
     * serialization uses.
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

    public boolean isIssidecar() {
        return issidecar;
    }

    public void setIssidecar(boolean issidecar) {
        this.issidecar = issidecar;
    }

    public boolean isHasalert() {
        return hasalert;
    }

    public void setHasalert(boolean hasalert) {
        this.hasalert = hasalert;
    }

    public boolean isIsinstockpool() {
        return isinstockpool;
    }

    public void setIsinstockpool(boolean isinstockpool) {
        this.isinstockpool = isinstockpool;
    }

    public int getIschecked() {
        return ischecked;
    }

    public void setIschecked(int ischecked) {
        this.ischecked = ischecked;
    }

    public int getHasselect() {
        return hasselect;
    }

    public void setHasselect(int hasselect) {
        this.hasselect = hasselect;
    }

    
}
