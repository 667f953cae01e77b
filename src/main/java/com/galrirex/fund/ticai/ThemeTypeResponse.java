/*
 * Parses the theme type names for the type list: after the base Response parse, a successful
 * reply's "data" array is copied into typeValues as strings.
 */
package com.galrirex.fund.ticai;

import com.galrirex.fund.data.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeTypeResponse extends Response {

	private String[] typeValues ;

	public ThemeTypeResponse() {
	}

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);

		// On failure it returns false and typeValues keeps its previous value, which is null for a
		// new instance.
		if (isSucc()) {
			JSONArray typesArray = json.getJSONArray("data");

			int linelength = typesArray.length();
			typeValues = new String[linelength];
			for (int n = 0; n < linelength; n++) {
				typeValues[n] = typesArray.getString(n);
			}
			return true;
		}
		return false;
	}

	public String[] getTypeValues() {
		return typeValues;
	}

	public void setTypeValues(String[] typeValues) {
		this.typeValues = typeValues;
	}
}
