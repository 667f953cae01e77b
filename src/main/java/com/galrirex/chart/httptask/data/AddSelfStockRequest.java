/*
 * Builds the addselfstock request for one stock number. build produces the JSON body, and
 * getAParameters supplies the parameter list for the Signable contract. The sign value is stored
 * through setSign and sent in the body.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加自选股
 * **/
public class AddSelfStockRequest extends Request implements Signable {
	
	
	private String sign;
	private String oauth_token;
	private String stockno;
	
	public AddSelfStockRequest(){
		// Sets the inherited method field, so it is in place before any build call.
		method="addselfstock";
	}
	
	@Override
	public JSONObject build() throws JSONException {
		// Adds the token, sign and stock number to the base fields from super.build. If any of
		// these is still null, its key is left out, because org.json's put removes a key that is
		// given null.
		JSONObject json = super.build();
		json.put("oauth_token",oauth_token);
		json.put("sign",sign);
		json.put("stockno",stockno);
		return json;
	}

	@Override
	public void setSign(String sign) {
		this.sign=sign;
	}

	@Override
	public String getSign() {
		return this.sign;
	}

	@Override
	public void setOauth_token(String oauth_token) {
		this.oauth_token=oauth_token;
	}

	@Override
	public String getOauth_token() {
		return this.oauth_token;
	}
	
	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	@Override
    public List<AParameter> getAParameters() throws AuthException {
        // The list holds ver, oauth_token and stockno, in that fixed order, and does not include
        // sign.
        List<AParameter> aParameters = new ArrayList<AParameter>();
        aParameters.add(new AParameter("ver",ver));
        aParameters.add(new AParameter("oauth_token",oauth_token));
        aParameters.add(new AParameter("stockno",stockno));
        return aParameters;
    }

	/**
	 * This request does not use an access token: the setter ignores its argument and the getter
	 * returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
		
	}

	@Override
	public String getAccess_token() {
		return null;
	}

}
