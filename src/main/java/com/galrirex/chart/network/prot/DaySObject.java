/*
 * Builds an outgoing historical-data request. The constructor takes the minor code from the
 * request under the quote major code. build() packs the stock code, datetime, count and version
 * data into a 25-byte body for the inherited build(byte[]).
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.HisRequest;
import com.galrirex.chart.utils.ByteUtils;

public class DaySObject extends BaseSObject {

	private HisRequest hisRequest;

	public DaySObject(HisRequest hisRequest) {
		_major = NetWorkConstants.BT_QUOTE;
		_minor = hisRequest.getMinor();
		this.hisRequest = hisRequest;
	}

	@Override
	public byte[] build() throws DataFormatException {
		
		// 1 minor byte + 8 code bytes + four 4-byte fields = 25.
		int length = 25;

		byte[] bTmp = new byte[length];

		int pIndex = 0;
		int pLength;
		
		byte[] bMinor = { hisRequest.getMinor() };
		pLength = 1 ;
		System.arraycopy(bMinor, 0, bTmp, pIndex, pLength);
		pIndex += pLength;
		
		// The default-charset stock code must supply at least 8 bytes: longer codes are cut to 8,
		// and shorter ones make arraycopy throw IndexOutOfBoundsException.
		byte[] bCode = hisRequest.getStkcode().getBytes();
		pLength = 8 ;
		System.arraycopy(bCode, 0, bTmp, pIndex, pLength);
		pIndex += pLength;
		
		byte[] bDatetime = ByteUtils.integer2bytes(hisRequest.getDatetime());
		pLength = 4 ;
		System.arraycopy(bDatetime, 0, bTmp, pIndex, pLength);
		pIndex += pLength;
		
		byte[] bCount = ByteUtils.integer2bytes(hisRequest.getCount());
		pLength = 4 ;
		System.arraycopy(bCount, 0, bTmp, pIndex, pLength);
		pIndex += pLength;
		
		byte[] bDataSize = ByteUtils.integer2bytes(hisRequest.getDataVersionInfo().getDataSize());
		pLength = 4 ;
		System.arraycopy(bDataSize, 0, bTmp, pIndex, pLength);
		pIndex += pLength;
		
		// Copies only the first 4 bytes of the array that long2Bytes returns.
		byte[] bDataLastTime = ByteUtils.long2Bytes(hisRequest.getDataVersionInfo().getDataLastTime());
		pLength = 4 ;
		System.arraycopy(bDataLastTime, 0, bTmp, pIndex, pLength);
		pIndex += pLength;
		
		byte[] Tmp = super.build(bTmp);

		return Tmp;
	}
}
