/*
 * Builds the funddata call for one fund with version 2.0.0. build adds version, token, signature
 * and fundid to the base body, and getAParameters returns those values without the signature. The
 * token and signature must be set before build, which reads them when it is called.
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
 * 基金数据请求
 * 
 */
public class FundDataRequest extends Request implements Logged, Signable {
	private String sign;
	private String oauth_token;
	private int fundid;// 基金id

	public FundDataRequest() {
		method = "funddata";
		ver = "2.0.0";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject body = super.build();
		body.put("ver", ver);
		body.put("oauth_token", oauth_token);
		body.put("sign", sign);
		// A fundid that was never set is sent as "0"; for example 42 becomes "42".
		body.put("fundid", String.valueOf(fundid));
		return body;
	}

	/**
	 * getId and setId use the same fundid field as getFundid and setFundid, so either pair changes
	 * the value that is sent.
	 */
	public int getId() {
		return fundid;
	}

	public void setId(int id) {
		this.fundid = id;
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
	public void setOauth_token(String token) {
		oauth_token = token;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", oauth_token));
		list.add(new AParameter("fundid", String.valueOf(fundid)));
		return list;
	}

	public int getFundid() {
		return fundid;
	}

	public void setFundid(int fundid) {
		this.fundid = fundid;
	}

	/**
	 * The access token is not kept: the setter does nothing and the getter returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

}
