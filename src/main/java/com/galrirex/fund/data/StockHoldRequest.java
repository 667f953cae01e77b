/*
 * Request for the stockhold method that carries an oauth_token and a sign. build adds both to the
 * base JSON, while getAParameters lists ver and oauth_token but leaves sign out.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockHoldRequest extends Request implements Logged, Signable {

	private String oauth_token;
	private String sign;

	public StockHoldRequest() {
		method = "stockhold";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		// If setSign has not been called, org.json put with a null value drops the sign key
		// instead of writing null.
		json.put("sign", sign);
		json.put("oauth_token", oauth_token);

		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> parameters = new ArrayList<AParameter>();

		parameters.add(new AParameter("ver", ver));
		parameters.add(new AParameter("oauth_token", oauth_token));

		return parameters;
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
	public void setOauth_token(String token) {
		oauth_token = token;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	/**
	 * No access token is kept: the setter ignores its argument and getAccess_token always returns
	 * null.
	 */
	@Override
	public void setAccess_token(String token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}

}
