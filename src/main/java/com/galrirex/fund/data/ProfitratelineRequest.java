/*
 * Builds the signed "profitrateline" request for one fund id at version 2.0.0. build() adds ver,
 * the OAuth token, sign and the fund id to the base body, and getAParameters() lists the same
 * values without sign.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfitratelineRequest extends Request implements Logged,Signable{

	private String sign;
	private String oauth_token;
	/**
	 * Sent as text through String.valueOf, so fundid 42 becomes "42"; if it is never set it is 0.
	 */
	private int fundid;

	public ProfitratelineRequest() {
		super();
		method = "profitrateline";
		ver = "2.0.0";
	}

	/**
	 * Null strings vanish from the body, because org.json's put removes a key given null.
	 */
	@Override
	public JSONObject build() throws JSONException {
		JSONObject obj = super.build();
		obj.put("ver", ver);
		obj.put("oauth_token", oauth_token);
		obj.put("sign", sign);
		obj.put("fundid", String.valueOf(fundid));
		return obj;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
		
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
		
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	/**
	 * Only the OAuth token is kept; any access token passed in is dropped and the getter returns
	 * null.
	 */
	@Override
	public void setAccess_token(String access_token) {
		
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> args = new ArrayList<AParameter>();
		args.add(new AParameter("ver", ver));
		args.add(new AParameter("oauth_token", oauth_token));
		args.add(new AParameter("fundid", String.valueOf(fundid)));
		return args;
	}

	public int getFundid() {
		return fundid;
	}

	public void setFundid(int fundid) {
		this.fundid = fundid;
	}

}
