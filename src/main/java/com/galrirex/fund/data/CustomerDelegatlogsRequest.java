/*
 * Builds the signed "customerdelegatlogs" request (version 2.0.0) for one customer and stock.
 * build() puts ver, sign, oauth_token, customerid and stockno into the base JSON. getAParameters()
 * lists the same values minus sign for signing. customerid is converted to a string in both, so
 * the signed and sent forms agree.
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
 * 持仓详情(委托、成交)请求类。
 * 
 */
public class CustomerDelegatlogsRequest extends Request implements Signable,
		Logged {
	private String oauth_token; // 客户令牌。
	private String sign; // 签名串
	private String stockno;// 股票编号
	private int customerid;// 客户id
	
	public CustomerDelegatlogsRequest(){
		super();
		ver = "2.0.0";
		method = "customerdelegatlogs";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject jo = super.build();
		// ver is written explicitly here, with the same value the constructor set.
		jo.put("ver", ver);
		jo.put("sign", sign);
		jo.put("oauth_token", oauth_token);
		// customerid 0 is sent as "0" when setCustomerid was never called.
		jo.put("customerid", String.valueOf(customerid));
		jo.put("stockno", this.stockno);
		return jo;
	}

	/**
	 * 获取参数列表。
	 */
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		// Order here is ver, oauth_token, customerid, stockno, and sign is excluded.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", this.ver));
		list.add(new AParameter("oauth_token", oauth_token));
		list.add(new AParameter("customerid", String.valueOf(customerid)));
		list.add(new AParameter("stockno", this.stockno));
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
		return this.oauth_token;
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

	public int getCustomerid() {
		return customerid;
	}

	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}
}
