/*
 * Builds the feedback call with version 2.0.0. Setters fill content, email, apptype and
 * deviceinfo, and build writes them along with the token and signature on top of the base body.
 * getAParameters returns the same fields without the signature. build copies field values when it
 * is called, so the token and signature must be set before it.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackRequest extends Request implements Signable, Logged {
	/**
	 * This field hides the inherited ver. The constructor, build and getAParameters all read and
	 * write this one.
	 */
	private String ver;
	private String sign;
	private String oauth_token;
	private String content;
	private String email;
	/**
	 * apptype stays 0 until it is set, and it is sent as its decimal string; for example 2 becomes
	 * "2".
	 */
	private int apptype;
	private String deviceinfo;

	public FeedbackRequest() {
		ver = "2.0.0";
		method = "feedback";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("ver", ver);
		json.put("sign", sign);
		json.put("oauth_token", oauth_token);
		// Text fields that were never set are null. org.json drops a key put with null, so such
		// fields are left out of the body rather than sent empty.
		json.put("content", content);
		json.put("email", email);
		json.put("apptype", String.valueOf(apptype));
		json.put("deviceinfo", deviceinfo);
		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", oauth_token));
		list.add(new AParameter("content", content));
		list.add(new AParameter("email", email));
		list.add(new AParameter("apptype", String.valueOf(apptype)));
		list.add(new AParameter("deviceinfo", deviceinfo));
		return list;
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
	public void setOauth_token(String token) {
		this.oauth_token = token;
	}

	@Override
	public String getOauth_token() {
		return this.oauth_token;
	}

	@Override
	public void setAccess_token(String token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getApptype() {
		return apptype;
	}

	public void setApptype(int apptype) {
		this.apptype = apptype;
	}

	public String getDeviceinfo() {
		return deviceinfo;
	}

	public void setDeviceinfo(String deviceinfo) {
		this.deviceinfo = deviceinfo;
	}
}
