/*
 * Builds the signed "interactiveserverreply" request for one fund. getAParameters returns ver,
 * oauth_token and fundid as the values to sign. Once setSign has stored the result, build writes
 * token, sign and fundid into the base JSON. fundid is written as a string, so 42 becomes "42".
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChattingServerReplyRequest extends Request implements Signable {	
	private String oauth_token;	
	private String sign;
	private int fundid;
	public ChattingServerReplyRequest() {
		super();
		method = "interactiveserverreply";
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		// sign is not in this list; it is set afterwards through setSign.
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("ver", ver));
		params.add(new AParameter("oauth_token", oauth_token));
		params.add(new AParameter("fundid", String.valueOf(fundid)));
		return params;
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();		
		json.put("oauth_token", oauth_token);
		// If setSign was not called first, sign is null and org.json leaves the key out.
		json.put("sign", sign);	
		json.put("fundid", String.valueOf(fundid));
		return json;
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

	public int getFundid() {
		return fundid;
	}
	public void setFundid(int fundid) {
		this.fundid = fundid;
	}
	@Override
	public void setAccess_token(String access_token) {
		
	}
	@Override
	public String getAccess_token() {
		return null;
	}

}
