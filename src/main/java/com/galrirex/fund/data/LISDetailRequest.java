/*
 * Builds the signed "lastinpoolstockdetail" call for one record id. build() adds oauth_token, sign
 * and id to the base Request JSON, and getAParameters() lists ver, oauth_token and id for
 * Signable. id is a primitive int, so a request built before setId sends "0".
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LISDetailRequest extends Request implements Signable {

	private String oauth_token;

	private String sign;
	
	private int id;
	
	public LISDetailRequest() {
		method = "lastinpoolstockdetail";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject jobj = super.build();
		jobj.put("oauth_token", oauth_token);
		jobj.put("sign", sign);
		// id is sent as text in both the JSON and the parameter list, so the two agree; for
		// example, 42 becomes "42".
		jobj.put("id", String.valueOf(id));
		return jobj;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> ls = new ArrayList<AParameter>();
		ls.add(new AParameter("ver", ver));
		ls.add(new AParameter("oauth_token", oauth_token));
		ls.add(new AParameter("id", String.valueOf(id)));
		return ls;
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
	 * Access tokens are not used by this call: the setter ignores its argument and the getter
	 * returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public int getId() 
	{
		return id;
	}

	public void setId(int id) 
	{
		this.id = id;
	}

}
