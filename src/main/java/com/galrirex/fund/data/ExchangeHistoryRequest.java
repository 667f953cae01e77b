/*
 * Builds the signed "exchangehistory" page request for the token holder. minid and pagesize are
 * both sent and signed as decimal strings. build() adds oauth_token, sign, ver, minid and
 * pagesize, while getAParameters() lists the same values except sign.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeHistoryRequest extends Request implements Signable {
	private String oauth_token; // 客户令牌。
	private String sign; // 签名串
	private int minid;
	private int pagesize;
	
	public ExchangeHistoryRequest(){
		super();
		// ver "2.5.0", as the other score requests.
		ver = "2.5.0";
		method = "exchangehistory";
	}
	
	/**
	 * Chaining to this() sets ver and method first, then stores the paging values.
	 */
	public ExchangeHistoryRequest(int minid, int pagesize) {
		this();
		this.minid = minid;
		this.pagesize = pagesize;
	}
	
	@Override
	public JSONObject build() throws JSONException {
		JSONObject jo = super.build();
		jo.put("oauth_token", oauth_token);
		jo.put("sign", sign);
		jo.put("ver", ver);
		// Concatenating with "" turns the ints into strings, e.g. minid 0 gives "0" and pagesize
		// 20 gives "20", matching the signed parameters.
		jo.put("minid", minid+"");
		jo.put("pagesize", pagesize+"");
		return jo;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", oauth_token));
		list.add(new AParameter("minid", minid+""));
		list.add(new AParameter("pagesize", pagesize+""));
		return list;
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
	public void setOauth_token(String oauthToken) {
		this.oauth_token = oauthToken;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	/**
	 * No access token is kept, and getAccess_token() returns null.
	 */
	@Override
	public void setAccess_token(String accessToken) {
		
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
