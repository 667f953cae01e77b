/*
 * Builds the signed "zhuxiancontent" request for one item identified by zhuxianid. The constructor
 * sets only the method, so ver keeps whatever value Request gives it. build() puts the token, sign
 * and id into the JSON body, while getAParameters lists ver, the token and the id for signing.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuXianContentRequest extends Request implements Signable {
	// oauth_token
	private String oauth_token;
	// 签名串
	private String sign;
	//主线编号
	private int zhuxianid;

	public ZhuXianContentRequest() {
		super.method = "zhuxiancontent";
	}

	@Override
	public JSONObject build() throws JSONException {

		JSONObject obj = super.build();
		obj.put("oauth_token", this.oauth_token);
		obj.put("sign", this.sign);
		// The id is sent as a decimal string, so 7 becomes "7".
		obj.put("zhuxianid", String.valueOf(this.zhuxianid));
		return obj;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", super.ver));
		list.add(new AParameter("oauth_token", this.oauth_token));
		list.add(new AParameter("zhuxianid", String.valueOf(this.zhuxianid)));

		return list;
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
	 * No access token is kept here, and the getter below always returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}
	
	

	public int getZhuxianid() {
		return zhuxianid;
	}

	public void setZhuxianid(int zhuxianid) {
		this.zhuxianid = zhuxianid;
	}



}
