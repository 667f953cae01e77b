/*
 * Turns the "data" object of a successful response into one StockBright model.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.httptask.domain.StockBright;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 股票亮点判断
 */
public class StockBrightResponse extends Response {
	private StockBright model;

	public boolean paser(JSONObject object) throws JSONException {
		super.paser(object);
		if (!super.isSucc()) {
			return false;
		}
		// On a failed status the method returns false before this point, so getModel stays null.
		// Each of the nine keys below must be present, because getString and getInt throw
		// JSONException on a missing key.
		JSONObject tmp = object.getJSONObject("data");
		model = new StockBright();
		model.setBanker(tmp.getString("banker"));
		model.setMarketstrategy(tmp.getString("marketstrategy"));
		model.setPlate(tmp.getString("plate"));
		model.setRemarks(tmp.getString("remarks"));
		model.setSelectedtime(tmp.getString("selectedtime"));
		model.setStar(tmp.getInt("star"));
		model.setStockbrightt(tmp.getString("stockbrightt"));
		model.setPatternbright(tmp.getString("patternbright"));
		model.setStocktype(tmp.getInt("stocktype"));
		return true;
	}

	public StockBright getModel() {
		return model;
	}

	public void setModel(StockBright model) {
		this.model = model;
	}

}
