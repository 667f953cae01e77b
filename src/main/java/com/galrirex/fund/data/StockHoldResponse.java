/*
 * Parses the stockhold reply into a StockHoldPage whose data list holds one entry per stock, each
 * with its own list of operate records. The stock number and name are read once from each outer
 * object and copied onto every record under it.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.StockHoldPage;
import com.galrirex.fund.domain.StockHoldPage.Data;
import com.galrirex.fund.domain.StockHoldPage.Operate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockHoldResponse extends Response {

	private StockHoldPage model;

	@Override
	public boolean paser(JSONObject json) throws JSONException {

		super.paser(json);
		if (super.isSucc()) {
			model = new StockHoldPage();
			model.setData(new ArrayList<Data>());
			// data and each operate array are required; a missing key throws JSONException and
			// leaves model partly built.
			JSONArray dataJson = json.getJSONArray("data");
			for (int n = 0; n < dataJson.length(); ++n) {
				JSONObject obj = dataJson.getJSONObject(n);
				Data data = new Data();
				data.setOptList(new ArrayList<Operate>());
				String stockno = obj.getString("stockno");
				String stockname = obj.getString("stockname");
				data.setStockname(stockname);
				data.setStockno(stockno);

				JSONArray optJson = obj.getJSONArray("operate");
				for (int m = 0; m < optJson.length(); ++m) {
					JSONObject optObj = optJson.getJSONObject(m);
					Operate opt = new Operate();
					opt.setFundid(optObj.getInt("fundid"));
					opt.setFundname(optObj.getString("fundname"));
					opt.setPrice(optObj.getDouble("price"));
					opt.setTradetime(optObj.getString("tradetime"));
					opt.setTradetype(optObj.getInt("tradetype"));
					// Copying the outer stockno and stockname lets one Operate be used apart from
					// its Data parent.
					opt.setStockno(stockno);
					opt.setStockname(stockname);
					data.getOptList().add(opt);
				}

				model.getData().add(data);
			}
		}

		// true is returned whether or not isSucc held. On failure model keeps its earlier value,
		// so only isSucc tells the caller whether the page is new.
		return true;
	}

	public StockHoldPage getModel() {
		return model;
	}

	public void setModel(StockHoldPage model) {
		this.model = model;
	}

}
