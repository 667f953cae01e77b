/*
 * Builds the delselfstock request, which removes one self-selected stock by its numeric id. build
 * gives the JSON body, and getAParameters gives the ver, oauth_token and id list for the Signable
 * contract.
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
 * 删除自选股
 * **/
public class DeleteSelfStockRequest extends Request implements Signable {
	private String sign;
	private String oauth_token;

	/**
	 * 自选股id
	 */
	private int id;

	public DeleteSelfStockRequest() {
		method = "delselfstock";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		// A null oauth_token or sign is left out of the body, because org.json's put removes a key
		// that is given null.
		json.put("oauth_token", oauth_token);
		json.put("sign", sign);
		// Unlike in getAParameters, id goes into the body as a JSON number: an id of 42 is sent as
		// 42 here and listed as the string "42" there.
		json.put("id", id);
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> aParameters = new ArrayList<AParameter>();
		aParameters.add(new AParameter("ver", ver));
		aParameters.add(new AParameter("oauth_token", oauth_token));
		aParameters.add(new AParameter("id", String.valueOf(id)));
		return aParameters;
	}

	@Override
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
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
