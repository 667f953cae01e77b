/*
 * Builds the "wlreports" call, version 3.0.0, which asks for one page of bulletins for a single
 * stock. The caller sets stockno, pagesize and, if needed, pageno. A signing step working through
 * the Signable methods reads the parameter list and writes back the token and sign. build() then
 * turns the fields into the JSON body, with the paging numbers sent as strings in both the body
 * and the parameter list.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WlreportsBulletinInvestigateRequest extends Request implements Signable {
	
	// oauth_token 
	private String oauth_token;
	// 签名串 
	private String sign;
	// 页码 
	private int pageno = 1;
	// 每页条数 
	private int pagesize;
	// 个股代码 【必填】
	private String stockno;
	
	
	public WlreportsBulletinInvestigateRequest() {
		super.method = "wlreports";
		super.ver = "3.0.0";
	}
	
	@Override
	public JSONObject build() throws JSONException {
		
		JSONObject obj = super.build();
		obj.put("ver", super.ver);
		obj.put("oauth_token", this.oauth_token);
		obj.put("sign", this.sign);
		// Page fields go out as decimal strings, so pageno 2 is sent as "2" and an unset pagesize
		// as "0".
		obj.put("pageno", String.valueOf(this.pageno));
		obj.put("pagesize", String.valueOf(this.pagesize));
		obj.put("stockno", this.stockno);
		return obj;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", super.ver));
		list.add(new AParameter("oauth_token", this.oauth_token));
		list.add(new AParameter("pageno", String.valueOf(this.pageno)));
		list.add(new AParameter("pagesize", String.valueOf(this.pagesize)));
		list.add(new AParameter("stockno", String.valueOf(this.stockno)));
		
		return list;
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
	
	/**
	 * No access token is kept here: this setter ignores its argument and getAccess_token returns
	 * null.
	 */
	@Override
	public void setAccess_token(String access_token) {
		
	}

	@Override
	public String getAccess_token() {
		return null;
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

}
