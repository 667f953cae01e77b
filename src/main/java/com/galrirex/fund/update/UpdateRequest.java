/*
 * Builds the body of the "appupdate" call: a fixed id of "1", the oauth_token and the sign, both
 * filled in through the Signable setters before build runs. getAParameters lists id and
 * oauth_token but not sign. The access token is not used here: its setter discards the value and
 * its getter returns null.
 */
package com.galrirex.fund.update;

import com.galrirex.fund.data.Logged;
import com.galrirex.fund.data.Request;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateRequest extends Request implements Signable, Logged {

	private String oauth_token;
	private String sign;
	
	public UpdateRequest() {
		method = "appupdate";
	}
	
	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", "1");
		json.put("oauth_token", oauth_token);
		json.put("sign", sign);
		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("id", "1"));
		list.add(new AParameter("oauth_token", oauth_token));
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
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

}
