/*
 * Holds the time, record count, stock code and version info for a history request; it declares no
 * minor, so the inherited getMinor and setMinor apply.
 */
package com.galrirex.chart.network.request;

import com.galrirex.chart.entity.DataVersionInfo;

/**
 * 79E his
 */
public class HisRequest extends Request {


    /**
     * 时间
     */
    private int datetime;

    private DataVersionInfo dataVersionInfo;

    /**
     * 记录个数 定义为uint32
     */
    private int count;
    
    /**
     * 股票代码 j e.g. SH600000, SZ000001 etc
     * 如果stkcode=““ 不区分股票代码
     * 
     */
    private String stkcode;
    

	public String getStkcode() {
		return stkcode;
	}

	public void setStkcode(String stkcode) {
		this.stkcode = stkcode;
	}

	public int getDatetime() {
        return datetime;
    }

    public void setDatetime(int datetime) {
        this.datetime = datetime;
    }

	public DataVersionInfo getDataVersionInfo() {
		return dataVersionInfo;
	}

	public void setDataVersionInfo(DataVersionInfo dataVersionInfo) {
		this.dataVersionInfo = dataVersionInfo;
	}

	public int getCount() {
		return count;
	}

	/**
	 * count is defined as uint32 but held in a Java int, so values above 2147483647 read back
	 * negative, e.g. 4294967295 becomes -1.
	 */
	public void setCount(int count) {
		this.count = count;
	}
}
