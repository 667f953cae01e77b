/*
 * Signed "connect" request that carries push details. The constructor pins ver to "2.0.0" and
 * pushtag to 1. getAParameters collects ver, oauth_token, uid, connecttype, pushtoken and pushtag
 * for signing. After setSign, build writes all of them plus the sign into the JSON.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectRequest extends Request implements Signable {
	private String oauth_token;
	private String sign;

	private int connecttype;
	private String pushtoken;
	private int pushtag;
	private String uid;

	public ConnectRequest() {
		super();
		// pushtag has no setter, so every ConnectRequest sends 1.
		this.pushtag = 1;
		// Replaces the inherited version, and build puts it again so the JSON carries "2.0.0".
		ver = "2.0.0";
		method = "connect";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", oauth_token);
		json.put("ver", ver);
		json.put("sign", sign);
		// A null uid is sent as an empty string, both here and in the signed parameters, so the
		// JSON and the signing input agree.
		json.put("uid", (uid == null ? "" : uid));
		// connecttype and pushtag go into the JSON as numbers, while getAParameters converts them
		// to strings. For example, a connecttype of 2 is 2 here and "2" there.
		json.put("connecttype", connecttype);
		json.put("pushtoken", pushtoken);
		json.put("pushtag", pushtag);
		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("ver", ver));
		params.add(new AParameter("oauth_token", oauth_token));
		params.add(new AParameter("uid", uid == null ? "" : uid));
		params.add(new AParameter("connecttype", String.valueOf(connecttype)));
		// pushtoken is passed as is; unlike uid, it gets no substitute for null.
		params.add(new AParameter("pushtoken", pushtoken));
		params.add(new AParameter("pushtag", String.valueOf(pushtag)));
		return params;
	}

	@Override
	public String getOauth_token() {
		return this.oauth_token;
	}

	@Override
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	@Override
	public String getSign() {
		return this.sign;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getConnecttype() {
		return connecttype;
	}

	public void setConnecttype(int connecttype) {
		this.connecttype = connecttype;
	}

	@Override
	public void setAccess_token(String access_token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public String getPushtoken() {
		return pushtoken;
	}

	public void setPushtoken(String pushtoken) {
		this.pushtoken = pushtoken;
	}

}
