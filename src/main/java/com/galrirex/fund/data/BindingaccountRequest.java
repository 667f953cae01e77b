/*
 * Builds the body and signing list for the account binding call. The constructor fixes method; the
 * inherited ver and the fields set through the setters go into both build() and getAParameters().
 * The two lists carry the same values, except that sign appears only in the body. The access token
 * is not part of this request.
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
 * Request for "bindingaccount": binds a third-party login (uid, token, connecttype) to the
 * account username/password.
 */
public class BindingaccountRequest extends Request implements Signable {

	private String oauth_token;
	private String sign;

	private String username;
	private String password;
	private String pushtoken;
	private String guid;
	private String uid;
	private String alias;
	private String token;
	private String connecttype;

	public BindingaccountRequest() {
		// method selects the call, as described in Request; each request class sets its own in its
		// constructor.
		method = "bindingaccount";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		// org.json removes a key whose value is null, so any field never set is left out of the
		// body rather than sent as null.
		json.put("oauth_token", oauth_token);
		json.put("sign", sign);
		json.put("username", username);
		json.put("password", password);
		json.put("pushtoken", pushtoken);
		json.put("guid", guid);
		json.put("uid", uid);
		json.put("alias", alias);
		json.put("token", token);
		json.put("connecttype", connecttype);
		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		// Lists ver and every field build() sends except sign; a field added to build() but not
		// here is missing from this list.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", oauth_token));
		list.add(new AParameter("username", username));
		list.add(new AParameter("password", password));
		list.add(new AParameter("pushtoken", pushtoken));
		list.add(new AParameter("guid", guid));
		list.add(new AParameter("uid", uid));
		list.add(new AParameter("alias", alias));
		list.add(new AParameter("token", token));
		list.add(new AParameter("connecttype", connecttype));
		return list;
	}

	public void setVer(String ver) {
		// Replaces the default version from Request for this request only, in both the body and
		// the signing list.
		this.ver = ver;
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

	/**
	 * Not used by this request: ignored on set, null on get.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPushtoken(String pushtoken) {
		this.pushtoken = pushtoken;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setConnecttype(String connecttype) {
		this.connecttype = connecttype;
	}

}
