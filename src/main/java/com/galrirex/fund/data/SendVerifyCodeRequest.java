/*
 * Builds the "sendverifycode" request at version 2.0.0 for a User. Only the user's mobile number
 * is sent, nested under "user" in the body. build skips the nested object when no user is set, but
 * getAParameters calls user.getMobile() directly, so user must be set before that call.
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

public class SendVerifyCodeRequest extends Request implements Signable, Logged {
	private String oauth_token;
	private String sign;

	private User user;

	public SendVerifyCodeRequest() {
		super.ver = "2.0.0";
		super.method = "sendverifycode";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", this.oauth_token);
		// put replaces any "ver" entry that the base build already added, so the body carries this
		// instance's ver.
		json.put("ver", this.ver);
		json.put("sign", this.sign);
		if (this.user != null) {
			// Only the mobile number goes into the nested object; no other User field is sent.
			JSONObject obj = new JSONObject();
			obj.put("mobile", this.user.getMobile());
			json.put("user", obj);

		}
		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", super.ver));
		list.add(new AParameter("oauth_token", oauth_token));
		// The flat name "user.mobile" follows the nested key path that build uses for the same
		// value.
		list.add(new AParameter("user.mobile", user.getMobile()));

		return list;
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
	public String getAccess_token() {
		return null;
	}

	/**
	 * Left empty, since the request carries only oauth_token.
	 */
	@Override
	public void setAccess_token(String access_token) {

	}

	@Override
	public String getSign() {
		return this.sign;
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

}
