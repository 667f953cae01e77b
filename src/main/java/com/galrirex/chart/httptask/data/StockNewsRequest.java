/*
 * Holds one paged request for a stock's news, notices or reports, sent under the method name
 * "stocknews". The same fields feed two paths. getAParameters lists them without sign, as the
 * input for signing. build writes them into the JSON body together with whatever sign was last
 * given to setSign. So setSign has to be called before build for the body to carry the signature.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockNewsRequest extends Request implements Signable {

	/*新闻类型*/
	public static final int TYPE_NEWS = 0;
	/**
	 * Allowed values for newstype. setNewstype accepts any int and does not check it against
	 * these.
	 */
	public static final int TYPE_NOTICE = 1;
	public static final int TYPE_REPORT = 2;

	private String sign;
	private String oauth_token;
	private int newstype;
	/**
	 * Paging starts at page 1. pagesize is 0 until it is set.
	 */
	private int pageno = 1;
	private int pagesize;
	private String stockno;
	private int requesttype;

	public StockNewsRequest() {
		this.method = "stocknews";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject object = super.build();
		object.put("ver", ver);
		object.put("oauth_token", oauth_token);
		object.put("sign", sign);
		// newstype, pageno and pagesize go into the body as strings. requesttype goes in as a JSON
		// number, although getAParameters gives it as a string.
		object.put("newstype", String.valueOf(newstype));
		object.put("pageno", String.valueOf(pageno));
		object.put("pagesize", String.valueOf(pagesize));
		object.put("stockno", stockno);
		object.put("requesttype",requesttype);
		return object;
	}

	public void setSign(String sing) {
		this.sign = sing;
	}

	public String getSign() {
		return this.sign;
	}

	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("ver", ver));
		parameters.add(new AParameter("oauth_token", oauth_token));
		parameters.add(new AParameter("newstype", String.valueOf(newstype)));
		parameters.add(new AParameter("pageno", String.valueOf(pageno)));
		parameters.add(new AParameter("pagesize", String.valueOf(pagesize)));
		// String.valueOf turns a null stockno into the text "null" here, while build puts the raw
		// value.
		parameters.add(new AParameter("stockno", String.valueOf(stockno)));
		parameters.add(new AParameter("requesttype",String.valueOf(requesttype)));
		return parameters;
	}

	/**
	 * The access token is ignored, and getAccess_token always returns null. Only oauth_token takes
	 * part in the request.
	 */
	@Override
	public void setAccess_token(String token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}

	@Override
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;

	}

	@Override
	public String getOauth_token() {
		return this.oauth_token;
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
	

	public void setRequesttype(int requesttype) {
		this.requesttype = requesttype;
	}

	
}
