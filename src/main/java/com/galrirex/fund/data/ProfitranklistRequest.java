/*
 * Carries the signed "profitranklist" query, whose only argument is the integer ordertype. build()
 * adds the OAuth token, sign and ordertype to the base body. getAParameters() supplies ver,
 * oauth_token and ordertype for the Signable contract.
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
 * 受益榜
 *
 */
public class ProfitranklistRequest extends Request implements Signable{

	private String sign;

	private String oauth_token;

	/**
	 * Sent as a decimal string; if it is never set it stays 0 and goes out as "0".
	 */
	private int ordertype;
	
	
	
	/**
	 * Only the method name is set here; ver keeps whatever value the base Request gives it.
	 */
	public ProfitranklistRequest() {
		super();
		method = "profitranklist";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject obj = super.build();
		obj.put("oauth_token", oauth_token);
		obj.put("sign", sign);
		obj.put("ordertype", ordertype+"");
		return obj;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> args = new ArrayList<AParameter>();
		args.add(new AParameter("ver", ver));
		args.add(new AParameter("oauth_token", oauth_token));
		args.add(new AParameter("ordertype", ordertype + ""));
		return args;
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
	 * The access token is ignored when set and reported as null.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public int getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(int ordertype) {
		this.ordertype = ordertype;
	}
	
	

}
