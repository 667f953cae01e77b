/*
 * Builds the signed "detail" request for one news item, chosen by newsid. build adds ver, both
 * tokens, sign and newsid to the JSON that the base Request produces. getAParameters lists the
 * same fields except sign, which is set on its own through setSign. A caller sets the tokens and
 * newsid before calling either method.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailRequest extends Request implements Signable {

	private String oauth_token;
	private String access_token;
	private String sign;
	/**
	 * Defaults to 0 until setNewsid is called. build puts it as a number, while getAParameters
	 * passes it as a string, so 42 becomes "42".
	 */
	private int newsid;
	
	public DetailRequest() {
		super();
		this.method="detail";
	}
	@Override
	public JSONObject build() throws JSONException {
		
		JSONObject json = super.build();
		
		json.put("ver",ver);
		json.put("access_token", access_token);
		json.put("oauth_token",oauth_token);
		json.put("sign",sign);
		json.put("newsid",newsid);
		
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
		return oauth_token;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("ver",ver));
		parameters.add(new AParameter("oauth_token",oauth_token));
		parameters.add(new AParameter("access_token",access_token));
		parameters.add(new AParameter("newsid",String.valueOf(newsid)));
		
		return parameters;
	}


	public int getNewsid() {
		return newsid;
	}

	public void setNewsid(int newsid) {
		this.newsid = newsid;
	}
	@Override
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	@Override
	public String getAccess_token() {
		return null;
	}

}
