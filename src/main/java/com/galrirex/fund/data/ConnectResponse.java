/*
 * Parses a connect reply. On success, the "user" object becomes a User carrying openid, name,
 * alias, level, access token and customer id; otherwise user stays null.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.User;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectResponse extends Response
{
	private User user;

	@Override
	public boolean paser(JSONObject json) throws JSONException
	{
		super.paser(json);
		if (super.isSucc()){
			// Every key read below must be present, since org.json's getters throw JSONException
			// on a missing key and end the parse.
			JSONObject jsonObj = json.getJSONObject("user");
			if (jsonObj != null){
				user = new User();
				user.setOpenid(jsonObj.getString("openid"));
				user.setName(jsonObj.getString("name"));
				user.setAlias(jsonObj.getString("alias"));
				user.setLevelid(jsonObj.getInt("levelid"));
				user.setAccess_token(jsonObj.getString("access_token"));
				user.setCustomerid(jsonObj.getInt("customerid"));
			}
		}
		// Returns true even for a failed status.
		return true;
	}
	@Override
	public boolean parserXml(String strXml) {
		return super.parserXml(strXml);
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

}
