/*
 * Builds the request for one block's member stocks under the quote major code.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.BlockDetailRequest;
import com.galrirex.chart.utils.ByteUtils;

/***
 * 请求板块案例内股票信息
 * 
 * 网络协议组装
 *        请求报文
 * 4字节板块ID
 * 4字节数据版本
 * 4字节数据时间
 */
public class BlockDetailSObject extends BaseSObject {
	/** 请求对象 */
	private BlockDetailRequest blockDetailRequest;

	/**
	 * The private no-arg constructor leaves the request null, and build dereferences the request.
	 */
	private BlockDetailSObject() {

	}

	public BlockDetailSObject(BlockDetailRequest blockDetailRequest) {
		_major = NetWorkConstants.BT_QUOTE;
		_minor = NetWorkConstants.STQ_BLOCKDETAIL;
		this.blockDetailRequest = blockDetailRequest;
	}

	@Override
	public byte[] build() throws DataFormatException {
		// 13-byte body: a minor byte, then 4 bytes each of block ID, data version and data time.
		byte[] s = new byte[4 + 4 + 5];
		int p = 0;
		s[p++] = blockDetailRequest.getMinor();
		System.arraycopy(ByteUtils.integer2bytes(blockDetailRequest.getBlockId()), 0, s, p, 4);
		p += 4;
		System.arraycopy(ByteUtils.integer2bytes(blockDetailRequest.getDataVersionInfo().getDataVersion()), 0, s, p, 4);
		p += 4;
		// Only the first four bytes of the array long2Bytes returns are copied, filling the final
		// slot at offset 9.
		System.arraycopy(ByteUtils.long2Bytes(blockDetailRequest.getDataVersionInfo().getDataLastTime()), 0, s, p, 4);
		return super.build(s);
	}

}
