package com.galrirex.chart.network.response;

/**
 *     协议 79E his
 */
public class HisResponse  extends Response {

    /**
     * 股票代码 j e.g. SH600000, SZ000001 etc
     * 如果stkcode=““ 不区分股票代码
     * 
     */
    private String stkcode;

	/**
	 * Only stkcode is added; version, minor and dataSize come from Response.
	 */
	public String getStkcode() {
		return stkcode;
	}

	public void setStkcode(String stkcode) {
		this.stkcode = stkcode;
	}
}
