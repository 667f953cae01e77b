/*
 * Parses a hasregistered reply into one boolean, returning false without reading it when the base
 * Response reports failure. name is never filled by paser, only through setName.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class HasregisteredResponse extends Response {

	private boolean hadregistered;
	private String name;

	@Override
	public boolean paser(JSONObject response) throws JSONException {

		super.paser(response);
		if (!super.isSucc()) {
			return false;
		}
		hadregistered = response.getBoolean("hadregistered");

		return true;
	}

	public boolean isHadregistered() {
		return hadregistered;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
