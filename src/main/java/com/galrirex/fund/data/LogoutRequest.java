/*
 * Builds the signed "logout" call. The constructor sets ver to "2.0.0" and method to "logout" on
 * the base Request. build() and getAParameters() both carry ver and oauth_token, while sign goes
 * only into the JSON.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutRequest extends Request implements Signable {
	
	private String oauth_token;
	
	private String sign;
	
	public LogoutRequest() 
	{
		super.ver = "2.0.0"; 
		super.method = "logout";
	}

	@Override
	public JSONObject build() throws JSONException 
	{
		JSONObject jobj = super.build();
		// put replaces any value already stored under "ver", so the JSON carries this object's ver
		// whatever the base build wrote.
		jobj.put("ver", ver);
		jobj.put("oauth_token", oauth_token);
		jobj.put("sign", sign);
		return jobj;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException 
	{
		List<AParameter> ls = new ArrayList<AParameter>();
		ls.add(new AParameter("ver", ver));
		ls.add(new AParameter("oauth_token", oauth_token));
		return ls;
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
	 * Only oauth_token is carried; the access-token pair does nothing and returns null.
	 */
	@Override
	public String getAccess_token() 
	{
		return null;
	}

	@Override
	public void setAccess_token(String access_token) 
	{
		
	}

	@Override
	public String getSign() 
	{
		return sign;
	}

	@Override
	public void setSign(String sign) 
	{
		this.sign = sign;
	}

}
