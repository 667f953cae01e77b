/*
 * Builds the signed "hasregistered" call that asks about one username. build() puts the version,
 * signature, token and username into the base request JSON. getAParameters() lists ver, the token
 * and the username for signing.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HasregisteredRequest extends Request implements Signable, Logged {

	private String oauth_token;
	/**
	 * Declared in this class with the default "2.1.0", so this.ver in build() and getAParameters()
	 * reads this field. setVer changes what both of them send.
	 */
	private String ver = "2.1.0";
	private String sign;
	private String username;

	/**
	 * Only the method name is set here; ver comes from the field initializer.
	 */
	public HasregisteredRequest() {
		this.method = "hasregistered";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject req = super.build();

		req.put("ver", this.ver);
		req.put("sign", this.sign);
		req.put("oauth_token", this.oauth_token);

		req.put("username", this.username);

		return req;

	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("ver", this.ver));
		params.add(new AParameter("oauth_token", this.oauth_token));

		params.add(new AParameter("username", this.username));
		return params;
	}

	public String getOauth_token() {
		return oauth_token;
	}

	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
