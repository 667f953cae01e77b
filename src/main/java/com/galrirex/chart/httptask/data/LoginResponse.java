/*
 * Reads the logged-in user's profile from a login reply. When the base status check succeeds,
 * paser copies the fields of the nested "user" object into a new User. paser returns true whatever
 * the status, so callers learn the outcome from isSucc.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.httptask.domain.User;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends Response {

	private User user;
	public LoginResponse() {
		super();
	}
	

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if(super.isSucc()){
			user = new User();
			JSONObject userjson = json.getJSONObject("user");
			user.setOpenid(userjson.getString("openid"));
			user.setName(userjson.getString("name"));
			user.setAlias(userjson.getString("alias"));
			user.setLevelid(userjson.getInt("levelid"));
			user.setCustomerid(userjson.getInt("customerid"));
			user.setAccess_token(userjson.getString("access_token"));
			user.setHeadimgurl(userjson.getString("headimgurl"));
			user.setCustomerid(userjson.getInt("customerid"));
			user.setHasshared(userjson.getBoolean("hasshared"));
			user.setSharecode(userjson.getString("sharecode"));
			user.setHasinputsharecode(userjson.getBoolean("hasinputsharecode"));
			// These three counters arrive as integers and are stored as strings, so 15 becomes
			// "15". A missing key or a non-integer value throws JSONException.
			user.setTotalscore(""+userjson.getInt("totalscore"));
			user.setNumofneedcomplettask(""+userjson.getInt("numofneedcomplettask"));
			user.setMessagecount(""+userjson.getInt("messagecount"));
		}
		
		return true;
	}

	public User getUser() {
		return user;
	}

}
