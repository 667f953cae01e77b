/*
 * Builds the outgoing code-table request. The constructor fixes the major and minor type codes and
 * keeps the request, and build() packs its fields into a 15-byte body that the inherited
 * build(byte[]) turns into the returned bytes.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.CodeTableRequest;
import com.galrirex.chart.utils.ByteUtils;

public class CodeTableSObject extends BaseSObject {

	private CodeTableRequest codeTableRequest;

	/**
	 * Private, so every instance holds a request, which build() uses without a null check.
	 */
	@SuppressWarnings("unused")
	private CodeTableSObject() {
	}

	public CodeTableSObject(CodeTableRequest codeTableRequest) {
		_major = NetWorkConstants.BT_QUOTE;
		_minor = NetWorkConstants.STQ_CODETABLE;
		this.codeTableRequest = codeTableRequest;
	}

	@Override
	public byte[] build() throws DataFormatException {
		
		// 1 minor byte + 2 market bytes + three 4-byte fields = 15.
		int length = 15;

		byte[] bTmp = new byte[length];

		int pIndex = 0;
		int pLength;
		
		byte[] bMinor = { codeTableRequest.getMinor() };
		pLength = 1 ;
		System.arraycopy(bMinor, 0, bTmp, pIndex, pLength);
		pIndex += pLength;
		
		// Exactly 2 bytes of the default-charset market string are copied: extra bytes are
		// dropped, and a shorter string makes arraycopy throw IndexOutOfBoundsException.
		byte[] bMarket = codeTableRequest.getMarket().getBytes();
		pLength = 2 ;
		System.arraycopy(bMarket, 0, bTmp, pIndex, pLength);
		pIndex += pLength;
		
		byte[] bDataVersion = ByteUtils.integer2bytes(codeTableRequest.getDataVersionInfo().getDataVersion());
		pLength = 4 ;
		System.arraycopy(bDataVersion, 0, bTmp, pIndex, pLength);
		pIndex += pLength;
		
		byte[] bDataSize = ByteUtils.integer2bytes(codeTableRequest.getDataVersionInfo().getDataSize());
		pLength = 4 ;
		System.arraycopy(bDataSize, 0, bTmp, pIndex, pLength);
		pIndex += pLength;
		
		// Only the first 4 bytes of the array that long2Bytes returns are copied into the last
		// slot.
		byte[] bDataLastTime = ByteUtils.long2Bytes(codeTableRequest.getDataVersionInfo().getDataLastTime());
		pLength = 4 ;
		System.arraycopy(bDataLastTime, 0, bTmp, pIndex, pLength);
		pIndex += pLength;
		
		byte[] Tmp = super.build(bTmp);

		return Tmp;
	}
}
