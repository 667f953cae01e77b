/*
 * Builds the signed request for the "customeraccount" method at version 2.0.0. build() adds
 * oauth_token, sign and type to the base JSON. getAParameters() returns ver, oauth_token and type,
 * without sign. Whatever setSign and setOauth_token stored before build() runs is what gets sent.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟资产数据请求类。
 * 
 */
public class CustomerAccountRequest extends Request implements Logged, Signable {
	private int type;
	private String oauth_token;
	private String sign;
	
	public CustomerAccountRequest() {
		super();
		ver = "2.0.0";
		method = "customeraccount";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", oauth_token);
		json.put("sign", sign);
		// type is sent as its decimal string, the same form getAParameters() uses, so the body and
		// the signed value match (type 3 gives "3" in both).
		json.put("type", String.valueOf(this.type));
		return json;
	}

	/**
	 * 获取参数列表。
	 */
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		// sign is left out of this list, so the signature covers only ver, oauth_token and type.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", oauth_token));
		list.add(new AParameter("type", String.valueOf(this.type)));
		return list;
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
	public void setOauth_token(String oauthToken) {
		this.oauth_token = oauthToken;
	}

	@Override
	public String getOauth_token() {
		return this.oauth_token;
	}

	/**
	 * Access tokens are ignored here, and getAccess_token() always returns null; only oauth_token
	 * is carried.
	 */
	@Override
	public void setAccess_token(String accessToken) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
