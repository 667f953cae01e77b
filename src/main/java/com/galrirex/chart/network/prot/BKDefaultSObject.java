package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.request.BKDefaultListRequest;

public class BKDefaultSObject extends AbstractSObject {
	private BKDefaultListRequest request;
	public BKDefaultSObject(BKDefaultListRequest request){
		_major = (byte)0x06;
		_minor = (byte)0x49;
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
