/*
 * Carries a block id, a minor code and the version info for a block detail request; the private
 * no-arg constructor leaves the version-info constructor as the only way to build one from outside
 * the class.
 */
package com.galrirex.chart.network.request;

import com.galrirex.chart.entity.DataVersionInfo;

/**
 * 板块内容请求包 S_BlockDetailNew
 *
 */
public class BlockDetailRequest extends Request {

	private byte minor;
	private int blockId;
	private DataVersionInfo dataVersionInfo;

	private BlockDetailRequest() {
		// 不用考虑这个构造函数
	}

	public BlockDetailRequest(DataVersionInfo dataVersionInfo) {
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

	public int getBlockId() {
		return blockId;
	}

	public void setBlockId(int blockId) {
		this.blockId = blockId;
	}

	public DataVersionInfo getDataVersionInfo() {
		return dataVersionInfo;
	}

	/**
	 * Replaces the reference given at construction; null is stored as is.
	 */
	public void setDataVersionInfo(DataVersionInfo dataVersionInfo) {
		this.dataVersionInfo = dataVersionInfo;
	}
}
