/*
 * Builds the signed "accountmsgdelete" call for one message. build() adds oauth_token, sign and
 * msgid to the base Request JSON, and getAParameters() lists ver, oauth_token and msgid for
 * Signable. msgid is a primitive int, so a request built before setMsgid names message "0".
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDeleteRequest extends Request implements Signable {

	private String oauth_token;

	private String sign;
	
	private int msgid;
	
	public MessageDeleteRequest()
	{
		method = "accountmsgdelete";
	}

	@Override
	public JSONObject build() throws JSONException 
	{
		JSONObject jobj = super.build();
		jobj.put("oauth_token", oauth_token);
		jobj.put("sign", sign);
		// msgid goes out as text in both the JSON and the parameter list, so the two stay in step;
		// for example, 305 becomes "305".
		jobj.put("msgid", String.valueOf(msgid));
		return jobj;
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
	 * No access token is used: the setter drops its argument and the getter returns null.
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

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> ls = new ArrayList<AParameter>();
		ls.add(new AParameter("ver", ver));
		ls.add(new AParameter("oauth_token", oauth_token));
		ls.add(new AParameter("msgid", String.valueOf(msgid)));
		return ls;
	}

	public int getMsgid()
	{
		return msgid;
	}

	public void setMsgid(int msgid)
	{
		this.msgid = msgid;
	}

}
