/*
 * Signed request for the method "myfundinfo" that pages with minid and pagesize. build adds the
 * token, the signature and both paging values to the base JSON. getAParameters lists ver, the
 * token and the paging values but not the signature. Both methods write the paging ints as
 * strings, so values that were never set go out as "0".
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFundInfoRequest extends Request implements Signable {

	private String oauth_token;
	private String sign;
	private int minid;
	private int pagesize;
	public MyFundInfoRequest() {
		method="myfundinfo";
	}
	
	@Override
	public JSONObject build() throws JSONException {
		JSONObject mRet = super.build();
		mRet.put("oauth_token",oauth_token);	
		mRet.put("sign", sign);		
		mRet.put("minid", String.valueOf(minid));		
		mRet.put("pagesize", String.valueOf(pagesize));		
		return mRet;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> items = new ArrayList<AParameter>();
		items.add(new AParameter("ver", ver));
		items.add(new AParameter("oauth_token",oauth_token));	
		// Uses the same String.valueOf form as build, so the listed values match the sent ones
		// character for character.
		items.add(new AParameter("minid", String.valueOf(minid)));
		items.add(new AParameter("pagesize", String.valueOf(pagesize)));
		
		return items;
	}

	@Override
	public void setSign(String pSign) {
		sign = pSign;
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public void setOauth_token(String pOauth_token) {
		oauth_token = pOauth_token;		
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	
	/**
	 * Access tokens are not used: this setter ignores its argument and the getter always returns
	 * null.
	 */
	@Override
	public void setAccess_token(String pAccess_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	

	public int getMinid() {
		return minid;
	}

	public void setMinid(int minid) {
		this.minid = minid;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
}
