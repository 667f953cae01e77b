/*
 * Builds a block-type request under the block major code, taking the minor code from the request
 * itself.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.BlockTypeRequest;

public class BlockTypeSObject extends AbstractSObject {
	private BlockTypeRequest blockTypeRequest;
	public BlockTypeSObject(BlockTypeRequest blockTypeRequest){
		_major = NetWorkConstants.BT_BLOCK;
		_minor = blockTypeRequest.getMinor();
		this.blockTypeRequest = blockTypeRequest;
	}
	@Override
	public byte[] build() throws DataFormatException {
		// The request's minor byte serves both as the header minor and as the first body byte,
		// followed by the block type ID.
		byte[] buf = new byte[]{blockTypeRequest.getMinor(),blockTypeRequest.getBlockTypeID()};
		return super.build(buf);
	}

}
