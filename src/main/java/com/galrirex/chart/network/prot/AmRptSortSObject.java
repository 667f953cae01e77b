package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.request.RptsortRequest;

/**
 * 资金轮廓
 */
public class AmRptSortSObject extends RptsortSObject {

	/**
	 * Assigned after super(request), so major 3 and the request's minor replace anything the
	 * superclass set.
	 */
	public AmRptSortSObject(RptsortRequest request) {
		super(request);
		_major = 3;
		_minor = request.getMinor();
	}
}
