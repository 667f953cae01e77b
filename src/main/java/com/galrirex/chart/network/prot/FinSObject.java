/*
 * Builds a finance request under the finance major code, with a 5-byte body that starts with the
 * request's minor code, for the inherited build(byte[]).
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.Request;

public class FinSObject extends BaseSObject {

	private Request request;

	/**
	 * Private, so each instance holds a request.
	 */
	private FinSObject() {
	}

	public FinSObject(Request request) {
		_major = NetWorkConstants.BT_FINANCE;
		_minor = request.getMinor();
		this.request = request;
	}

	@Override
	public byte[] build() throws DataFormatException {
		
		// Only the first byte is written; Java zero-fills the other four.
		int length = 5;

		byte[] bTmp = new byte[length];

		int pIndex = 0;
		int pLength;
		
		byte[] bMinor = { request.getMinor() };
		pLength = 1 ;
		System.arraycopy(bMinor, 0, bTmp, pIndex, pLength);
		pIndex += pLength;
		
		

		byte[] Tmp = super.build(bTmp);

		return Tmp;
	}
}
