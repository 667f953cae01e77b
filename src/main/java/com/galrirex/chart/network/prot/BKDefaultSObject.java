/*
 * Builds the block default-list request: the constructor fixes the block major and default-list
 * minor codes, and build passes a 2-byte body of the request's minor and block type ID to the
 * inherited build.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.BKDefaultListRequest;

public class BKDefaultSObject extends AbstractSObject {
	private BKDefaultListRequest request;
	public BKDefaultSObject(BKDefaultListRequest request){
		_major = NetWorkConstants.BT_BLOCK;
		_minor = NetWorkConstants.STB_DEFALTLIST;
		this.request = request;
	}
	@Override
	public byte[] build() throws DataFormatException {
		byte[] b = new byte[]{
			request.getMinor(),	
			request.getBlockTypeID(),
			};
		return super.build(b);
	}

}
