/*
 * Reads the integer "data" from a successful reply; on failure data keeps its earlier value, 0 on
 * a fresh object, and paser still returns true.
 */
package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxTradeAmountResponse extends Response {
	
	private int data;

	@Override
	public boolean paser(JSONObject js) throws JSONException {
		
		super.paser(js);
		if(super.isSucc()){
			data = js.getInt("data");
		}
		
		return true;
	}

	public int getData() {
		return data;
	}

}
