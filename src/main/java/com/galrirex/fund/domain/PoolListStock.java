/*
 * Describes one stock in a pool list: its name, number, pinyin, entry time, zhuxian label, price
 * change ratio, holding fund name and hold flag, plus two operation counts. It is a serializable
 * bean whose accessors only store and return values, with no logic linking one field to another.
 */
package com.galrirex.fund.domain;

import java.io.Serializable;

public class PoolListStock implements Serializable {
    /**
     * This fixed serialVersionUID must stay unchanged for earlier serialized instances to remain
     * readable; a new value makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 7644975445720965444L;
    private String stockname;
    private String stockno;
    private String pinyin;
    private String intime;
    /**
     * operatetime and alloperatetime are separate ints; nothing here keeps one at or below the
     * other or derives either, so the caller must set both.
     */
    private int operatetime;
    private String zhuxian;
    /**
     * pricechageratio is stored as given and is never recomputed, since the class holds no price
     * fields to derive it from.
     */
    private double pricechageratio;
    private String fundname;
    private boolean ishold;

    public String getStockname() {
        return stockname;
    }

    public void setStockname(String stockname) {
        this.stockname = stockname;
    }

    public String getStockno() {
        return stockno;
    }

    public void setStockno(String stockno) {
        this.stockno = stockno;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public int getOperatetime() {
        return operatetime;
    }

    public void setOperatetime(int operatetime) {
        this.operatetime = operatetime;
    }

    private int alloperatetime;


    public int getAlloperatetime() {
        return alloperatetime;
    }

    public void setAlloperatetime(int alloperatetime) {
        this.alloperatetime = alloperatetime;
    }

    public String getZhuxian() {
        return zhuxian;
    }

    public void setZhuxian(String zhuxian) {
        this.zhuxian = zhuxian;
    }

	public String getFundname() {
		return fundname;
	}

	public void setFundname(String fundname) {
		this.fundname = fundname;
	}

	public double getPricechageratio() {
		return pricechageratio;
	}

	public void setPricechageratio(double pricechageratio) {
		this.pricechageratio = pricechageratio;
	}

	/**
	 * Returns the flag last passed to setIshold, or false if it was never set.
	 */
	public boolean ishold() {
		return ishold;
	}

	public void setIshold(boolean ishold) {
		this.ishold = ishold;
	}
}
