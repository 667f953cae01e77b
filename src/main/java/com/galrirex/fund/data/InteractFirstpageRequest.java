/*
 * Request for the interaction home page, with the method "interactfirstpage" and the version fixed
 * at "2.0.0". It implements both Signable and Logged. Its body carries only oauth_token, ver and
 * sign, and only ver and oauth_token are offered for signing.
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
 * 互动首页Request
 * 
 *
 */
public class InteractFirstpageRequest extends Request implements Signable,Logged {
	
	private String oauth_token;
	private String sign;
	public InteractFirstpageRequest() {
			this.ver = "2.0.0";
			this.method = "interactfirstpage";
	}
	
	
	@Override
	public JSONObject build() throws JSONException {
		// Unlike builds that start from super.build(), this one starts from an empty object, so
		// the body holds exactly these three keys.
		JSONObject data = new JSONObject();
		data.put("oauth_token", oauth_token);
		data.put("ver", ver);	
		data.put("sign", sign);
		return data;
	}


	@Override
	public List<AParameter> getAParameters() throws AuthException {
		// Only ver and oauth_token are signed.
		List<AParameter> ps = new ArrayList<AParameter>();
		ps.add(new AParameter("ver", ver));
		ps.add(new AParameter("oauth_token", oauth_token));
		return ps;
	}

	@Override
	public String getSign() {
		return this.sign;
	}

	@Override
	public void setSign(String sign) {
		this.sign=sign;
	}

	@Override
	public void setOauth_token(String oauth_token) {
		this.oauth_token=oauth_token;
	}

	@Override
	public String getOauth_token() {
		return this.oauth_token;
	}


	/**
	 * The access token is ignored, and getAccess_token always returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
		
	}


	@Override
	public String getAccess_token() {
		return null;
	}

}
