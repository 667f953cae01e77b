package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除自选股请求类。
 * 
 */
public class DeleteSelfStockRequest extends Request implements Signable {
	private String sign; // 签名串
	private String oauth_token; //令牌
	private int id;// ID
	
	public DeleteSelfStockRequest(){
		super();
		ver = "2.0.0";
		method = "delselfstock";
	}
	/**
	 * Sends a signed "delselfstock" request (version 2.0.0) that removes one self-selected stock
	 * by id. build() adds oauth_token, sign and id, and getAParameters() returns ver, oauth_token
	 * and id for signing.
	 */
	@Override
	public JSONObject build() throws JSONException {
		JSONObject jo = super.build();
		jo.put("oauth_token", this.oauth_token);
		jo.put("sign", this.sign);
		// id goes into the body as a JSON number, while getAParameters signs its string form (id
		// 12 is sent as 12 and signed as "12").
		jo.put("id", this.id);
		return jo;
	}
	

	@Override
	public void setSign(String sign) {
		this.sign = sign;
		
	}

	@Override
	public String getSign() {
		return this.sign;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	/**
	 * 获取参数列表。
	 */
	@Override
	public List<AParameter> getAParameters() throws AuthException {
		// sign is excluded from the signed list.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ver", ver));
		list.add(new AParameter("oauth_token", this.oauth_token));
		list.add(new AParameter("id", String.valueOf(this.id)));
		return list;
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
	 * No access token is stored, and getAccess_token() returns null.
	 */
	@Override
	public void setAccess_token(String accessToken) {
		
	}
	@Override
	public String getAccess_token() {
		return null;
	}

}
