/*
 * Builds the block definition request under the quote major code from the request's version info.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.BlockRequest;
import com.galrirex.chart.utils.ByteUtils;

/***
 * 请求板块定义接口服务器实体
 * 
 * 网络协议组装
 *         请求报文
 * 4字节数据版本 
 * 4字节数据时间
 */
public class BlockSObject extends BaseSObject {
	/** 请求对象 */
	private BlockRequest blockRequest;

	/**
	 * The private no-arg constructor leaves blockRequest null, and build dereferences it, so only
	 * the public constructor gives a usable builder.
	 */
	private BlockSObject() {

	};

	public BlockSObject(BlockRequest blockRequest) {
		_major = NetWorkConstants.BT_QUOTE;
		_minor = NetWorkConstants.STQ_BLOCK;
		this.blockRequest = blockRequest;
	}

	@Override
	public byte[] build() throws DataFormatException {
		// 9-byte body: a minor byte, a 4-byte data version, then the first four bytes long2Bytes
		// returns for the last time.
		byte[] s = new byte[4 + 5];
		int p = 0;
		s[p++] = blockRequest.getMinor();
		System.arraycopy(ByteUtils.integer2bytes(blockRequest.getDataVersionInfo().getDataVersion()), 0, s, p, 4);
		p += 4;
		System.arraycopy(ByteUtils.long2Bytes(blockRequest.getDataVersionInfo().getDataLastTime()), 0, s, p, 4);

		return super.build(s);
	}

}
