/*
 * Signed request for the stockquotes method at version 2.0.0, for one stock. build and
 * getAParameters both carry ver, oauth_token, stockno and datatype, and build also adds sign.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockQuotesRequest extends Request implements Logged, Signable {

	/**
	 * datatype takes TYPE_SERVICE (0) or TYPE_DB (1) and is sent as the string "0" or "1".
	 */
	public static final int TYPE_SERVICE = 0;
	public static final int TYPE_DB = 1;

	private String oauth_token;
	private String sign;

	private String stockno;
	/**
	 * The default is TYPE_SERVICE, so a caller that never calls setDatatype sends "0".
	 */
	private int datatype = TYPE_SERVICE;

	public StockQuotesRequest() {
		ver = "2.0.0";
		method = "stockquotes";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("ver", ver);
		json.put("sign", sign);
		json.put("oauth_token", oauth_token);
		// A stockno that was never set is null. org.json put then leaves the key out of the JSON,
		// while the parameter list still gets an entry whose value is null.
		json.put("stockno", stockno);
		json.put("datatype", String.valueOf(datatype));

		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> parameters = new ArrayList<AParameter>();

		parameters.add(new AParameter("ver", ver));
		parameters.add(new AParameter("oauth_token", oauth_token));
		parameters.add(new AParameter("stockno", stockno));
		parameters.add(new AParameter("datatype", String.valueOf(datatype)));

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
	public void setOauth_token(String token) {
		oauth_token = token;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	@Override
	public void setAccess_token(String token) {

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

	public int getDatatype() {
		return datatype;
	}

	public void setDatatype(int datatype) {
		this.datatype = datatype;
	}
}
