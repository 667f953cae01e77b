/*
 * Signed request for the method "noreadnum" with ver fixed at "3.2.2". Unlike the sibling
 * requests, build starts from a new JSONObject instead of super.build. As a result the sent object
 * holds only ver, sign and oauth_token. getAParameters lists ver and the token but not the
 * signature.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoreadnumRequest extends Request implements Signable {

	private String oauth_token;
	private String sign;

	public NoreadnumRequest() {
		method = "noreadnum";
		ver = "3.2.2";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("ver", ver);
		jsonObject.put("sign", sign);
		jsonObject.put("oauth_token", oauth_token);
		return jsonObject;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", oauth_token));
		return list;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	@Override
	public void setOauth_token(String pOauth_token) {
		this.oauth_token = pOauth_token;
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public void setSign(String pSign) {
		this.sign = pSign;
	}

	/**
	 * Access tokens are not used: set does nothing and get returns null.
	 */
	@Override
	public void setAccess_token(String pAccess_token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}

}
