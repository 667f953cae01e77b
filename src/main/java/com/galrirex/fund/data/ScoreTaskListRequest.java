/*
 * Builds the signed "scoretasklist" request at version 2.0.0, which has no arguments beyond ver
 * and the OAuth token.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreTaskListRequest extends Request implements Signable,Logged{

	private String oauth_token;

	private String sign;
	
	public ScoreTaskListRequest() {
		super();
		ver = "2.0.0";
		method = "scoretasklist";
	}

	/**
	 * Starts from a new empty JSONObject instead of super.build(), so the body holds only ver,
	 * oauth_token and sign.
	 */
	@Override
	public JSONObject build() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("ver", ver);
		obj.put("oauth_token", oauth_token);
		obj.put("sign", sign);
		return obj;
	}

	/**
	 * Lists ver and oauth_token, which are the body fields other than sign.
	 */
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> args = new ArrayList<AParameter>();
		args.add(new AParameter("ver", ver));
		args.add(new AParameter("oauth_token", oauth_token));
		return args;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	@Override
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;		
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * The access token is neither kept nor returned.
	 */
	@Override
	public void setAccess_token(String access_token) {
		
	}

	@Override
	public String getAccess_token() {
		return null;
	}

}
