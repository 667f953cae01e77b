/*
 * Builds the request for the "selfquestioningstepthree" call. The body holds the OAuth token, an
 * externally set sign and the chosen selectedid. The fields and methods match the step-four
 * request; only the method name sent to the server differs.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfCheckStepThreeRequest extends Request implements Signable  {
	
	private String oauth_token;
	private String sign;
	
	private String selectedid;
	
	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", this.oauth_token);
		json.put("sign", this.sign);
		json.put("selectedid", this.selectedid);
		return json;
	}
	
	/**
	 * Returns ver, the token and selectedid in that order; sign is left out of this list even
	 * though build sends it.
	 */
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", super.ver));
		list.add(new AParameter("oauth_token", oauth_token));
		list.add(new AParameter("selectedid", selectedid));
		return list;
	}
	
	public SelfCheckStepThreeRequest(){
		super.method = "selfquestioningstepthree";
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

	/**
	 * Ignored, since only oauth_token is carried; getAccess_token always returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public String getSelectedid() {
		return selectedid;
	}

	public void setSelectedid(String selectedid) {
		this.selectedid = selectedid;
	}
}
