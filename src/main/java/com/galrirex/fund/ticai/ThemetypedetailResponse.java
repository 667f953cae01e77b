/*
 * Parses one page of themes for the detail list: after the base Response parse, a successful reply
 * supplies the hasmore flag and a "data" array whose objects become ThemeLibary items with id,
 * name, image URL, attention, average rise ratio and monitor flag.
 */
package com.galrirex.fund.ticai;

import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.ThemeLibary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemetypedetailResponse extends Response {
	private int hasmore ;
	private List<ThemeLibary> themeList;
	public ThemetypedetailResponse() {
	}

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);

		// A failed reply returns false and leaves hasmore and themeList unset.
		if (!isSucc()) {
			return false;
		}
		// getInt throws JSONException when hasmore is absent, so a successful reply must carry it.
		hasmore = json.getInt("hasmore");
		JSONArray themeArray = json.getJSONArray("data");
		// An empty array leaves themeList null but still returns true, so callers check for null
		// before using the list.
		if(themeArray != null && themeArray.length() > 0){
			themeList = new ArrayList<ThemeLibary>();
			int length = themeArray.length();
			for (int m = 0; m < length; m++) {
				ThemeLibary theme = new ThemeLibary();
				JSONObject themeJsonObject = themeArray.getJSONObject(m);
				theme.setId(themeJsonObject.getInt("id"));
				theme.setName(themeJsonObject.getString("name"));
				theme.setImgurl(themeJsonObject.getString("imgurl"));
				theme.setAttention(themeJsonObject.getString("attention"));
				theme.setAvgupratio(themeJsonObject.getDouble("avgupratio"));
				theme.setHasmonitor(themeJsonObject.getInt("hasmonitor"));
				themeList.add(theme);
			}
		}
		return true;
	}

	public int getHasmore() {
		return hasmore;
	}
	public void setHasmore(int hasmore) {
		this.hasmore = hasmore;
	}
	public List<ThemeLibary> getThemeList() {
		return themeList;
	}
	public void setThemeList(List<ThemeLibary> themeList) {
		this.themeList = themeList;
	}

}
