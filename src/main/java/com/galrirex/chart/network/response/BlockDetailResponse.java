/*
 * Adds the block id of a detail reply to the shared Response fields, with a plain getter and
 * setter.
 */
package com.galrirex.chart.network.response;

/**
 * 板块内容应答包 (S_BlockDetail): the block the stock codes belong to.
 */
public class BlockDetailResponse extends Response {

	private int blockId;

	public int getBlockId() {
		return blockId;
	}

	public void setBlockId(int blockId) {
		this.blockId = blockId;
	}
}
