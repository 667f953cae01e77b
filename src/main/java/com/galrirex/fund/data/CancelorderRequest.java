/*
 * Builds a signed "cancelorder" request, at version "2.0.0", that names one customer and one of
 * that customer's orders by numeric id.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelorderRequest extends Request implements Signable, Logged {
	private String oauth_token;

	private String sign;

	private int customerid;
	
	private int orderid;
	
	/**
	 * 公共参数
	 */
	public CancelorderRequest() {
		this.ver = "2.0.0";
		this.method = "cancelorder";
	}

	/**
	 * Unlike the other requests here, this starts from a new empty JSONObject instead of
	 * super.build(), so the body holds only these five keys.
	 */
	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("ver", ver);
		json.put("sign", sign);
		json.put("oauth_token", oauth_token);
		// Both ids are sent as text in the body and in the signing list; an id that was never set
		// goes out as "0".
		json.put("customerid", String.valueOf(customerid));
		json.put("orderid", String.valueOf(orderid));
		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", oauth_token));
		list.add(new AParameter("customerid", String.valueOf(customerid)));
		list.add(new AParameter("orderid", String.valueOf(orderid)));
		return list;
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getCustomerid() {
		return customerid;
	}

	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}

	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	@Override
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	@Override
	public void setAccess_token(String access_token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}
	
}
