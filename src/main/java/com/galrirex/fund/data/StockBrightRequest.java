/*
 * Builds the "stockbright" request at version 2.0.0 for one numeric id. build sends the token, the
 * sign and the id, and getAParameters lists ver, the token and the id without sign.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockBrightRequest extends Request implements Logged,Signable{
	private String oauth_token;
	private String sign;
	private int id;
	public StockBrightRequest() {
		super.method = "stockbright";
		super.ver = "2.0.0";
	}
	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", this.oauth_token);
		json.put("sign", this.sign);
		// id is sent as a string, the same String.valueOf form used in getAParameters; an id that
		// was never set goes out as "0".
		json.put("id", String.valueOf(this.id));
		return json;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", super.ver));
		list.add(new AParameter("oauth_token", oauth_token));
		// Uses the same string conversion as build, so both carry the same id text.
		list.add(new AParameter("id", String.valueOf(id)));
		return list;
	}
	/**
	 * Left empty because only oauth_token is carried.
	 */
	@Override
	public void setAccess_token(String access_token) {
		
	}
	@Override
	public String getAccess_token() {
		return null;
	}
}
