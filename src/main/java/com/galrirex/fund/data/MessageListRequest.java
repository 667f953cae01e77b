/*
 * Builds the signed "messagelist" request that pages through messages by a minimum id and a page
 * size. build adds the token, signature and paging values to the base JSON, while getAParameters
 * gives the values the signer works from, so sign must be set from those parameters before build
 * is called.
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
 * 消息列表的请求协议
 * 
 * 
 */
public class MessageListRequest extends Request implements Signable{

	private String oauth_token;
	private String sign;
	private int minid;
	private int pagesize;

	public MessageListRequest() {
		super();
		// The method name is fixed here; ver is left to the base Request.
		method = "messagelist";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", oauth_token);
		json.put("sign", sign);
		// minid and pagesize go out as strings, the same text used in getAParameters, so the sent
		// values match the signed ones.
		json.put("minid", String.valueOf(minid));
		json.put("pagesize", String.valueOf(pagesize));
		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		// The signed set is ver, oauth_token, minid and pagesize; sign itself and method are not
		// part of it.
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("ver", ver));
		parameters.add(new AParameter("oauth_token", oauth_token));
		parameters.add(new AParameter("minid", String.valueOf(minid)));
		parameters.add(new AParameter("pagesize", String.valueOf(pagesize)));

		return parameters;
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
	 * This request carries no access token, so the setter ignores its argument and the getter
	 * returns null.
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
