/*
 * Only reports the outcome: paser lets the base Response parse and returns its isSucc() result.
 */
package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeResponse extends Response {

	@Override
	public boolean paser(JSONObject js) throws JSONException {
		super.paser(js);
		return super.isSucc();
	}

}
