/*
 * Builds a "chatlist" request that carries only a token and a signature. build adds oauth_token
 * and sign on top of super.build(), while the signing list carries ver and oauth_token. The
 * constructor doesn't set ver, so it keeps whatever value the Request base holds.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatListRequest extends Request implements Signable {
	
	private String oauth_token;
	private String sign;
	
	public ChatListRequest() {
		this.method = "chatlist";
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
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	/**
	 * The access token is unused: the setter ignores its value and the getter returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
		
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", oauth_token);
		json.put("sign", sign);
		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", oauth_token));
		return list;
	}

	
}
