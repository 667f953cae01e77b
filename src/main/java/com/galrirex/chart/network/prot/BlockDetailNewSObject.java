/*
 * Builds the full block-detail request under the quote major code; its body is a single 4-byte
 * integer, always zero as built here.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.utils.ByteUtils;

/***
 * 请求板块详细信息数据
 * 
 * 网络协议组装
 *         请求报文
 * 4字节数据版本	
 */
public class BlockDetailNewSObject extends BaseSObject {
	public BlockDetailNewSObject() {
		_major = NetWorkConstants.BT_QUOTE;
		_minor = NetWorkConstants.STQ_BLOCKDETAIL_FULL;
	}

	@Override
	public byte[] build() throws DataFormatException {
		byte[] b = new byte[4];
		System.arraycopy(ByteUtils.integer2bytes(0), 0, b, 0, 4);
		return super.build(b);
	}
}
