/*
 * Signed request for the "zhuxianinfo" call, which carries only the OAuth token and signature
 * beyond the base fields. getAParameters gives ver and oauth_token for signing. build adds token
 * and sign to the base JSON, so setSign must run before build.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseLogicRequest extends Request implements Signable {
	private String oauth_token;
	private String sign;

	public ChooseLogicRequest() {
		super();
		method = "zhuxianinfo";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", oauth_token);
		json.put("sign", sign);
		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("ver", ver));
		params.add(new AParameter("oauth_token", oauth_token));
		return params;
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

	@Override
	public String getOauth_token() {
		return this.oauth_token;
	}

	@Override
	public void setAccess_token(String access_token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}

}
