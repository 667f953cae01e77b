/*
 * Encodes a block fund-composition request under major BT_BLOCK as a 2-byte body (minor, then
 * block type ID), passed to AbstractSObject.build.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.BKDefaultListRequest;

/**
 * 板块资金构成
 */
public class AmountListSObject extends AbstractSObject {

	private BKDefaultListRequest request;

	/**
	 * Private so that build always has a request to read from.
	 */
	@SuppressWarnings("unused")
	private AmountListSObject() {
	}

	public AmountListSObject(BKDefaultListRequest request) {
		super();
		_major = NetWorkConstants.BT_BLOCK;
		_minor = request.getMinor();
		this.request = request;
	}

	@Override
	public byte[] build() throws DataFormatException {
		int index = 0;
		// Exactly two bytes long; the block type ID must fit in one byte as returned by
		// getBlockTypeID.
		byte[] data = new byte[2];
		data[index++] = request.getMinor();
		data[index++] = request.getBlockTypeID();
		return super.build(data);
	}

}
