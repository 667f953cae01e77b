/*
 * Report request whose constructor, after RptSObject's runs, overwrites _major with
 * BT_QUOTE_ANALYSE and _minor with the request's minor.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.RptRequest;

import java.util.List;

public class AmRptSObject extends RptSObject {

	public AmRptSObject(RptRequest rptRequest, List<StkCode> stkCodes) {
		super(rptRequest, stkCodes);
		this._major = NetWorkConstants.BT_QUOTE_ANALYSE;
		this._minor = rptRequest.getMinor();
	}
	
}
