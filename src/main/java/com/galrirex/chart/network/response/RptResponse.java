/*
 * Holds the minor code and data size from a market ranking reply; both are zero until set, and it
 * does not extend Response.
 */
package com.galrirex.chart.network.response;

/**
 * responses  79E 市场排行应答包
 */
public class RptResponse {

	private byte minor;
	
	/**
	 * 结构的个数
	 */
    private int dataSize;

	public byte getMinor() {
		return minor;
	}

	public void setMinor(byte minor) {
		this.minor = minor;
	}

	public int getDataSize() {
		return dataSize;
	}

	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}
}
