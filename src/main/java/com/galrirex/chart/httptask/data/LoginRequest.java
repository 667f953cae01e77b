/*
 * Builds the signed "login" request from an oauth token, a push tag and an optional User. build
 * writes the token, sign and push tag, then nests the user's name, pass, guid and push token under
 * "user" when a user is set. getAParameters lists ver, the token and the push tag, plus the same
 * four user values under flattened names such as "user.name". It leaves out sign, which is set
 * through setSign. Access tokens are not kept: the setter drops its argument and the getter
 * returns null.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.Signable;
import com.galrirex.chart.httptask.domain.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求协议
 */
public class LoginRequest extends Request implements Signable {

	private String oauth_token;
	private String sign;
	private User user;
	/**
	 * Sent as text by both build and getAParameters, so the default 0 goes out as "0".
	 */
	private int pushtag;

	public LoginRequest() {
		super();
		method = "login";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		
		json.put("oauth_token", oauth_token);
		json.put("sign",  sign);
		json.put("pushtag",  String.valueOf(pushtag));
		
		if(user!=null){
			JSONObject userjson = new JSONObject();
			userjson.put("name", user.getName());
			userjson.put("pass", user.getPass());
			userjson.put("guid", user.getGuid());
			userjson.put("pushtoken", user.getPushtoken());
			json.put("user", userjson);
		}
		
		return json;
	}
	
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("ver",ver));
		parameters.add(new AParameter("oauth_token",oauth_token));
		parameters.add(new AParameter("pushtag",String.valueOf(pushtag)));
		
		// Unlike build, this part reads user without a null check, so setUser must be called
		// before the parameters are gathered.
		parameters.add(new AParameter("user.name",user.getName()));
		parameters.add(new AParameter("user.pass",user.getPass()));
		parameters.add(new AParameter("user.guid",user.getGuid()));
		parameters.add(new AParameter("user.pushtoken",user.getPushtoken()));
		
		return parameters;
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

	@Override
	public void setAccess_token(String access_token) {
		
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public int getPushtag() {
		return pushtag;
	}

	public void setPushtag(int pushtag) {
		this.pushtag = pushtag;
	}

}
