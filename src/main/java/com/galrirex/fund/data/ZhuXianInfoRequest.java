/*
 * Builds the signed "zhuxianinfo" request, which carries no arguments of its own. build() adds
 * only the token and sign to the base body, and getAParameters offers ver and the token for
 * signing. ver keeps the value Request gives it, since the constructor sets only the method.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuXianInfoRequest extends Request implements Signable {
	// oauth_token
	private String oauth_token;
	// 签名串
	private String sign;

	public ZhuXianInfoRequest() {
		super.method = "zhuxianinfo";
	}

	@Override
	public JSONObject build() throws JSONException {

		JSONObject obj = super.build();
		obj.put("oauth_token", this.oauth_token);
		obj.put("sign", this.sign);
		return obj;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", super.ver));
		list.add(new AParameter("oauth_token", this.oauth_token));

		return list;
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

	/**
	 * No access token is stored: this setter ignores its argument and getAccess_token returns
	 * null.
	 */
	@Override
	public void setAccess_token(String access_token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}

}
