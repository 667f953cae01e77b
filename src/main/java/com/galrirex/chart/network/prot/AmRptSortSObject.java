/*
 * Builds the fund-profile sort request as a RptsortSObject, reassigning major after super(request)
 * to BT_QUOTE_ANALYSE.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.RptsortRequest;

/**
 * 资金轮廓
 */
public class AmRptSortSObject extends RptsortSObject {

	public AmRptSortSObject(RptsortRequest request) {
		super(request);
		_major = NetWorkConstants.BT_QUOTE_ANALYSE;
		_minor = request.getMinor();
	}
}
