/*
 * Builds a finance request that names stock codes. The body is a minor byte, a 4-byte count, then
 * 8 bytes per code, and the inherited build(byte[]) turns it into the returned bytes.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.FinRequest;
import com.galrirex.chart.utils.ByteUtils;

public class FinSObject2 extends BaseSObject {

	private FinRequest request;

	private FinSObject2() {
	}

	public FinSObject2(FinRequest request) {
		_major = NetWorkConstants.BT_FINANCE;
		_minor = request.getMinor();
		this.request = request;
	}

	@Override
	public byte[] build() throws DataFormatException {
		
		// 1 minor byte + 4 count bytes + 8 per code; a count of 3 gives 5 + 24 = 29 bytes.
		int length = 5 + request.getCount()*8;

		byte[] bTmp = new byte[length];

		int pIndex = 0;
		int pLength;
		
		byte[] bMinor = { request.getMinor() };
		pLength = 1 ;
		System.arraycopy(bMinor, 0, bTmp, pIndex, pLength);
		pIndex += pLength;
		
		byte[] bArCount = ByteUtils.integer2bytes(request.getCount());
		pLength = 4 ;
		System.arraycopy(bArCount, 0, bTmp, pIndex, pLength);
		pIndex += pLength;
		
		// The loop walks every entry of getStkCodes, whatever the count says. More codes than
		// count overrun the array and make arraycopy throw IndexOutOfBoundsException, while fewer
		// leave zero bytes at the end. Each code needs at least 8 default-charset bytes.
		for(StkCode stkCode : request.getStkCodes()) {
			byte[] bArCode = stkCode.getCode().getBytes();
			pLength = 8 ;
			System.arraycopy(bArCode, 0, bTmp, pIndex, pLength);
			pIndex += pLength;
		}
		

		byte[] Tmp = super.build(bTmp);

		return Tmp;
	}
}
