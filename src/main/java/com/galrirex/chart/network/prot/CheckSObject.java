/*
 * Builds the heartbeat request: login major code, heart minor code and an empty body passed to the
 * inherited build.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;

/**
 * @exception 检测到客户端请求，服务器收到返回 Check Return Data 类
 */
public class CheckSObject extends BaseSObject {
	public CheckSObject() {
		_major = NetWorkConstants.BT_LOGIN;
		_minor = NetWorkConstants.STL_HEART;
	}

	@Override
	public byte[] build() throws DataFormatException {
		byte[] b = new byte[0];
		return super.build(b);
	}

}
