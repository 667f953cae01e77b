/*
 * Builds the "sendmessage" request, which sends a text message tied to a fund id. fundid, message
 * and apptype are all converted with String.valueOf, so the body and the parameter list carry
 * identical string values. A null message becomes the text "null" in both.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageRequest  extends Request  implements Signable   {
	
	private String oauth_token;
	private String sign;
	
	private int fundid;
	private String message; //发送的消息
	/**
	 * Starts at 1 and has no setter, so every request sends apptype "1".
	 */
	private int apptype = 1;

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", this.oauth_token);
		json.put("sign", this.sign);
		// If setFundid was never called, fundid stays at its default of 0 and is sent as "0".
		json.put("fundid", String.valueOf(this.fundid));
		json.put("message", String.valueOf(this.message));
		json.put("apptype", String.valueOf(this.apptype));
		
		return json;
	}
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		// Holds the same values as build except sign, in the order ver, token, fundid, message,
		// apptype.
		list.add(new AParameter("ver", super.ver));
		list.add(new AParameter("oauth_token", oauth_token));
		list.add(new AParameter("fundid", String.valueOf(this.fundid)));
		list.add(new AParameter("message", String.valueOf(this.message)));
		list.add(new AParameter("apptype", String.valueOf(this.apptype)));
		
		return list;
	}
	
	public SendMessageRequest (){
		super.method = "sendmessage";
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
	 * Ignored: only oauth_token is sent, and getAccess_token always returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}
	
	public int getFundid() {
		return fundid;
	}

	public void setFundid(int fundid) {
		this.fundid = fundid;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}

}
