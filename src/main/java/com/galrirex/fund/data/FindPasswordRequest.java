/*
 * Builds the findpassword call from a User. build adds token, version and signature, and when a
 * user is set, a nested user object that holds only the name. getAParameters flattens that name to
 * the key user.name, next to version and token. Set the user before getAParameters, and the token
 * and signature before build.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.User;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码请求
 * 
 */
public class FindPasswordRequest extends Request implements Signable {
	private String oauth_token;
	private String sign;
	private User user;

	public FindPasswordRequest() {
		ver = "2.0.0";
		method = "findpassword";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject body = super.build();
		body.put("oauth_token", oauth_token);
		body.put("ver", ver);
		body.put("sign", sign);
		// Without a user, the nested object is left out of the body entirely.
		if (user != null) {
			JSONObject obj = new JSONObject();
			obj.put("name", user.getName());
			body.put("user", obj);
		}
		return body;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", ver));
		// There is no null check here: if the user was never set, this line throws
		// NullPointerException, while build just skips the user.
		list.add(new AParameter("user.name", user.getName()));
		list.add(new AParameter("oauth_token", oauth_token));
		return list;
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public void setOauth_token(String token) {
		oauth_token = token;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	@Override
	public void setAccess_token(String token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}
}
