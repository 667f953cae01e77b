/*
 * Models the signed "themecatalyticnews" call that pages through the news for one theme id.
 * Callers set themeid, pagesize and pageindex plus the oauth token and sign. build() writes
 * oauth_token, sign and the three ints as strings onto the JSON from super.build(), while
 * getAParameters() lists ver, oauth_token and the three ints. The constructor sets only method, so
 * ver keeps whatever value Request gives it.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeCatalyticNewsRequest extends Request implements Signable {
	private String oauth_token;
	private String sign;

	private int themeid;
	private int pagesize;    //每页显示条数
	private int pageindex;//页码

	public ThemeCatalyticNewsRequest(){
		method = "themecatalyticnews";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject jsonRequest = super.build();
		jsonRequest.put("oauth_token", oauth_token);
		jsonRequest.put("sign", sign);
		jsonRequest.put("themeid", String.valueOf(themeid));
		jsonRequest.put("pagesize", String.valueOf(pagesize));
		jsonRequest.put("pageindex", String.valueOf(pageindex));
		return jsonRequest;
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
	 * No access token is stored, and the getter returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	/**
	 * Each int is sent as text: themeid 3, pagesize 10 and pageindex 2 give "3", "10" and "2".
	 */
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> paras = new ArrayList<AParameter>();
		paras.add(new AParameter("ver",ver));
		paras.add(new AParameter("oauth_token", oauth_token));
		paras.add(new AParameter("themeid", String.valueOf(themeid)));
		paras.add(new AParameter("pagesize", String.valueOf(pagesize)));
		paras.add(new AParameter("pageindex", String.valueOf(pageindex)));
		return paras;
	}

	public int getThemeid() {
		return themeid;
	}

	public void setThemeid(int themeid) {
		this.themeid = themeid;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getPageindex() {
		return pageindex;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}


}
