/*
 * Encodes a daily fund-ranking query for one stock as a fixed 25-byte body under major
 * BT_QUOTE_ANALYSE. The constructor keeps the HisRequest, and build serializes it through
 * AbstractSObject.build. Body offsets are: minor 0, code 1 to 8, start date 9, day count 13, data
 * size 17, last time 21.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.HisRequest;
import com.galrirex.chart.utils.ByteUtils;

/**
 * 资金日排查询
 */
public class AmountDaySObject extends AbstractSObject {

	private HisRequest hisRequest;

	/**
	 * Kept private so an instance cannot be made without a request.
	 */
	@SuppressWarnings("unused")
	private AmountDaySObject() {
	}

	/*
	 * 0 1 1 字节 通迅标识(见数据描述) 1 8 8 字节 证券代码(含停牌标志) 9 4 4 字节 查询最小日期 13 4 4
	 * 字节 查询天数 17 4 4 字节 数据版本 21 4 4 字节 数据最后日期
	 */
	public AmountDaySObject(HisRequest request) {
		_major = NetWorkConstants.BT_QUOTE_ANALYSE;
		_minor = request.getMinor();
		hisRequest = request;
	}

	@Override
	public byte[] build() throws DataFormatException {
		int len = 0;
		byte[] bodyBytes = new byte[25];
		System.arraycopy(new byte[] { hisRequest.getMinor() }, 0, bodyBytes,
				len, 1);
		len += 1;
		// Copies exactly 8 bytes of the code. A code that encodes to fewer than 8 bytes in the
		// default charset makes System.arraycopy throw IndexOutOfBoundsException.
		System.arraycopy(hisRequest.getStkcode().getBytes(), 0, bodyBytes, len,
				8);
		len += 8;
		System.arraycopy(ByteUtils.integer2bytes(hisRequest.getDatetime()), 0,
				bodyBytes, len, 4);
		len += 4;
		System.arraycopy(ByteUtils.integer2bytes(hisRequest.getCount()), 0,
				bodyBytes, len, 4);
		len += 4;
		System.arraycopy(ByteUtils.integer2bytes(hisRequest
				.getDataVersionInfo().getDataSize()), 0, bodyBytes, len, 4);
		len += 4;
		// Only the first four bytes returned by long2Bytes fill offsets 21 to 24.
		System.arraycopy(ByteUtils.long2Bytes(hisRequest
				.getDataVersionInfo().getDataLastTime()), 0, bodyBytes, len, 4);
		return super.build(bodyBytes);
	}

}
