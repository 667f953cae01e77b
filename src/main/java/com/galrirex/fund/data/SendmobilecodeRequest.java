/*
 * Builds the "sendmobilecode" request at version 2.0.0, keyed by a flat username string. build
 * writes ver, sign, token and username onto the base JSON, and getAParameters returns the same
 * values except sign. org.json's put drops a key whose value is null, so an unset username, token
 * or sign is left out of the body.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendmobilecodeRequest extends Request implements Signable,Logged {
	private String oauth_token;
	private String sign;
	private String username;

	public SendmobilecodeRequest() {
		super.ver = "2.0.0";
		super.method = "sendmobilecode";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		// put replaces any "ver" the base build already wrote with this instance's value.
		json.put("ver", this.ver);
		json.put("sign", this.sign);
		json.put("oauth_token", this.oauth_token);
		json.put("username", this.username);
		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", super.ver));
		list.add(new AParameter("oauth_token", oauth_token));
		// username is passed through unchanged, in the same form as the body.
		list.add(new AParameter("username", username));
		return list;
	}

	@Override
	public String getOauth_token() {
		return this.oauth_token;
	}

	@Override
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	@Override
	public String getSign() {
		return this.sign;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * Ignored; access tokens are not part of this request.
	 */
	@Override
	public void setAccess_token(String access_token) {
		
	}

	@Override
	public String getAccess_token() {
		return null;
	}
}
