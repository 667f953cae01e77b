/*
 * Signed "copytrade" request that names one stock holding detail by id. getAParameters returns
 * ver, oauth_token and stockholddetailid as the signing input. build adds token, sign and the id
 * to the base JSON, with the id as a string, so 1503 becomes "1503". setSign should run first, or
 * sign is missing from the JSON.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CopyTradeRequest extends Request implements Signable {
	
	private String oauth_token;
	private String sign;
	private int stockholddetailid;
	public CopyTradeRequest() {
		super();
		method = "copytrade";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", oauth_token);
		json.put("sign", sign);
		// getAParameters uses the same string form, so the signed value matches the sent one.
		json.put("stockholddetailid", String.valueOf(stockholddetailid));
		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("ver", ver));
		params.add(new AParameter("oauth_token", oauth_token));
		params.add(new AParameter("stockholddetailid", String.valueOf(stockholddetailid)));
		return params;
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
	public void setAccess_token(String access_token) {
		
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public int getStockholddetailid() {
		return stockholddetailid;
	}

	public void setStockholddetailid(int stockholddetailid) {
		this.stockholddetailid = stockholddetailid;
	}

}
