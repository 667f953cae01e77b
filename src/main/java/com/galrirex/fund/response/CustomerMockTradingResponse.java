/*
 * Reads the string under "data" after the base Response parse, whatever isSucc() reports, and
 * always returns true.
 */
package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerMockTradingResponse extends Response {

	private String data;

	@Override
	public boolean paser(JSONObject js) throws JSONException {
		super.paser(js);

		// Not guarded by isSucc(), so a failure reply without "data" throws JSONException.
		data = js.getString("data");
		return true;
	}

	public String getData() {
		return data;
	}

}
