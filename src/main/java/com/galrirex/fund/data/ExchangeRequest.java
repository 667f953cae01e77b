/*
 * Builds the scoreexchange call. The constructor fixes version 2.5.0 and the method name. build
 * adds token, signature, version and flag to the base body, and getAParameters returns the same
 * values without the signature. Both methods read the fields when they are called, so
 * setOauth_token and setSign must run before build.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeRequest extends Request implements Signable {
	private String sign;
	private String oauth_token;
	private int flag;

	public ExchangeRequest() {
		super();
		ver="2.5.0";
		method = "scoreexchange";
	}
	/**
	 * The flag is sent as its decimal string in both build and getAParameters; for example 1001
	 * becomes "1001".
	 */
	public ExchangeRequest(int flag){
		this();
		this.flag=flag;
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject obj = super.build();
		// If the token or sign is still null, its key is left out, because org.json removes a key
		// that is put with null.
		obj.put("oauth_token", oauth_token);
		obj.put("sign", sign);
		obj.put("ver", ver);
		obj.put("flag", flag+"");
		
		return obj;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", oauth_token));
		list.add(new AParameter("flag", flag+""));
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
	public void setOauth_token(String token) {
		this.oauth_token = token;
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
	public void setAccess_token(String token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
