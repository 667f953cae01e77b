/*
 * Describes the signed "sysgetquestion" call at version 2.0, which asks for a question for one
 * project id. build() puts oauth_token, sign, projectid and ver into the JSON from super.build().
 * getAParameters() lists the same values except sign, with projectid as text, so 7 becomes "7".
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SysGetQuestionRequest extends Request implements Signable,Logged{

	private String oauth_token;
	private String sign;
	private int projectid;
	
	public SysGetQuestionRequest() {
		ver = "2.0";
		method = "sysgetquestion";
	}
	@Override
	public JSONObject build() throws JSONException{
		JSONObject jsonRequest = super.build();
		jsonRequest.put("oauth_token", oauth_token);
		jsonRequest.put("sign", sign);
		jsonRequest.put("projectid", String.valueOf(projectid));
		jsonRequest.put("ver",ver);
		return jsonRequest;
	}

	/**
	 * setAccess_token ignores its input and getAccess_token yields null; only the oauth token is
	 * carried.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	@Override
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
		
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * The list is built fresh on each call, so a caller may change it without affecting the
	 * request.
	 */
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> paras = new ArrayList<AParameter>();
		paras.add(new AParameter("ver",ver));
		paras.add(new AParameter("oauth_token", oauth_token));
		paras.add(new AParameter("projectid", String.valueOf(projectid)));
		return paras;
	}
	public int getProjectid() {
		return projectid;
	}
	public void setProjectid(int projectid) {
		this.projectid = projectid;
	}

}
