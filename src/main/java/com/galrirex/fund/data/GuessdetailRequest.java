/*
 * Builds the signed "guessdetail" call for one guess. build() adds the token, signature, version
 * and guess id to the base request JSON. getAParameters() lists the version, token and id for
 * signing. The signature is not in that list: it is stored through setSign and read only by
 * build().
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessdetailRequest  extends Request implements Signable{
	private String oauth_token;
	private String sign;
	private int guessid;

	public GuessdetailRequest() {
		this.ver = "2.3.0";
		this.method = "guessdetail";
	}

	public GuessdetailRequest(int guessid) {
		this();
		this.guessid=guessid;
	}

	@Override
	public JSONObject build() throws JSONException {

		JSONObject req = super.build();

		// org.json's put removes a key whose value is null, so an unset token or sign is left out
		// of the request.
		req.put("oauth_token",
				this.oauth_token);
		req.put("sign", this.sign);
		req.put("ver", this.ver);
		req.put("guessid", guessid+"");
		return req;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("ver", this.ver));
		params.add(new AParameter("oauth_token", this.oauth_token));
		params.add(new AParameter("guessid", guessid + ""));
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

	/**
	 * Always null, because setAccess_token stores nothing.
	 */
	public String getAccess_token() {
		return null;
	}

	public int getGuessid() {
		return guessid;
	}

	public void setGuessid(int guessid) {
		this.guessid = guessid;
	}

}
