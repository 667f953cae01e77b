/*
 * Builds the signed "guessding" call, which sends a guess id, a stock number and a free-text
 * reason. build() puts the token, signature, version and the three values into the base request
 * JSON. getAParameters() lists the same values except the signature, in the order ver,
 * oauth_token, guessid, stockno, reason. The signature is read only by build(), so it has to be
 * set before build() runs.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessdingRequest extends Request implements Signable {

	private String oauth_token;
	private String sign;
	private int guessid;
	private String stockno;
	private String reason;

	public GuessdingRequest() {
		this.ver = "2.3.0";
		this.method = "guessding";
	}

	/**
	 * Chains to the no-arg constructor first, so ver and method are set before the three values.
	 */
	public GuessdingRequest(int guessid, String stockno, String reason) {
		this();
		this.guessid = guessid;
		this.stockno = stockno;
		this.reason = reason;
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject req = super.build();
		req.put("oauth_token",
				this.oauth_token);
		req.put("sign", this.sign);
		req.put("ver", this.ver);
		// A null stockno or reason makes org.json drop that key here, though getAParameters still
		// lists it with a null value.
		req.put("guessid", "" + guessid);
		req.put("stockno", stockno);
		req.put("reason", reason);
		return req;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("ver", this.ver));
		params.add(new AParameter("oauth_token", this.oauth_token));
		params.add(new AParameter("guessid", guessid + ""));
		params.add(new AParameter("stockno", stockno));
		params.add(new AParameter("reason", reason));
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

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

}
