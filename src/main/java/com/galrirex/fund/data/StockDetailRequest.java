/*
 * Builds the "stockdetail" request at version 3.0.0 for one stock number. build writes ver, sign,
 * token and stockno onto the base JSON, and getAParameters returns the same values except sign.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockDetailRequest extends Request implements Logged,Signable{
	private String oauth_token;
	private String sign;

	private String stockno;
	public StockDetailRequest() {
		super.method = "stockdetail";
		// The version is 3.0.0 here, while the stock-list and stock-bright requests use 2.0.0.
		super.ver = "3.0.0";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		// put replaces any "ver" the base build added with this instance's value.
		json.put("ver", this.ver);
		json.put("sign", this.sign);
		json.put("oauth_token", this.oauth_token);
		// stockno is a string; if it is null, put leaves the key out of the body.
		json.put("stockno", this.stockno);
		return json;
	}
	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public String getSign() {
		return this.sign;
	}

	@Override
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	@Override
	public String getOauth_token() {
		return this.oauth_token;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", super.ver));
		list.add(new AParameter("oauth_token", oauth_token));
		list.add(new AParameter("stockno", stockno));
		return list;
	}

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}
	/**
	 * Ignored; getAccess_token always returns null because only oauth_token is used.
	 */
	@Override
	public void setAccess_token(String access_token) {
		
	}

	@Override
	public String getAccess_token() {
		return null;
	}
}
