package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;

/**
 * @exception 检测到客户端
 */
public class CheckRObject extends BaseRObject {
	/** 是否返回数据 */
	private boolean returnData;

	@Override
	public void parserBody(byte[] dasb) throws DataFormatException {
		returnData = (_major == 0x01) && (_minor == 0x04);
	}

	/**
	 * This is derived from the header codes on each call and is true only when major is 1 and
	 * minor is 4.
	 */
	public boolean isReturnData() {
		return (_major == 0x01) && (_minor == 0x04);
	}

	public void setReturnData(boolean returnData) {
		this.returnData = returnData;
	}

}
