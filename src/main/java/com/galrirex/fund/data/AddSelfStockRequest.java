/*
 * Builds the "addselfstock" request at version 2.0.0. build() adds the token, signature and stock
 * number to the base JSON. getAParameters() supplies ver, token and stock number as the inputs to
 * signing, so the sign must be set before build() runs for it to be sent.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSelfStockRequest extends Request implements Logged, Signable {

	private String oauth_token;
	private String sign;
	private String stockno;

	public AddSelfStockRequest() {
		ver = "2.0.0";
		method = "addselfstock";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", oauth_token);
		json.put("sign", sign);
		json.put("stockno", stockno);
		return json;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public String getSign() {
		return this.sign;
	}

	@Override
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;

	}

	/**
	 * The access token is ignored, and getAccess_token() always returns null; this request carries
	 * only the oauth token.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getOauth_token() {
		return this.oauth_token;
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	/**
	 * The sign is not part of this list, and ver comes from the constructor, so the signed values
	 * match what build() sends.
	 */
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("ver", this.ver));
		parameters.add(new AParameter("oauth_token", this.oauth_token));
		parameters.add(new AParameter("stockno", this.stockno));
		return parameters;
	}

}
