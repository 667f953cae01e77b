/*
 * Builds a paged "stocknews" request, at version "3.0.0", for the items of one stock filtered by a
 * numeric type. The numeric fields are turned into text in both build and getAParameters, so the
 * body and the signing list carry the same string values.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BulletinInvestigateRequest extends Request implements Signable {
	/**
	 * These constants are the values meant for newstype. An unset newstype is 0, which equals
	 * TYPE_NEWS.
	 */
	public static final int TYPE_NEWS = 0;
	public static final int TYPE_NOTICE = 1;
	public static final int TYPE_REPORT = 2;
	private String oauth_token;
	private String sign;

	private int newstype;
	/**
	 * pageno starts at 1, so the first page is requested unless it is changed. pagesize has no
	 * default and is sent as "0" if it is never set.
	 */
	private int pageno = 1;
	private int pagesize;
	private String stockno;

	public BulletinInvestigateRequest() {
		this.method = "stocknews";
		this.ver = "3.0.0";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("ver", ver);
		json.put("oauth_token", oauth_token);
		json.put("sign", sign);
		json.put("newstype", String.valueOf(newstype));
		json.put("pageno", String.valueOf(pageno));
		json.put("pagesize", String.valueOf(pagesize));
		json.put("stockno", stockno);
		return json;
	}

	/**
	 * String.valueOf turns a null stockno into the text "null" in this list, whereas build passes
	 * stockno to the JSON object unchanged.
	 */
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", oauth_token));
		list.add(new AParameter("newstype", String.valueOf(newstype)));
		list.add(new AParameter("pageno", String.valueOf(pageno)));
		list.add(new AParameter("pagesize", String.valueOf(pagesize)));
		list.add(new AParameter("stockno", String.valueOf(stockno)));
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

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	@Override
	public void setAccess_token(String access_token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}
}
