/*
 * Builds a standalone "bingingmobilecode" request with a fixed version of "2.0.0". It sends the
 * token, signature, rs, market and an optional nested user. build produces the JSON body, and
 * getAParameters produces the flat "user."-prefixed list used through Signable. rs and market have
 * no defaults here and stay null until their setters are called.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.User;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BingingmobilecodeRequest extends Request implements Signable {

	private String oauth_token;

	private String sign;

	private String market;

	private String rs;

	private User user;

	public BingingmobilecodeRequest() {
		this.ver = "2.0.0";
		this.method = "bingingmobilecode";
	}

	/**
	 * The user object is added only when user is non-null; customerid is converted to text, so an
	 * int id of 42 is sent as "42".
	 */
	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", oauth_token);
		json.put("ver", ver);
		json.put("sign", sign);
		json.put("rs", rs);
		json.put("market", market);
		if (user != null) {
			JSONObject userJSON = new JSONObject();
			userJSON.put("customerid", String.valueOf(user.getCustomerid()));
			userJSON.put("name", user.getName());
			userJSON.put("pass", user.getPass());
			userJSON.put("mobile", user.getMobile());
			userJSON.put("verificationcode", user.getVerification());
			json.put("user", userJSON);
		}
		return json;
	}

	/**
	 * Leaves out sign, which build does send. It also dereferences user without a check, so
	 * setUser must be called with a non-null user first.
	 */
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", oauth_token));
		list.add(new AParameter("market", market));
		list.add(new AParameter("rs", rs));
		list.add(new AParameter("user.customerid", String.valueOf(user
				.getCustomerid())));
		list.add(new AParameter("user.name", user.getName()));
		list.add(new AParameter("user.pass", user.getPass()));
		list.add(new AParameter("user.mobile", user.getMobile()));
		list.add(new AParameter("user.verificationcode", user.getVerification()));
		return list;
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

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * The access token is ignored here: setting it has no effect and the getter returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public String getRs() {
		return rs;
	}

	public void setRs(String rs) {
		this.rs = rs;
	}

}
