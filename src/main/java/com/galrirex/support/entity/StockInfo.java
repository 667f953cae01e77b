package com.galrirex.support.entity;

/**
 * 股票代码表的一行：代码、名称、拼音简写
 * <p>也是本地代码库(code)的表，id为自增主键</p>
 */
public class StockInfo {
    private int id;
    private String stockno;
    private String stockname;
    private String pinyin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
