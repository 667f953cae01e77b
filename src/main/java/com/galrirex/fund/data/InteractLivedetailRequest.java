/*
 * Request for one live room's detail page, with the method "interactlivedetail" and the version
 * fixed at "2.0.0". The caller sets liveid, minid and pagesize through setters that have no
 * getters. build writes these as strings, together with ver, oauth_token and sign, into a new
 * JSONObject rather than the base one. getAParameters returns the same values without sign.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个直播间详情Request
 *
 */
public class InteractLivedetailRequest extends Request implements Signable,Logged {
	private String oauth_token;
	private String sign;
	/**
	 * Unset, these ints are sent as "0".
	 */
	private int liveid;//直播间id
	private int minid;//分页后的最小id
	private int pagesize;
	
	public InteractLivedetailRequest() {
		this.ver = "2.0.0";
		this.method = "interactlivedetail";
	}
	
	@Override
	public JSONObject build() throws JSONException {
		// Starts from an empty object, not super.build(), so only these six keys are sent.
		JSONObject data = new JSONObject();
		data.put("ver", ver);
		data.put("oauth_token", oauth_token);
		data.put("sign", sign);
		data.put("liveid", String.valueOf(liveid));
		data.put("minid", String.valueOf(minid));
		data.put("pagesize", String.valueOf(pagesize));
		return data;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		// Signed in the order ver, oauth_token, liveid, minid, pagesize, using the same string
		// forms as the body.
		List<AParameter> ps = new ArrayList<AParameter>();
		ps.add(new AParameter("ver", ver));
		ps.add(new AParameter("oauth_token", oauth_token));
		ps.add(new AParameter("liveid", String.valueOf(liveid)));
		ps.add(new AParameter("minid", String.valueOf(minid)));
		ps.add(new AParameter("pagesize", String.valueOf(pagesize)));
		return ps;
	}

	@Override
	public String getSign() {
		return this.sign;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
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
	 * The access token is ignored, and getAccess_token always returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
		
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public void setLiveid(int liveid) {
		this.liveid = liveid;
	}

	public void setMinid(int minid) {
		this.minid = minid;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
		

}
