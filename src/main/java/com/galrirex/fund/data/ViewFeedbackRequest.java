/*
 * Signable, paged request for the "viewfeedback" method, version "2.0". The caller sets the cursor
 * minid, the pagesize and the type before sending, and all three are 0 if never set.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewFeedbackRequest extends Request implements Signable, Logged{
	private String oauth_token;
	private String sign;
	private int minid;
	private int pagesize;
	private int type;
	
	public ViewFeedbackRequest(){
		super();
		ver = "2.0";
		this.method = "viewfeedback";
	}
	
	@Override
	public JSONObject build() throws JSONException {
		JSONObject jsonObj = super.build();
		jsonObj.put("oauth_token", this.oauth_token);
		jsonObj.put("sign", this.sign);
		jsonObj.put("ver", this.ver);
		// The three ints are sent as JSON strings, not numbers; for example, pagesize 20 becomes
		// "20". This matches the string forms listed in getAParameters.
		jsonObj.put("minid", String.valueOf(this.minid));
		jsonObj.put("pagesize", String.valueOf(this.pagesize));
		jsonObj.put("type", String.valueOf(this.type));
		return jsonObj;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		// Lists every field that build sends except sign, in the same order.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", this.ver));
		list.add(new AParameter("oauth_token", this.oauth_token));
		list.add(new AParameter("minid", String.valueOf(this.minid)));
		list.add(new AParameter("pagesize", String.valueOf(this.pagesize)));
		list.add(new AParameter("type", String.valueOf(this.type)));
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

	/**
	 * Ignores the access token; the getter always returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
