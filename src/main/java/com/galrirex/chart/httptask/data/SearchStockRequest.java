/*
 * Builds the signed "searchstock" request for one stock code. build writes the oauth token, sign
 * and stockno onto the base JSON. getAParameters lists ver, the token and stockno, without sign,
 * which is provided through setSign. Access tokens are not kept: the setter ignores its argument
 * and the getter returns null.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchStockRequest extends Request implements Signable{

	private String oauth_token;
	private String sign;
	private String stockno;
	
	public SearchStockRequest() {
		super();
		method = "searchstock";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		
		json.put("oauth_token",oauth_token);
		json.put("sign",sign);
		// stockno is passed as the caller set it. When it is unset it is null, and org.json's put
		// with a null value removes the key, so no stockno entry is sent.
		json.put("stockno",stockno);
		return json;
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

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("ver",ver));
		parameters.add(new AParameter("oauth_token",oauth_token));
		parameters.add(new AParameter("stockno",stockno));
		return parameters;
	}

	@Override
	public void setAccess_token(String access_token) {
		
	}

	@Override
	public String getAccess_token() {
		return null;
	}

}
