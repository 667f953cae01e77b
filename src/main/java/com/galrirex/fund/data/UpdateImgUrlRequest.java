/*
 * Signable request for the "updateimgurl" method, version "2.0.0", carrying a base64 text form of
 * a photo that the caller sets with setBase64photo. The token and signature are set from outside
 * before sending.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateImgUrlRequest extends Request implements Signable, Logged{
	private String oauth_token;
	private String sign;
	private String base64photo;
	
	
	public UpdateImgUrlRequest(){
		super();
		ver = "2.0.0";
		this.method = "updateimgurl";
	}
	
	@Override
	public JSONObject build() throws JSONException {
		
		// Starts from a fresh JSONObject instead of super.build. The body therefore holds exactly
		// these four keys, and the method name is not among them.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("ver", ver);
		jsonObj.put("sign", sign);
		jsonObj.put("oauth_token", oauth_token);
		jsonObj.put("base64photo", base64photo);
		return jsonObj;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", this.ver));
		list.add(new AParameter("oauth_token", this.oauth_token));
		// The photo string is part of the parameter list, so the full encoded image is included
		// alongside ver and the token.
		list.add(new AParameter("base64photo", this.base64photo));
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

	public String getBase64photo() {
		return base64photo;
	}

	public void setBase64photo(String base64photo) {
		this.base64photo = base64photo;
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
	 * Ignores the access token; the getter always returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

}
