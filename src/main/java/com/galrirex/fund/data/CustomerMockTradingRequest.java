/*
 * Builds the signed "customermocktrading" request (version 2.0.0) that submits a stock trade.
 * build() adds ver, oauth_token, sign, stockno, count, price, tradetype and operatetype to the
 * base JSON. getAParameters() lists the same fields except sign for signing. Numbers become
 * strings through String.valueOf in both places, so body and signature carry identical text.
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
 * 股票交易提交请求类。
 * 
 */
public class CustomerMockTradingRequest extends Request implements Signable,Logged{
	private String oauth_token; // 客户令牌。
	private String sign; // 签名串
	private String stockno; // 股票编号
	/**
	 * Held as a String and sent unchanged; it is read and written through getBuycount/setBuycount,
	 * yet travels under the key "count".
	 */
	private String count; // 数量
	private double price; // 交易价格
	private int tradetype; // 交易类型
	private int operatetype; // 操作类型
	
	public CustomerMockTradingRequest(){
		super();
		ver = "2.0.0";
		method = "customermocktrading";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject jo = super.build();
		jo.put("ver", this.ver);
		jo.put("oauth_token", this.oauth_token);
		jo.put("sign", sign);
		jo.put("stockno", this.stockno);
		jo.put("count", this.count);
		// String.valueOf on a double always shows a decimal part: price 10 becomes "10.0" and 10.5
		// becomes "10.5", both here and in the signed list.
		jo.put("price", String.valueOf(this.price));
		jo.put("tradetype", String.valueOf(tradetype));
		jo.put("operatetype", String.valueOf(operatetype));
		return jo;
	}

	/**
	 * 获取参数列表。
	 */
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		// sign is the only field built into the body that is absent from this list.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", this.ver));
		list.add(new AParameter("oauth_token", this.oauth_token));
		list.add(new AParameter("stockno", this.stockno));
		list.add(new AParameter("count", this.count));
		list.add(new AParameter("price", String.valueOf(this.price)));
		list.add(new AParameter("tradetype", String.valueOf(this.tradetype)));
		list.add(new AParameter("operatetype", String.valueOf(this.operatetype)));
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
	public void setOauth_token(String oauthToken) {
		this.oauth_token = oauthToken;
	}

	@Override
	public String getOauth_token() {
		return this.oauth_token;
	}

	/**
	 * Access tokens are discarded, and getAccess_token() returns null.
	 */
	@Override
	public void setAccess_token(String accessToken) {
		
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	public String getBuycount() {
		return count;
	}

	public void setBuycount(String buycount) {
		this.count = buycount;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getTradetype() {
		return tradetype;
	}

	public void setTradetype(int tradetype) {
		this.tradetype = tradetype;
	}

	public int getOperatetype() {
		return operatetype;
	}

	public void setOperatetype(int operatetype) {
		this.operatetype = operatetype;
	}

}
