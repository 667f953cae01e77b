/*
 * Holds the market, code table subtype, data size and version info from a code table reply; it
 * does not extend Response, and the no-arg constructor leaves dataVersionInfo null.
 */
package com.galrirex.chart.network.response;

import com.galrirex.chart.entity.DataVersionInfo;

/**
 *
 * 代码表应答包
 *
 */
public class CodeTableResponse {

	/**
	 * 所请求的市场
	 * ss，sh
	 */
	private String market;

	/**
	 * 代码表子类型
	 */
	private byte codeTableChildType;

	/**
	 * 结构的个数  -- 暂不用，所以定义成int型
	 */
	private int dataSize;

    private DataVersionInfo dataVersionInfo;

	public CodeTableResponse() {
	}

	public CodeTableResponse(DataVersionInfo dataVersionInfo) {
    	this.dataVersionInfo = dataVersionInfo;
    }
	
	/**
	 * The byte is widened to int with its sign, so a stored (byte) 0xF0 comes back as -16, not
	 * 240.
	 */
	public int getCodeTableChildType() {
		return codeTableChildType;
	}

	public void setCodeTableChildType(byte codeTableChildType) {
		this.codeTableChildType = codeTableChildType;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public int getDataSize() {
		return dataSize;
	}

	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}

	public DataVersionInfo getDataVersionInfo() {
		return dataVersionInfo;
	}

	public void setDataVersionInfo(DataVersionInfo dataVersionInfo) {
		this.dataVersionInfo = dataVersionInfo;
	}
}
