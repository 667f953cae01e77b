/*
 * Builds the signed "keymessage" call. build() adds oauth_token and sign to the base Request JSON,
 * and getAParameters() hands ver and oauth_token to Signable as name/value pairs. The sign field
 * is read only when build() runs, so setSign must come before build() for the value to be sent.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyMessageRequest extends Request implements Logged, Signable {

	private String oauth_token;

	private String sign;
	
	public KeyMessageRequest()
	{
		method = "keymessage";
	}

	@Override
	public JSONObject build() throws JSONException 
	{
		JSONObject jobj = super.build();
		jobj.put("oauth_token", oauth_token);
		jobj.put("sign", sign);
		return jobj;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException 
	{
		// sign is not among these pairs; it reaches only the JSON written by build().
		List<AParameter> ls = new ArrayList<AParameter>();
		ls.add(new AParameter("ver", ver));
		ls.add(new AParameter("oauth_token", oauth_token));
		return ls;
	}

	@Override
	public void setSign(String sign) 
	{
		this.sign = sign;
	}

	@Override
	public String getSign() 
	{
		return sign;
	}

	@Override
	public void setOauth_token(String oauth_token) 
	{
		this.oauth_token = oauth_token;
	}

	@Override
	public String getOauth_token() 
	{
		return oauth_token;
	}

	/**
	 * This request carries only oauth_token, so the setter discards its argument and
	 * getAccess_token always answers null.
	 */
	@Override
	public void setAccess_token(String access_token) 
	{
		
	}

	@Override
	public String getAccess_token() 
	{
		return null;
	}

}
