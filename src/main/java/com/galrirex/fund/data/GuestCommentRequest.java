/*
 * Builds the signed "guestcomment" call that asks for one page of comments on a guess, selected by
 * guessid, minid and pagesize. build() puts the token, signature, version and the three numbers
 * into the base request JSON. getAParameters() lists ver, the token and the same three numbers for
 * signing.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuestCommentRequest extends Request implements Signable {

	private String oauth_token;
	private String sign;
	private int guessid;
	private int minid;
	private int pagesize;

	public GuestCommentRequest() {
		this.ver = "2.3.0";
		this.method = "guestcomment";
	}

	/**
	 * Runs the no-arg constructor first, so ver and method are set.
	 */
	public GuestCommentRequest(int guessid, int minid, int pagesize) {
		this();
		this.guessid = guessid;
		this.minid = minid;
		this.pagesize = pagesize;
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject req = super.build();

		req.put("oauth_token",
				this.oauth_token);
		req.put("sign", this.sign);
		req.put("ver", this.ver);
		// These go in as JSON numbers, while getAParameters turns the same fields into strings.
		// For example, minid 30 is sent as 30 but signed as "30".
		req.put("guessid", this.guessid);
		req.put("minid", this.minid);
		req.put("pagesize", this.pagesize);
		return req;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("ver", this.ver));
		params.add(new AParameter("oauth_token", this.oauth_token));
		params.add(new AParameter("guessid", this.guessid + ""));
		params.add(new AParameter("minid", this.minid + ""));
		params.add(new AParameter("pagesize", this.pagesize + ""));
		return params;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSign() {
		return sign;
	}

	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	public String getOauth_token() {
		return oauth_token;
	}

	/**
	 * Discards the value, and getAccess_token always returns null.
	 */
	public void setAccess_token(String access_token) {
	}

	public String getAccess_token() {
		return null;
	}

	public int getGuessid() {
		return guessid;
	}

	public void setGuessid(int guessid) {
		this.guessid = guessid;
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
