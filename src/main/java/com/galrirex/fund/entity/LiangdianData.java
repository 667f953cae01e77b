package com.galrirex.fund.entity;

/**
 * 个股亮点
 */
public class LiangdianData {
    private String title;
    private String imgurl;
    private double nowprice;
    private double openprice;
    private double yesterdayclose;
    private double pricepoints;
    private double upratio;
    private long vol;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public double getNowprice() {
        return nowprice;
    }

    public void setNowprice(double nowprice) {
        this.nowprice = nowprice;
    }

    public double getOpenprice() {
        return openprice;
    }

    public void setOpenprice(double openprice) {
        this.openprice = openprice;
    }

    public double getYesterdayclose() {
        return yesterdayclose;
    }

    public void setYesterdayclose(double yesterdayclose) {
        this.yesterdayclose = yesterdayclose;
    }

    public double getPricepoints() {
        return pricepoints;
    }

    public void setPricepoints(double pricepoints) {
        this.pricepoints = pricepoints;
    }

    public double getUpratio() {
        return upratio;
    }

    public void setUpratio(double upratio) {
        this.upratio = upratio;
    }

    public long getVol() {
        return vol;
    }

    public void setVol(long vol) {
        this.vol = vol;
    }
}
