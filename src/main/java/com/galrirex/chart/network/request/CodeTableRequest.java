/*
 * Holds the market, minor code and version info for a code table request. minor starts at 0x10
 * under either constructor and only changes through setMinor; the no-arg constructor leaves
 * dataVersionInfo null.
 */
package com.galrirex.chart.network.request;

import com.galrirex.chart.entity.DataVersionInfo;

/**
 * 79E 代码表
 *
 */
public class CodeTableRequest extends Request {


	/**
	 * 目前固定request minno 画道理
	 */
	private byte minor = 0x10;
	/**
	 * 所请求的市场
	 * 如深市、沪市、自选
	 */
	private String market;

	
    private DataVersionInfo dataVersionInfo;

	public CodeTableRequest() {
	}

	public CodeTableRequest(DataVersionInfo dataVersionInfo) {
    	this.dataVersionInfo = dataVersionInfo;
    }

	@Override
	public byte getMinor() {
		return minor;
	}

	@Override
	public void setMinor(byte minor) {
		this.minor = minor;
	}
	
    public String getMarket() {
        return market;
    }

    /**
     * market has no default, so it stays null until set.
     */
    public void setMarket(String market) {
        this.market = market;
    }

	public DataVersionInfo getDataVersionInfo() {
		return dataVersionInfo;
	}

	public void setDataVersionInfo(DataVersionInfo dataVersionInfo) {
		this.dataVersionInfo = dataVersionInfo;
	}

}
