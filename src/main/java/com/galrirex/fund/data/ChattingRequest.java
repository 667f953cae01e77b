/*
 * Describes a signed "chatting" call for one fund, with paging and a timespan. Callers set the
 * fields, getAParameters supplies the values to be signed, and the resulting signature comes back
 * through setSign. build then writes every field, sign included, into the JSON body. Numeric
 * fields are sent as strings, so a fundid of 7 becomes "7".
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChattingRequest extends Request implements Signable {
	private String oauth_token;
	private String sign;
	private int fundid;
	private long timespan;
	private int pageindex;
	private int pagesize;

	public ChattingRequest() {
		super();
		// Names the server call that this request makes.
		method = "chatting";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		// setSign must run before build. A null sign or token is left out of the JSON, because
		// org.json's put removes the key when given null.
		json.put("oauth_token", oauth_token);
		json.put("sign", sign);
		json.put("fundid", String.valueOf(fundid));
		json.put("timespan", String.valueOf(timespan));
		json.put("pageindex", String.valueOf(pageindex));
		json.put("pagesize", String.valueOf(pagesize));
		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("ver", ver));
		params.add(new AParameter("oauth_token", oauth_token));
		params.add(new AParameter("fundid", String.valueOf(fundid)));
		params.add(new AParameter("timespan", String.valueOf(timespan)));
		params.add(new AParameter("pageindex", String.valueOf(pageindex)));
		params.add(new AParameter("pagesize", String.valueOf(pagesize)));
		return params;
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
	public void setAccess_token(String access_token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public int getFundid() {
		return fundid;
	}

	public void setFundid(int fundid) {
		this.fundid = fundid;
	}

	public long getTimespan() {
		return timespan;
	}

	public void setTimespan(long timespan) {
		this.timespan = timespan;
	}

	public int getPageindex() {
		return pageindex;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
}
