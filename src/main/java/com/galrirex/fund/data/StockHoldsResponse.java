/*
 * Collects the stockholds reply into a list of StockHold entries, one per element of the data
 * array, in array order. Nothing is added unless isSucc holds, yet paser returns true either way.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.StockHold;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockHoldsResponse extends Response {

	/**
	 * The list is created with the object and paser only appends to it, so it is empty, not null,
	 * before any parse and after a failed one.
	 */
	private List<StockHold> listStockHold = new ArrayList<StockHold>();

	@Override
	public boolean paser(JSONObject json) throws JSONException {

		super.paser(json);
		if (this.isSucc()) {
			JSONArray jsonArray = json.getJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					StockHold stockHold = new StockHold();
					JSONObject obj = jsonArray.getJSONObject(i);
					// An empty object still adds a default StockHold, so list positions match
					// array positions. For example, [{...},{}] gives two entries, the second with
					// no fields set.
					if (obj.length() == 0) {
						listStockHold.add(stockHold);
						continue;
					}
					stockHold.setFloatprofitrate(obj.getDouble("floatprofitrate"));
					stockHold.setHoldid(obj.getInt("holdid"));
					stockHold.setStartdate(obj.getString("startdate"));
					stockHold.setStockname(obj.getString("stockname"));
					stockHold.setStockno(obj.getString("stockno"));
					stockHold.setTradeprice(obj.getDouble("tradeprice"));
					stockHold.setMaxsellamount(obj.getInt("maxsellamount"));
					listStockHold.add(stockHold);
				}
			}
		}

		return true;
	}

	public List<StockHold> getListStockHold() {
		return listStockHold;
	}
}
