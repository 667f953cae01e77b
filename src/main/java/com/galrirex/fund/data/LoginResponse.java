/*
 * Turns a login reply into a User. After the base parse, a successful status makes it read the
 * nested "user" object field by field. Otherwise user stays null, and true is still returned
 * either way.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.User;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends Response {

	private User user;
	
	@Override
	public boolean paser(JSONObject jobj) throws JSONException 
	{
		super.paser(jobj);
		
		if(super.isSucc())
		{
			this.user = new User();
			// Keys read with get* throw JSONException when missing. The last four fields use opt*
			// instead and so tolerate absence.
			JSONObject u = jobj.getJSONObject("user");
			user.setOpenid(u.getString("openid"));
			user.setName(u.getString("name"));
			user.setPass(u.getString("pass"));
			user.setAlias(u.getString("alias"));
			user.setLevelid(u.getInt("levelid"));
			user.setCustomerId(u.getString("customerid"));
			user.setAccess_token(u.getString("access_token"));
			user.setHeadimgurl(u.getString("headimgurl"));
			user.setCustomerid(u.getInt("customerid"));
			user.setHasshared(u.getBoolean("hasshared"));
			user.setSharecode(u.optString("sharecode"));
			// optInt yields 0 for a missing key, and appending "" turns the number into text, so
			// an absent totalscore becomes "0".
			user.setTotalscore(u.optInt("totalscore") + "");
			user.setNumofneedcomplettask(u.optInt("numofneedcomplettask") + "");
			user.setMessagecount(u.optInt("messagecount") + "");
			
			
		}
		return true;
	}

	public User getUser() {
		return this.user;
	}

}
