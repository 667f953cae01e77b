/*
 * Holds a minor code and the version info for a block request; outside code must pass the version
 * info through the public constructor, since the no-arg one is private.
 */
package com.galrirex.chart.network.request;

import com.galrirex.chart.entity.DataVersionInfo;

/**
 * title:BlockRequest.java 包括板块名称，板块成员，板块分类。
 */
public class BlockRequest extends Request{

    private byte minor;

    private DataVersionInfo dataVersionInfo;

	private BlockRequest() {
		// 不用考虑这个构造函数
	}

	public BlockRequest(DataVersionInfo dataVersionInfo) {
		this.dataVersionInfo = dataVersionInfo;
	}

	/**
	 * minor starts at zero until setMinor is called.
	 */
	@Override
    public byte getMinor() {
        return minor;
    }

    @Override
    public void setMinor(byte minor) {
        this.minor = minor;
    }

	public DataVersionInfo getDataVersionInfo() {
		return dataVersionInfo;
	}

	public void setDataVersionInfo(DataVersionInfo dataVersionInfo) {
		this.dataVersionInfo = dataVersionInfo;
	}
}
