/*
 * Builds the signed "guessing" page request, whose version string is given by the caller instead
 * of being fixed. build() adds the token, signature, minid and pagesize to the base request JSON,
 * and does not put ver itself. getAParameters() lists ver, token, minid and pagesize for signing.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessingDataRequest extends Request implements Signable {

	private String oauth_token;
	private String sign;

	private int minid;
	private int pagesize;

	/**
	 * vers is stored as given, so a null version reaches the signing list as null.
	 */
	public GuessingDataRequest(String vers) {
		this.ver = vers;
		this.method = "guessing";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject req = super.build();
		req.put("oauth_token",
				this.oauth_token);
		req.put("sign", this.sign);
		// Paging values go out as decimal strings. Unset ones are sent as "0" because int fields
		// default to zero; for example, a pagesize never set sends "0".
		req.put("minid", String.valueOf(minid));
		req.put("pagesize", String.valueOf(pagesize));
		return req;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("ver", this.ver));
		params.add(new AParameter("oauth_token", this.oauth_token));
		params.add(new AParameter("minid", String.valueOf(minid)));
		params.add(new AParameter("pagesize", String.valueOf(pagesize)));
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

	public int getMinid() {
		return minid;
	}

	public void setMinid(int minid) {
		this.minid = minid;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

}
