/*
 * Adds the block type id to the minor, data size and version info inherited from Response.
 */
package com.galrirex.chart.network.response;

/**
 * s->NS_Base_Response->BlockTypeResponse
 * 查询板块类型应答包
 *
 */
public class BlockTypeResponse extends Response {
	
	/** 请求板块的类型
	 * 1=ETF分类
	 * 2=地域分类
	 * 3=行业分类
	 * 4=概念板块
	 * */
	private byte blockTypeID;
	
	public byte getBlockTypeID() {
		return blockTypeID;
	}
	public void setBlockTypeID(byte blockTypeID) {
		this.blockTypeID = blockTypeID;
	}
	
}
