/*
 * Builds the signed "advisormobilebinder" request, which binds a phone number through a tutor. The
 * version comes from the caller. build adds the token, signature, tutorid and a nested user
 * object. getAParameters gives the flat values to be signed, so sign must be set from them before
 * build runs.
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
 * 投顾助手绑定手机-投顾方式绑定
 * 
 * 
 */
public class MobileBinderTutorRequest extends Request implements Signable,Logged{
	private String oauth_token;
	private String sign;
	private User user;
	/**
	 * Defaults to 0 when setTutorid is never called, and is always sent; no value here means "no
	 * tutor".
	 */
	private int tutorid;
	
	public MobileBinderTutorRequest(String version) {
		super();
		method = "advisormobilebinder";
		ver = version;
	}
	
	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", oauth_token);
		json.put("ver", ver);
		json.put("sign", sign);
		// tutorid is put into the body as a number but signed as its string form.
		json.put("tutorid", tutorid);
		
		if(user != null){
			JSONObject userObj = new JSONObject();
			userObj.put("name", user.getName());
			userObj.put("mobile", user.getMobile());
			userObj.put("verificationcode", user.getVerification());
			json.put("user", userObj);
		}
		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("ver", ver));
		parameters.add(new AParameter("oauth_token", oauth_token));
		// The signed set is ver, oauth_token, tutorid and the three user.* fields; user must be
		// non-null here or this call throws.
		parameters.add(new AParameter("tutorid", String.valueOf(tutorid)));
		parameters.add(new AParameter("user.name", user.getName()));
		parameters.add(new AParameter("user.mobile", user.getMobile()));
		parameters.add(new AParameter("user.verificationcode", user.getVerification()));
		return parameters;
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	@Override
	public void setAccess_token(String access_token) {
		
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
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	public int getTutorid() {
		return tutorid;
	}

	public void setTutorid(int tutorid) {
		this.tutorid = tutorid;
	}
		
}
