/*
 * Signed request for the method "newinteract" with ver fixed at "2.0.0" and the OAuth token as its
 * only parameter; it also implements Logged. build puts ver onto the base JSON, replacing any
 * "ver" key already there, and adds the token and the signature. getAParameters lists ver and the
 * token but not the signature.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewInteractRequest extends Request implements Signable, Logged {

	private String oauth_token;
	private String sign;

	public NewInteractRequest() {
		super();
		ver = "2.0.0";
		method = "newinteract";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject mRet = super.build();
		mRet.put("oauth_token", oauth_token);
		mRet.put("ver", ver);
		mRet.put("sign", sign);
		return mRet;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> items = new ArrayList<AParameter>();
		items.add(new AParameter("ver", ver));
		items.add(new AParameter("oauth_token", oauth_token));
		return items;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	@Override
	public void setOauth_token(String pOauth_token) {
		oauth_token = pOauth_token;
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public void setSign(String pSign) {
		sign = pSign;
	}

	/**
	 * The setter discards its argument and the getter returns null, so no access token is ever
	 * carried.
	 */
	@Override
	public void setAccess_token(String pAccess_token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}

}
