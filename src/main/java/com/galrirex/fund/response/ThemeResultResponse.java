/*
 * Parses a search reply into three lists: themes, stocks and news. On success paser reads each
 * top-level array in turn, builds one bean per JSON object, and keeps the resulting list. Each
 * theme carries its "stocks" and each stock its "themes" as a String array.
 */
package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;
import com.galrirex.fund.bean.SearchNews;
import com.galrirex.fund.bean.SearchStock;
import com.galrirex.fund.bean.SearchThemes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeResultResponse extends Response {

	private List<SearchThemes> sTList;
	private List<SearchStock> sSList;
	private List<SearchNews> sNList;

	@Override
	public boolean paser(JSONObject jobj) throws JSONException {
		super.paser(jobj);
		if (super.isSucc()) {
			System.out.println(jobj);
			// getJSONArray throws if "themes" is absent, so all three arrays must be present even
			// when they are empty; a list is created only for a non-empty array.
			JSONArray stList = jobj.getJSONArray("themes");
			if (stList != null && stList.length() > 0) {
				sTList = new ArrayList<SearchThemes>();
				for (int i = 0; i < stList.length(); i++) {
					SearchThemes htItem = new SearchThemes();
					JSONObject sthemes = stList.getJSONObject(i);
					htItem.setId(sthemes.getInt("id"));
					htItem.setName(sthemes.getString("name"));
					htItem.setHasmoniter(sthemes.getInt("hasmonitor"));
					JSONArray arrayStocks = sthemes.getJSONArray("stocks");
					// Sized from the JSON array, so an empty "stocks" yields a zero-length array
					// rather than null.
					String[] sto = new String[arrayStocks.length()];
					System.out.println(arrayStocks.length()+":arrayStocks.length()");
					if (arrayStocks.length() != 0) {
						for (int j = 0; j < arrayStocks.length(); j++) {
							sto[j] = arrayStocks.getString(j)+"";
						}
					}
					htItem.setStocks(sto);

					sTList.add(htItem);
				}
			}

			JSONArray sstList = jobj.getJSONArray("stocks");
			if (sstList != null && sstList.length() > 0) {
				sSList = new ArrayList<SearchStock>();
				for (int i = 0; i < sstList.length(); i++) {
					SearchStock htItem = new SearchStock();
					JSONObject sstocks = sstList.getJSONObject(i);
					htItem.setStockno(sstocks.getString("stockno"));
					htItem.setStockname(sstocks.getString("stockname"));
					htItem.setHasselect(sstocks.getInt("hasselect"));
					// Mirrors the theme loop: the stock's "themes" array becomes a String array of
					// the same length.
					JSONArray arrayThemes = sstocks.getJSONArray("themes");
					String[] sto = new String[arrayThemes.length()];
					if (arrayThemes.length() != 0) {
						for (int j = 0; j < arrayThemes.length(); j++) {
							sto[j] = arrayThemes.getString(j) + "";
						}
					}
					htItem.setThemes(sto);

					sSList.add(htItem);
				}
			}
			
			JSONArray snList = jobj.getJSONArray("news");
			if (snList != null && snList.length() > 0) {
				sNList = new ArrayList<SearchNews>();
				for (int i = 0; i < snList.length(); i++) {
					SearchNews htItem = new SearchNews();
					JSONObject snews = snList.getJSONObject(i);
					// A news id is read as a string, while a theme id is read with getInt.
					htItem.setId(snews.getString("id"));
					htItem.setTitle(snews.getString("title"));
					htItem.setSummary(snews.getString("summary"));
					htItem.setTime(snews.getString("time"));

					sNList.add(htItem);
				}
			}
		}
		return true;
	}

	/**
	 * The three getters return null, not an empty list, when the matching array was empty or no
	 * successful parse has run.
	 */
	public List<SearchThemes> getThemesList() {
		return sTList;
	}

	public List<SearchStock> getStocksList() {
		return sSList;
	}

	public List<SearchNews> getNewsList() {
		return sNList;
	}
}
