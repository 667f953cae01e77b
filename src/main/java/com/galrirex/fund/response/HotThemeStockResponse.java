/*
 * Parses a successful reply into HotTheme entries from "hottheme" (id, name, "hasmonitor") and
 * HotStock entries from "hotstock" (number, name, selection flag). paser returns true regardless
 * of isSucc().
 */
package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;
import com.galrirex.fund.bean.HotStock;
import com.galrirex.fund.bean.HotTheme;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotThemeStockResponse extends Response {

	private List<HotTheme> hTList;
	private List<HotStock> hSList;

	@Override
	public boolean paser(JSONObject js) throws JSONException {

		super.paser(js);
		if (super.isSucc()) {
			JSONArray jsonTheme = js.getJSONArray("hottheme");
			if (jsonTheme != null && jsonTheme.length() > 0) {
				// Each list is created only when its array is non-empty, so either getter may
				// return null.
				hTList = new ArrayList<HotTheme>();
				for (int i = 0; i < jsonTheme.length(); i++) {
					HotTheme ht = new HotTheme();
					JSONObject jobj = jsonTheme.getJSONObject(i);
					ht.setId(jobj.getInt("id"));
					ht.setName(jobj.getString("name"));
					ht.setHasmoniter(jobj.getInt("hasmonitor"));
					hTList.add(ht);
				}

			}

			JSONArray jsonStock = js.getJSONArray("hotstock");
			if (jsonStock != null && jsonStock.length() > 0) {
				hSList = new ArrayList<HotStock>();
				for (int j = 0; j < jsonStock.length(); j++) {
					HotStock hs = new HotStock();
					JSONObject jobj = jsonStock.getJSONObject(j);
					hs.setStockno(jobj.getString("stockno"));
					hs.setStockname(jobj.getString("stockname"));
					// "hasselect" is read as text and converted with Integer.valueOf, which throws
					// the unchecked NumberFormatException, not JSONException, when the text is not
					// an integer.
					hs.setHasselect(Integer.valueOf(jobj.getString("hasselect")));
					hSList.add(hs);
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
