/*
 * Builds the signed "maxtradeamount" query. ver is fixed to "2.0.0", and the query sends a stock
 * code, a price, an operate type and a holding type. build() and getAParameters() both emit these
 * four fields as text, together with ver and oauth_token; sign is added only to the JSON. Every
 * numeric field is a primitive, so a field left unset goes out as "0" or "0.0".
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxTradeAmountRequest extends Request implements Signable, Logged{

	private String oauth_token;
	
	private String sign;
	
	/*交易类型*/
	private int operatetype;
	
	/*证券代码*/
	private String stockno;
	/*证券价格*/
	private double price;
	/*持仓类型*/
	private int tradetype;
	
	public MaxTradeAmountRequest() 
	{
		super.ver = "2.0.0";
		super.method = "maxtradeamount";
	}

	@Override
	public JSONObject build() throws JSONException 
	{
		JSONObject jobj = super.build();
		// Writes the current ver, "2.0.0" unless it was reassigned, over any "ver" the base build
		// already put in.
		jobj.put("ver", ver);
		jobj.put("oauth_token", oauth_token);
		jobj.put("sign", sign);
		jobj.put("operatetype", String.valueOf(operatetype));
		jobj.put("stockno", stockno);
		// String.valueOf on a double always keeps a decimal part, so 10 becomes "10.0" and 12.5
		// stays "12.5". Values of 10^7 or more switch to exponent form, such as "1.0E7". The
		// parameter list uses the same text.
		jobj.put("price", String.valueOf(price));
		jobj.put("tradetype", String.valueOf(tradetype));
		return jobj;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException 
	{
		List<AParameter> ls = new ArrayList<AParameter>();
		ls.add(new AParameter("ver", ver));
		ls.add(new AParameter("oauth_token", oauth_token));
		ls.add(new AParameter("operatetype", String.valueOf(operatetype)));
		ls.add(new AParameter("stockno", stockno));
		ls.add(new AParameter("price", String.valueOf(price)));
		ls.add(new AParameter("tradetype", String.valueOf(tradetype)));
		return ls;
	}

	@Override
	public void setSign(String sign) 
	{
		this.sign = sign;
	}

	@Override
	public String getSign() 
	{
		return sign;
	}
	
	@Override
	public void setOauth_token(String oauth_token) 
	{
		this.oauth_token = oauth_token;
	}

	@Override
	public String getOauth_token() 
	{
		return oauth_token;
	}

	/**
	 * Access tokens are unused here: the setter ignores its argument and the getter returns null.
	 */
	@Override
	public void setAccess_token(String access_token) 
	{
		
	}

	@Override
	public String getAccess_token() 
	{
		return null;
	}

	

	public int getOperatetype() 
	{
		return operatetype;
	}

	public void setOperatetype(int operatetype) 
	{
		this.operatetype = operatetype;
	}

	public String getStockno() 
	{
		return stockno;
	}

	public void setStockno(String stockno) 
	{
		this.stockno = stockno;
	}

	public double getPrice() 
	{
		return price;
	}

	public void setPrice(double price) 
	{
		this.price = price;
	}

	public int getTradetype() 
	{
		return tradetype;
	}

	public void setTradetype(int tradetype) 
	{
		this.tradetype = tradetype;
	}


}
