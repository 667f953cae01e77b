/*
 * Builds the "allfunddata" request at version 2.0.0 with a sort type. Unlike the other requests
 * here, build() starts from an empty JSONObject instead of super.build(), so the JSON holds only
 * ver, oauth_token, sign and sorttype.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllFundDataRequest extends Request implements Signable, Logged{

	private String oauth_token;
	private String sign;
	/**
	 * Stays 0 if setSorttype is never called, and is then sent as "0".
	 */
	private int sorttype;

	public AllFundDataRequest(){
		ver = "2.0.0";
		method = "allfunddata";
	}
	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("ver", ver);
		json.put("oauth_token", oauth_token);
		json.put("sign", sign);
		// Sent as a string, the same form as the signing parameter, so the signed value matches
		// the sent value.
		json.put("sorttype", String.valueOf(sorttype));
		return json;
	}
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", oauth_token));
		list.add(new AParameter("sorttype", String.valueOf(sorttype)));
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
	public int getSorttype() {
		return sorttype;
	}
	public void setSorttype(int sorttype) {
		this.sorttype = sorttype;
	}
	
	
}
