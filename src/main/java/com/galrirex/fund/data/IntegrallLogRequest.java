/*
 * Request for one page of score log entries, with the method fixed to "scoregetlist" and ver taken
 * from the caller. The caller sets minid and pagesize, which default to 0. build sends them as
 * strings alongside oauth_token and sign on top of the base object. getAParameters returns the
 * same values, without sign, for signing.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegrallLogRequest extends Request implements Signable{
	private String oauth_token;
	private String sign;
	private int minid;
	//一次加载的分页数
	private int pagesize;
	public IntegrallLogRequest(String ver) {
		this.ver = ver;
		this.method = "scoregetlist";
	}
	@Override
	public JSONObject build() throws JSONException {
		JSONObject object = super.build();
		object.put("oauth_token", oauth_token);
		object.put("sign", sign);
		// Both ints go through String.valueOf here and in getAParameters, so the body and the
		// signed list carry the same text, for example pagesize 20 becomes "20".
		object.put("minid", String.valueOf(minid));
		object.put("pagesize", String.valueOf(pagesize));
		return object;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		// Signed parameters in the order ver, oauth_token, minid, pagesize.
		List<AParameter> ap = new ArrayList<AParameter>();
		ap.add(new AParameter("ver", ver));
		ap.add(new AParameter("oauth_token", oauth_token));
		ap.add(new AParameter("minid", String.valueOf(minid)));
		ap.add(new AParameter("pagesize", String.valueOf(pagesize)));
		return ap;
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
	 * The access token is discarded, and getAccess_token always returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
		
	}
	@Override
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
