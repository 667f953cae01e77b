/*
 * Builds the funddatalist query for one fund. Setters fill fundid, period, season and pagesize,
 * and build sends them as decimal strings together with the token, signature and version.
 * getAParameters returns the same values without the signature. Both read the fields when called,
 * so every setter, plus setOauth_token and setSign, must run before build.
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
 * 基金数据列表请求
 * 
 */
public class FundDataListRequest extends Request implements Logged, Signable {
	private String sign;
	private String oauth_token;
	private int fundid;// 基金id

	private int period;// 查询周期
	private int season;// 查询跨度
	private int pagesize;//页记录数

	public FundDataListRequest() {
		method = "funddatalist";
		ver = "2.0.0";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject body = super.build();
		body.put("sign", sign);
		body.put("oauth_token", oauth_token);
		body.put("ver", ver);
		// The ints are turned into text with String.valueOf, so a field that was never set goes
		// out as "0". For example, pagesize 20 becomes "20".
		body.put("fundid", String.valueOf(fundid));
		body.put("period", String.valueOf(period));
		body.put("season", String.valueOf(season));
		body.put("pagesize", String.valueOf(pagesize));
		return body;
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
	public void setOauth_token(String token) {
		oauth_token = token;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		// Same values and conversions as build, in the order ver, oauth_token, fundid, period,
		// season, pagesize. A field added to build but not here is missing from this list.
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", oauth_token));
		list.add(new AParameter("fundid", String.valueOf(fundid)));
		list.add(new AParameter("period", String.valueOf(period)));
		list.add(new AParameter("season", String.valueOf(season)));
		list.add(new AParameter("pagesize", String.valueOf(pagesize)));
		return list;
	}

	public int getFundid() {
		return fundid;
	}

	public void setFundid(int fundid) {
		this.fundid = fundid;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public int getSeason() {
		return season;
	}

	public void setSeason(int season) {
		this.season = season;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * The access token is not kept: the setter ignores it and the getter returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

}
