/*
 * Reports the result of a score exchange: paser returns what isSucc says after the base parse and
 * reads no extra fields.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeResponse extends Response {

	@Override
	public boolean paser(JSONObject content) throws JSONException {
		super.paser(content);
		if (!super.isSucc())
			return false;
		return true;
	}
}
