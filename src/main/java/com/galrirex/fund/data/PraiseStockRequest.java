/*
 * Builds the signed "praisestock" request for one stock number at version 2.0.0. build() adds ver,
 * the OAuth token, sign and stockno to the base body. getAParameters() lists the same values
 * except sign. The fields are read when these methods run, so they must be set beforehand.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PraiseStockRequest extends Request implements Signable,Logged{
	
	private String sign;
	private String oauth_token;
	private String stockno;

	public PraiseStockRequest() {
		super();
		method = "praisestock";
		ver = "2.0.0";
	}

	/**
	 * A null field drops out of the body, because org.json's put removes the key when given a null
	 * value.
	 */
	@Override
	public JSONObject build() throws JSONException {
		JSONObject obj = super.build();
		obj.put("ver", ver);
		obj.put("oauth_token", oauth_token);
		obj.put("sign", sign);
		obj.put("stockno", stockno);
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
	 * No access token is kept: the setter discards its argument and the getter returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
		
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	/**
	 * Sign is left out, so the list holds exactly ver, oauth_token and stockno.
	 */
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> args = new ArrayList<AParameter>();
		args.add(new AParameter("ver", ver));
		args.add(new AParameter("oauth_token", oauth_token));
		args.add(new AParameter("stockno", stockno));
		return args;
	}

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

}
