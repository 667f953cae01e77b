/*
 * Extracts the url string from a successful research-detail reply. If isSucc is false, paser
 * returns false without touching url. If the key is missing, it throws JSONException.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class FocusResearchDetailResponse extends Response {
	private String url;

	@Override
	public boolean paser(JSONObject content) throws JSONException {
		super.paser(content);
		if (!super.isSucc())
			return false;
		url = content.getString("url");
		return true;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
