/*
 * Reads the "data" object of a successful stock-bright reply into one StockBright model. A failed
 * reply returns false without touching the model.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.StockBright;

import org.json.JSONException;
import org.json.JSONObject;

public class StockBrightResponse extends Response {
	private StockBright model;
	
	public StockBrightResponse() {
	}

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);

		if (super.isSucc() == false) {
			return false;
		}

		// response success, parse and get data element
		JSONObject jsonObject = json.getJSONObject("data");
		// A new StockBright is created on each successful parse, replacing any earlier model.
		model = new StockBright();
		model.setBanker(jsonObject.getString("banker"));
		model.setMarketstrategy(jsonObject.getString("marketstrategy"));
		model.setPlate(jsonObject.getString("plate"));
		model.setRemarks(jsonObject.getString("remarks"));
		model.setSelectedtime(jsonObject.getString("selectedtime"));
		// star and stocktype are read as ints and the other fields as strings. A missing key
		// throws JSONException while the model is being filled, leaving it only partly set.
		model.setStar(jsonObject.getInt("star"));
		model.setStockbrightt(jsonObject.getString("stockbrightt"));
		model.setPatternbright(jsonObject.getString("patternbright"));
		model.setStocktype(jsonObject.getInt("stocktype"));
		
		return true;
	}

	public StockBright getModel() {
		return model;
	}

	public void setModel(StockBright model) {
		this.model = model;
	}
	
	

}
