/*
 * Reads only the status; paser() returns whether the base Response judged the reply successful.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendStockResponse extends Response {

	@Override
	public boolean paser(JSONObject obj) throws JSONException {
		super.paser(obj);
		return super.isSucc();
	}

}
