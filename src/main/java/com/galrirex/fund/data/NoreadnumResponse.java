/*
 * Reads one integer from the "data" key of a reply.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class NoreadnumResponse extends Response {

	private int data;

	@Override
	public boolean paser(JSONObject jsonObject) throws JSONException {
		super.paser(jsonObject);
		// The base parse runs a second time here, and its return value, not isSucc, decides
		// whether "data" is read.
		if (!super.paser(jsonObject))
			return false;
		data = jsonObject.getInt("data");
		return true;
	}

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}

}
