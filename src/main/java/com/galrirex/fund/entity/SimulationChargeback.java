package com.galrirex.fund.entity;

/**
 * 模拟交易的委托(可撤单)
 */
public class SimulationChargeback {
    private int orderid;
    private String stockno;
    private String stockname;
    private int amount;
    private double price;
    private String createdtime;
    private int deartype;
    private int delegattype;

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getStockno() {
        return stockno;
    }

    public void setStockno(String stockno) {
        this.stockno = stockno;
    }

    public String getStockname() {
        return stockname;
    }

    public void setStockname(String stockname) {
        this.stockname = stockname;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public int getDeartype() {
        return deartype;
    }

    public void setDeartype(int deartype) {
        this.deartype = deartype;
    }

    public int getDelegattype() {
        return delegattype;
    }

    public void setDelegattype(int delegattype) {
        this.delegattype = delegattype;
    }
}
