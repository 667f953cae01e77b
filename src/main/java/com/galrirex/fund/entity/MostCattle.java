package com.galrirex.fund.entity;

/**
 * 最牛个股
 */
public class MostCattle {
    private String stockno;
    private String stockname;
    private String bright;
    private String entrytime;
    private String updatetime;
    private double weekupratio;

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

    public String getBright() {
        return bright;
    }

    public void setBright(String bright) {
        this.bright = bright;
    }

    public String getEntrytime() {
        return entrytime;
    }

    public void setEntrytime(String entrytime) {
        this.entrytime = entrytime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public double getWeekupratio() {
        return weekupratio;
    }

    public void setWeekupratio(double weekupratio) {
        this.weekupratio = weekupratio;
    }
}
