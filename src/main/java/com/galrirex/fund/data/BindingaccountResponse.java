/*
 * Reads the bound user's profile and access token from the "user" object. It returns true even
 * when the status failed, so callers must check getUser() or isSucc(). In that case user stays
 * null. Any missing user key throws JSONException.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.User;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingaccountResponse extends Response {
	private User user;
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if(super.isSucc()){
			JSONObject jsonObj = json.getJSONObject("user");
			if(jsonObj != null){
				user = new User();
				user.setOpenid(jsonObj.getString("openid"));
				user.setName(jsonObj.getString("name"));
				user.setAlias(jsonObj.getString("alias"));
				user.setLevelid(jsonObj.getInt("levelid"));
				user.setAccess_token(jsonObj.getString("access_token"));
                user.setCustomerid(jsonObj.getInt("customerid"));
			}
		}
		return true;
	}
	@Override
	public boolean parserXml(String strXml) {
		return super.parserXml(strXml);
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}

}
