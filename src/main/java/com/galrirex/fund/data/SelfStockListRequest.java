/*
 * Builds the "selfstocklist" request at version 2.0.0. Apart from the base fields, its only
 * payload is the OAuth token and a sign set from outside. build sends both of them, while
 * getAParameters lists ver and the token but not sign.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfStockListRequest extends Request implements Logged,Signable{
	private String oauth_token;
	private String sign;
	
	public SelfStockListRequest() {
		// Set here so that build and getAParameters both report 2.0.0 instead of whatever value
		// the base class holds.
		super.ver = "2.0.0";
		super.method = "selfstocklist";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", this.oauth_token);
		json.put("sign", this.sign);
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

	@Override
	public String getOauth_token() {
		return this.oauth_token;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", super.ver));
		list.add(new AParameter("oauth_token", oauth_token));
		return list;
	}

	/**
	 * Left empty because only oauth_token is carried; the getter below returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
		
		
	}

	@Override
	public String getAccess_token() {
		return null;
	}

}
