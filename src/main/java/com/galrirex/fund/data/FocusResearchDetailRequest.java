/*
 * Builds the focusresearchdetail call for one stock. build adds token, signature and stockno to
 * the base body, and getAParameters lists version, token and stockno. The constructor sets only
 * the method, so ver is whatever Request holds.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FocusResearchDetailRequest extends Request implements Signable {
	private String oauth_token;
	private String sign;
	private String stockno;

	public FocusResearchDetailRequest() {
		super();
		method="focusresearchdetail";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject obj = super.build();
		obj.put("oauth_token", oauth_token);
		obj.put("sign", sign);
		// stockno is a string and is sent unchanged; if it is null, the key is left out.
		obj.put("stockno", stockno);
		return obj;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		// ver appears in this list, but build adds no ver key of its own, so it reaches the body
		// only if super.build puts it there.
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", oauth_token));
		list.add(new AParameter("stockno", stockno));
		return list;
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
	public void setOauth_token(String token) {
		this.oauth_token = token;
	}

	@Override
	public String getOauth_token() {
		return this.oauth_token;
	}

	@Override
	public void setAccess_token(String token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}
	
}
