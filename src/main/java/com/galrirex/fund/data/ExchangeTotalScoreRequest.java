/*
 * Builds the scoreaccount call, which carries only version 2.5.0, the token and the signature.
 * getAParameters lists version and token, which are the body fields without sign. build copies
 * whatever the fields hold at that moment, so set the token and signature first.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeTotalScoreRequest extends Request implements Signable {
	private String sign;
	private String oauth_token;

	public ExchangeTotalScoreRequest() {
		super();
		ver = "2.5.0";
		method = "scoreaccount";
	}

	/**
	 * This list holds exactly the non-signature fields that build sends. A body field added to
	 * build but not here is missing from this list.
	 */
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", oauth_token));
		return list;
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject obj = super.build();
		obj.put("oauth_token", oauth_token);
		obj.put("sign", sign);
		obj.put("ver", ver);
		return obj;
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
	 * Access tokens are not used here: the setter drops its argument and the getter returns null.
	 */
	@Override
	public void setAccess_token(String token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}
}
