/*
 * Recognizes a heartbeat reply by its header codes alone; the body bytes are ignored.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;

/**
 * @exception 检测到客户端
 */
public class CheckRObject extends BaseRObject {
	/** 是否返回数据 */
	private boolean returnData;

	@Override
	public void parserBody(byte[] dasb) throws DataFormatException {
		returnData = (_major == NetWorkConstants.BT_LOGIN) && (_minor == NetWorkConstants.STL_HEART);
	}

	public boolean isReturnData() {
		// Recomputes the value from the header, so the result holds even when an empty body kept
		// parserBody from running and returnData stayed false.
		return (_major == NetWorkConstants.BT_LOGIN) && (_minor == NetWorkConstants.STL_HEART);
	}

	public void setReturnData(boolean returnData) {
		this.returnData = returnData;
	}

}
