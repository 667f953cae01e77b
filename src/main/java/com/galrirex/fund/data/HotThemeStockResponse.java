/*
 * Parses a reply holding hot themes and hot stocks into a HotTheme list and a HotStock list. paser
 * returns true whether or not the base Response reports success, so callers check isSucc() to tell
 * the two apart.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.HotStock;
import com.galrirex.fund.domain.HotTheme;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotThemeStockResponse extends Response {

	private List<HotTheme> hTList;
	private List<HotStock> hSList;

	public boolean paser(JSONObject response) throws JSONException {

		super.paser(response);

		if (super.isSucc()) {

			System.out.println(response);
			JSONArray array = response.getJSONArray("hottheme");
			// Each list is created only when its array is non-empty, so an empty array leaves the
			// getter returning null rather than an empty list.
			if (array != null && array.length() > 0) {
				hTList = new ArrayList<HotTheme>();
				for (int i = 0; i < array.length(); i++) {
					HotTheme htItem = new HotTheme();
					JSONObject data = array.getJSONObject(i);
					htItem.setId(data.getInt("id"));
					htItem.setName(data.getString("name"));
					htItem.setHasmoniter(data.getInt("hasmonitor"));
					hTList.add(htItem);
				}
			}

			JSONArray subarray = response.getJSONArray("hotstock");
			if (subarray != null && subarray.length() > 0) {
				hSList = new ArrayList<HotStock>();
				for (int i = 0; i < subarray.length(); i++) {
					HotStock hsItem = new HotStock();
					JSONObject data = subarray.getJSONObject(i);
					hsItem.setStockno(data.getString("stockno"));
					hsItem.setStockname(data.getString("stockname"));
					// hasselect arrives as a string and is converted, so "1" becomes 1; a
					// non-numeric value throws NumberFormatException.
					hsItem.setHasselect(Integer.valueOf(data.getString("hasselect")));
					hSList.add(hsItem);
				}
			}
		}

		return true;
	}

	public List<HotTheme> gethTList() {
		return hTList;
	}

	public List<HotStock> gethSList() {
		return hSList;
	}

}
