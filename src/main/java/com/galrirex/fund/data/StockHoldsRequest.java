/*
 * Signed request for the stockholds method at version 2.0.0, limited to one customerid. build adds
 * sign, ver, oauth_token and customerid to the base JSON. getAParameters returns ver, oauth_token
 * and customerid, leaving sign out.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockHoldsRequest extends Request implements Logged, Signable {
	private String oauth_token;
	private String sign;
	private int customerid;

	public StockHoldsRequest() {
		// The constructor fixes ver at 2.0.0, and both build and getAParameters send that value.
		ver = "2.0.0";
		method = "stockholds";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("sign", sign);
		json.put("ver", ver);
		json.put("oauth_token", oauth_token);
		// customerid goes into the JSON as a number but into the parameter list as its decimal
		// string. An id that was never set is sent as 0 in both.
		json.put("customerid", customerid);
		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("ver", ver));
		parameters.add(new AParameter("oauth_token", oauth_token));
		parameters.add(new AParameter("customerid", String.valueOf(customerid)));
		return parameters;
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
	public void setAccess_token(String token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public int getCustomerid() {
		return customerid;
	}

	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}

}
