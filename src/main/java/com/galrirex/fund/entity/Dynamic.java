/*
 * Carries one holding-update entry as a plain bean: ten independent fields, each read and written
 * only through its own getter and setter, with no checks, conversions or links between them.
 */
package com.galrirex.fund.entity;

/**
 * 持仓动态
 */
public class Dynamic {
    private int id;
    private String title;
    private String content;
    private String imgurl;
    private String stockno;
    private String stockname;
    /**
     * The creation time is kept as text exactly as supplied; nothing here parses or validates it,
     * so ordering or formatting it is left to the code that reads it.
     */
    private String createdtime;
    private String gotourl;
    /**
     * linktype and linkvalue are stored separately and never checked against each other here; an
     * unset linktype reads as 0 and an unset linkvalue as null.
     */
    private int linktype;
    private String linkvalue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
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

    public String getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public String getGotourl() {
        return gotourl;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }

    public int getLinktype() {
        return linktype;
    }

    public void setLinktype(int linktype) {
        this.linktype = linktype;
    }

    public String getLinkvalue() {
        return linkvalue;
    }

    public void setLinkvalue(String linkvalue) {
        this.linkvalue = linkvalue;
    }
}
