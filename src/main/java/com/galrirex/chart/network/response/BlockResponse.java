/*
 * Holds the minor code, version info and data size from a block response; it does not extend
 * Response, so it cannot be passed where a Response is expected.
 */
package com.galrirex.chart.network.response;

import com.galrirex.chart.entity.DataVersionInfo;

/**
 * title:BlockResponse.java 板块请求的回应
 */
public class BlockResponse {

    private byte minor;

	private DataVersionInfo dataVersionInfo;

	private int dataSize;

	public byte getMinor() {
		return minor;
	}

	public void setMinor(byte minor) {
		this.minor = minor;
	}

	public DataVersionInfo getDataVersionInfo() {
		return dataVersionInfo;
	}

	public void setDataVersionInfo(DataVersionInfo dataVersionInfo) {
		this.dataVersionInfo = dataVersionInfo;
	}

	public int getDataSize() {
		return dataSize;
	}

	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}

	
}
