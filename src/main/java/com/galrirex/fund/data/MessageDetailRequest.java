/*
 * Builds the signed "messagedetail" call. messageid is always sent and defaults to "0", while mid
 * is optional and is added only when it is non-empty. build() and getAParameters() apply the same
 * emptiness test, so the signed pairs and the sent JSON include mid in the same cases.
 */
package com.galrirex.fund.data;

import android.text.TextUtils;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailRequest extends Request implements Signable {

	private String oauth_token;

	private String sign;
	
	private int messageid = 0;
	
	/**
	 * Starts empty, so mid stays out of the request until a non-empty value is set.
	 */
	private String mid = "";
	
	public MessageDetailRequest()
	{
		method = "messagedetail";
	}

	@Override
	public JSONObject build() throws JSONException 
	{
		JSONObject jobj = super.build();
		jobj.put("oauth_token", oauth_token);
		jobj.put("sign", sign);
		jobj.put("messageid", String.valueOf(messageid));
		// TextUtils.isEmpty is true for both null and "", so setMid(null) also leaves mid out. A
		// value such as "a1" is sent unchanged, because String.valueOf returns a String argument
		// as it is.
		if(! TextUtils.isEmpty(mid))
			jobj.put("mid", String.valueOf(mid));
		return jobj;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> ls = new ArrayList<AParameter>();
		ls.add(new AParameter("ver", ver));
		ls.add(new AParameter("oauth_token", oauth_token));
		ls.add(new AParameter("messageid", String.valueOf(messageid)));
		if(! TextUtils.isEmpty(mid))
			ls.add(new AParameter("mid", String.valueOf(mid)));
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
	 * Access tokens are unused: the setter ignores its argument and the getter returns null.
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

	public int getMessageid() 
	{
		return messageid;
	}

	public void setMessageid(int messageid) 
	{
		this.messageid = messageid;
	}

	public String getMid() 
	{
		return mid;
	}

	public void setMid(String mid) 
	{
		this.mid = mid;
	}

}
