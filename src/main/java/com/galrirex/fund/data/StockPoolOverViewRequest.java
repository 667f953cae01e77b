/*
 * Signed request for the overview method that adds only oauth_token and sign to the base JSON.
 * Unlike the stockhold requests, it does not implement Logged.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockPoolOverViewRequest extends Request implements Signable {

	private String oauth_token;
	private String sign;
	public StockPoolOverViewRequest() {
		method = "overview";
	}


	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> parameters = new ArrayList<AParameter>();

		// ver comes from the base Request, since this constructor sets only method. The sign
		// itself is not in the list.
		parameters.add(new AParameter("ver", ver));
		parameters.add(new AParameter("oauth_token", oauth_token));

		return parameters;
	}

	@Override
	public JSONObject build() throws JSONException {

		JSONObject json = super.build();
		json.put("oauth_token", oauth_token);
		json.put("sign",sign);

		return json;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;

    }

	@Override
	public String getSign() {

		return sign;
	}

	@Override
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	/**
	 * The access token is not stored: the setter ignores its argument and the getter always
	 * returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}
}
