/*
 * Builds the "appshare" request at version 2.5.0, carrying a share target and a share type. It
 * implements Signable but not Logged, unlike the add-stock and fund-data requests. The sign is
 * meant to be set from the getAParameters() values before build() is called.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppShareRequest extends Request implements Signable{

	private String oauth_token;
	private String sign;
	private String shareto;
	private int sharetype;
	
	public AppShareRequest(){
		method = "appshare";
		ver = "2.5.0";
	}
	
	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", this.oauth_token);
		json.put("sign", this.sign);
		json.put("shareto", this.shareto);
		// The int share type is sent as a string, the same form used in the signing parameters
		// below, so both sides see identical text.
		json.put("sharetype", String.valueOf(sharetype));
		return json;
	}
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		// Lists ver, token, target and type in the same form as build() puts them, and leaves out
		// the sign itself.
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("ver", ver));
		parameters.add(new AParameter("oauth_token", oauth_token));
		parameters.add(new AParameter("shareto", this.shareto));
		parameters.add(new AParameter("sharetype", String.valueOf(this.sharetype)));
		return parameters;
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
	public void setAccess_token(String access_token) {
	}
	@Override
	public String getOauth_token() {
		return this.oauth_token;
	}
	@Override
	public String getAccess_token() {
		return null;
	}
	public String getShareto() {
		return shareto;
	}
	public void setShareto(String shareto) {
		this.shareto = shareto;
	}
	public int getSharetype() {
		return sharetype;
	}
	public void setSharetype(int sharetype) {
		this.sharetype = sharetype;
	}
}
