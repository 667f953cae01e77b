/*
 * Holds a paged "themestocknews" request for news tied to a stock and a theme. getAParameters
 * lists the fields without sign for signing. build writes the same fields plus the sign set
 * through setSign, so setSign must come before build. The page number is stored as pageno but sent
 * under the key "pageindex" in both the signed list and the body.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeStockNewsRequest extends Request implements Signable {

	private String sign;
	private String oauth_token;
	/**
	 * Paging starts at page 1. pagesize is 0 until it is set.
	 */
	private int pageno=1;
	private int pagesize;
	private String stockno;
	private String themeid;
	
	public ThemeStockNewsRequest(){
		this.method="themestocknews";
	}
	
	/**
	 * The access token is ignored, and getAccess_token returns null. Only oauth_token is sent.
	 */
	@Override
	public void setAccess_token(String token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}
    
	
	@Override
	public void setOauth_token(String token) {
		this.oauth_token=token;
		
	}

	@Override
	public String getOauth_token() {
		return this.oauth_token;
	}

	@Override
	public void setSign(String sing) {
		this.sign=sing;
		
	}

	@Override
	public String getSign() {
		return this.sign;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("ver",ver));
		parameters.add(new AParameter("oauth_token",oauth_token));
		parameters.add(new AParameter("pageindex",String.valueOf(pageno)));
		parameters.add(new AParameter("pagesize",String.valueOf(pagesize)));
		// A null stockno or themeid becomes the text "null" in the signed list, while build puts
		// the raw values.
		parameters.add(new AParameter("stockno",String.valueOf(stockno)));
		parameters.add(new AParameter("themeid", String.valueOf(themeid)));
		return parameters;
	}
	@Override
	public JSONObject build() throws JSONException {
		JSONObject object=super.build();
		object.put("ver", ver);
		object.put("oauth_token", oauth_token);
		object.put("sign",sign);
		object.put("pageindex", String.valueOf(pageno));
		object.put("pagesize", String.valueOf(pagesize));
		object.put("stockno", stockno);
		object.put("themeid", themeid);
		return object;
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


	public void setThemeid(String themeid) {
		this.themeid = themeid;
	}
	

}
