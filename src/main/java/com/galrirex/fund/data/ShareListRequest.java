/*
 * Builds the "sharelist" request, whose only payload is the OAuth token plus the sign set through
 * setSign. The constructor sets only the method name, so the version comes from the base class.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareListRequest extends Request implements Signable {
	
	private String oauth_token;
	private String sign;

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", this.oauth_token);
		json.put("sign", this.sign);
		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		// Returns ver and the token; sign is absent here even though build sends it.
		list.add(new AParameter("ver", super.ver));
		list.add(new AParameter("oauth_token", oauth_token));
		return list;
	}
	
	public ShareListRequest() {
		super.method = "sharelist";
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
	 * Access tokens are unused: the setter does nothing and getAccess_token always returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

}
