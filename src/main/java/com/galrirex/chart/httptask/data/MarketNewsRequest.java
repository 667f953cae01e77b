/*
 * Builds the signed "marketnews" request for one page of news or notices. build writes ver, the
 * oauth token, sign, and the type, page number and page size, with each number as text.
 * getAParameters lists the same values except sign, which comes in through setSign. Paging starts
 * at page 1, and the caller chooses the page size.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketNewsRequest extends Request implements Signable {

	public static final int TYPE_NEWS = 0;
	
	public static final int TYPE_NOTICE = 1;
	
	
	private String oauth_token;
	private String sign;
	/**
	 * setNewstype accepts any int without checking, so only TYPE_NEWS and TYPE_NOTICE carry the
	 * named meanings.
	 */
	private int newstype;//0 新闻 1公告
	private int pageno;
	/**
	 * Stays at 0 unless setPagesize is called, and in that case it is sent as "0".
	 */
	private int pagesize;
	
	
	public MarketNewsRequest() {
		super();
		this.method = "marketnews";
		// Page numbers count from 1, so a new request asks for the first page. A caller moves on
		// with setPageno(2), then 3, and so on.
		this.pageno = 1;
	}
	
	@Override
	public JSONObject build() throws JSONException {
		
		JSONObject json = super.build();
		json.put("ver", ver);
		json.put("oauth_token",oauth_token);
		json.put("sign", sign);
		json.put("newstype", String.valueOf(newstype));
		json.put("pageno", String.valueOf(pageno));
		json.put("pagesize", String.valueOf(pagesize));
		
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

	public int getNewstype() {
		return newstype;
	}

	public void setNewstype(int newstype) {
		this.newstype = newstype;
	}


	public int getPageno() {
		return pageno;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("ver",ver));
		parameters.add(new AParameter("oauth_token",oauth_token));
		parameters.add(new AParameter("newstype",String.valueOf(newstype)));
		parameters.add(new AParameter("pageno",String.valueOf(pageno)));
		parameters.add(new AParameter("pagesize",String.valueOf(pagesize)));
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
