/*
 * Builds the signed "login" call from the credentials held in a User, plus a push tag and a device
 * string. build() writes flat fields and, when a user is set, nests its name, pass, guid and
 * pushtoken under "user". getAParameters() flattens the same four user values into dotted names
 * such as "user.name", next to ver, oauth_token, pushtag and deviceinfo. setUser must be called
 * before getAParameters, which reads the user without a null check, whereas build simply leaves
 * the nested object out.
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

public class LoginRequest extends Request implements Signable{

	private String oauth_token;
	
	private String sign;
	
	private User user;
	
	/**
	 * pushtag is sent as text, so 1 becomes "1"; if it is never set, it goes out as "0".
	 */
	private int pushtag;
	
	private String deviceinfo;
	
	public LoginRequest()
	{
		method = "login";
	}

	@Override
	public JSONObject build() throws JSONException 
	{
		JSONObject jobj = super.build();
		jobj.put("oauth_token", oauth_token);
		jobj.put("sign", sign);
		jobj.put("pushtag", String.valueOf(pushtag));
		jobj.put("deviceinfo", deviceinfo);
		// With no user, the JSON carries no "user" key at all rather than an empty object.
		if(user != null)
		{
			JSONObject u = new JSONObject();
			u.put("name", user.getName());
			u.put("pass", user.getPass());
			u.put("guid", user.getGuid());
			u.put("pushtoken", user.getPushtoken());
			jobj.put("user", u);
		}
		
		
		return jobj;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException 
	{
		
		List<AParameter> ls = new ArrayList<AParameter>();
		ls.add(new AParameter("ver", ver));
		ls.add(new AParameter("oauth_token", oauth_token));
		ls.add(new AParameter("pushtag", String.valueOf(pushtag)));
		ls.add(new AParameter("deviceinfo", deviceinfo));
		// The dotted names mirror the nesting used in build(), so the same four user values appear
		// in both forms.
		ls.add(new AParameter("user.name", user.getName()));
		ls.add(new AParameter("user.pass", user.getPass()));
		ls.add(new AParameter("user.guid", user.getGuid()));
		ls.add(new AParameter("user.pushtoken", user.getPushtoken()));
		
		return ls;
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
	 * No access token is used: the setter ignores its argument and the getter returns null.
	 */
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

	public String getDeviceinfo() {
		return deviceinfo;
	}

	public void setDeviceinfo(String deviceinfo) {
		this.deviceinfo = deviceinfo;
	}

}
