/*
 * Holds one stock's quote snapshot as a plain mutable bean: the stock's number and name, current
 * and reference prices, five price levels with their volumes on each of the buy and sell sides,
 * and a few change figures. No method computes or checks anything; each getter returns its field
 * and each setter overwrites it, so a caller fills the object field by field and readers see
 * whatever was last set. Unset numbers read as 0, unset strings as null and the boolean as false,
 * so a price of 0 cannot be told apart from one that was never filled.
 */
package com.galrirex.fund.entity;

/**
 * ***************************************************
 * 
 * @function：具体股票详细
 **************************************************
 */

public class FiveSpeed {
    private String stockno;
    private String stockname;
    private double nowprice;//当前价格
    private double assistnowprice;
    private double yesterdayclose;//昨日收盘
    private double openprice;//今日开盘
    private double currentbuy;//今日最大买入
    private double currentsell;//今日最小卖出
    /**
     * The five buy-side levels are separate fields rather than an array, so code that walks the
     * levels must call each numbered getter in turn; the class imposes no ordering among the five
     * values.
     */
    private double buyprice1;
    private double buyprice2;
    private double buyprice3;
    private double buyprice4;
    private double buyprice5;
    /**
     * Sell-side levels mirror the buy side; nothing here checks how any sell price relates to any
     * buy price, and a level that was never set stays at 0.
     */
    private double sellprice1;
    private double sellprice2;
    private double sellprice3;
    private double sellprice4;
    private double sellprice5;
    /**
     * Each buyvolN pairs with the buypriceN of the same number only by naming; setting a price
     * does not touch its volume, so both must be set for a level to be complete. Volumes are
     * doubles, so fractional values are kept as given.
     */
    private double buyvol1;
    private double buyvol2;
    private double buyvol3;
    private double buyvol4;
    private double buyvol5;
    /**
     * Sell volumes pair with sellpriceN by number in the same way as on the buy side.
     */
    private double sellvol1;
    private double sellvol2;
    private double sellvol3;
    private double sellvol4;
    private double sellvol5;
    /**
     * Exposed through isIssidecar and setIssidecar, which under the JavaBeans naming rule give a
     * property named issidecar.
     */
    private boolean issidecar;
    /**
     * upratio and upamount are stored as given, not derived from nowprice and yesterdayclose, so a
     * caller that updates the price must also update these two or they fall out of step.
     */
    private double upratio;
    private double upamount;
    /**
     * Unlike the other ratio fields this is an int, so it cannot hold a fraction; passing a double
     * needs an explicit cast, which truncates toward zero, so 9.9 becomes 9.
     */
    private int uplimitratio;
    
    
    
    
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
    public double getNowprice() {
        return nowprice;
    }
    public void setNowprice(double nowprice) {
        this.nowprice = nowprice;
    }
    public double getAssistnowprice() {
        return assistnowprice;
    }
    public void setAssistnowprice(double assistnowprice) {
        this.assistnowprice = assistnowprice;
    }
    public double getYesterdayclose() {
        return yesterdayclose;
    }
    public void setYesterdayclose(double yesterdayclose) {
        this.yesterdayclose = yesterdayclose;
    }
    public double getOpenprice() {
        return openprice;
    }
    public void setOpenprice(double openprice) {
        this.openprice = openprice;
    }
    public double getCurrentbuy() {
        return currentbuy;
    }
    public void setCurrentbuy(double currentbuy) {
        this.currentbuy = currentbuy;
    }
    public double getCurrentsell() {
        return currentsell;
    }
    public void setCurrentsell(double currentsell) {
        this.currentsell = currentsell;
    }
    public double getBuyprice1() {
        return buyprice1;
    }
    public void setBuyprice1(double buyprice1) {
        this.buyprice1 = buyprice1;
    }
    public double getBuyprice2() {
        return buyprice2;
    }
    public void setBuyprice2(double buyprice2) {
        this.buyprice2 = buyprice2;
    }
    public double getBuyprice3() {
        return buyprice3;
    }
    public void setBuyprice3(double buyprice3) {
        this.buyprice3 = buyprice3;
    }
    public double getBuyprice4() {
        return buyprice4;
    }
    public void setBuyprice4(double buyprice4) {
        this.buyprice4 = buyprice4;
    }
    public double getBuyprice5() {
        return buyprice5;
    }
    public void setBuyprice5(double buyprice5) {
        this.buyprice5 = buyprice5;
    }
    public double getSellprice1() {
        return sellprice1;
    }
    public void setSellprice1(double sellprice1) {
        this.sellprice1 = sellprice1;
    }
    public double getSellprice2() {
        return sellprice2;
    }
    public void setSellprice2(double sellprice2) {
        this.sellprice2 = sellprice2;
    }
    public double getSellprice3() {
        return sellprice3;
    }
    public void setSellprice3(double sellprice3) {
        this.sellprice3 = sellprice3;
    }
    public double getSellprice4() {
        return sellprice4;
    }
    public void setSellprice4(double sellprice4) {
        this.sellprice4 = sellprice4;
    }
    public double getSellprice5() {
        return sellprice5;
    }
    public void setSellprice5(double sellprice5) {
        this.sellprice5 = sellprice5;
    }
    public double getBuyvol1() {
        return buyvol1;
    }
    public void setBuyvol1(double buyvol1) {
        this.buyvol1 = buyvol1;
    }
    public double getBuyvol2() {
        return buyvol2;
    }
    public void setBuyvol2(double buyvol2) {
        this.buyvol2 = buyvol2;
    }
    public double getBuyvol3() {
        return buyvol3;
    }
    public void setBuyvol3(double buyvol3) {
        this.buyvol3 = buyvol3;
    }
    public double getBuyvol4() {
        return buyvol4;
    }
    public void setBuyvol4(double buyvol4) {
        this.buyvol4 = buyvol4;
    }
    public double getBuyvol5() {
        return buyvol5;
    }
    public void setBuyvol5(double buyvol5) {
        this.buyvol5 = buyvol5;
    }
    public double getSellvol1() {
        return sellvol1;
    }
    public void setSellvol1(double sellvol1) {
        this.sellvol1 = sellvol1;
    }
    public double getSellvol2() {
        return sellvol2;
    }
    public void setSellvol2(double sellvol2) {
        this.sellvol2 = sellvol2;
    }
    public double getSellvol3() {
        return sellvol3;
    }
    public void setSellvol3(double sellvol3) {
        this.sellvol3 = sellvol3;
    }
    public double getSellvol4() {
        return sellvol4;
    }
    public void setSellvol4(double sellvol4) {
        this.sellvol4 = sellvol4;
    }
    public double getSellvol5() {
        return sellvol5;
    }
    public void setSellvol5(double sellvol5) {
        this.sellvol5 = sellvol5;
    }
    public boolean isIssidecar() {
        return issidecar;
    }
    public void setIssidecar(boolean issidecar) {
        this.issidecar = issidecar;
    }
    public double getUpratio() {
        return upratio;
    }
    public void setUpratio(double upratio) {
        this.upratio = upratio;
    }
    public double getUpamount() {
        return upamount;
    }
    public void setUpamount(double upamount) {
        this.upamount = upamount;
    }
    public int getUplimitratio() {
        return uplimitratio;
    }
    public void setUplimitratio(int uplimitratio) {
        this.uplimitratio = uplimitratio;
    }
    
    

}
