/*
 * Builds the signed "modifypassword" request, which changes a user's login password. build adds
 * version, signature, token, username and the old and new passwords to the base JSON.
 * getAParameters gives the same values except sign for the signer, so setSign must be called with
 * the result before build.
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
 * 修改用户的登录密码
 * 
 * 
 */
public class ModifypasswordRequest extends Request implements Signable{

	private String oauth_token;
	private String sign;
	private String username;
	private String oldpassword;
	private String newpassword;

	public ModifypasswordRequest() {
		super();
		// Version is fixed at "2.1.0" for this method.
		ver = "2.1.0";
		method = "modifypassword";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("ver", ver);
		json.put("sign", sign);
		json.put("oauth_token", oauth_token);
		json.put("username", username);
		json.put("oldpassword", oldpassword);
		json.put("newpassword", newpassword);

		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		// Both passwords are part of the signed set, so the signature changes whenever either of
		// them changes.
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("ver", ver));
		parameters.add(new AParameter("oauth_token", oauth_token));
		parameters.add(new AParameter("username", username));
		parameters.add(new AParameter("oldpassword", oldpassword));
		parameters.add(new AParameter("newpassword", newpassword));

		return parameters;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	@Override
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getOldpassword() {
		return oldpassword;
	}

	public void setOldpassword(String oldpassword) {
		this.oldpassword = oldpassword;
	}

	public String getNewpassword() {
		return newpassword;
	}

	public void setNewpassword(String newpassword) {
		this.newpassword = newpassword;
	}

	/**
	 * This request carries no access token; the setter ignores its argument and the getter returns
	 * null.
	 */
	@Override
	public void setAccess_token(String access_token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}

}
