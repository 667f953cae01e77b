/*
 * Copies twelve top-level values from a successful fund-data reply onto a new FundDataPage, which
 * getModel then returns.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.FundDataPage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基金数据响应
 * 
 */
public class FundDataResponse extends Response {
	private FundDataPage model;

	@Override
	public boolean paser(JSONObject content) throws JSONException {
		super.paser(content);

		if (!super.isSucc())
			return false;
		// Every key is required. A missing or mistyped key makes getInt, getDouble or getString
		// throw JSONException after model has already been replaced by a partly filled page.
		model = new FundDataPage();
		model.setCount(content.getInt("count"));
		model.setFeature(content.getString("feature"));
		model.setFundid(content.getInt("fundid"));
		model.setFundname(content.getString("fundname"));
		model.setLosscount(content.getInt("losscount"));
		model.setMaxprofit(content.getDouble("maxprofit"));
		model.setMinprofit(content.getDouble("minprofit"));
		model.setPeriod(content.getInt("period"));
		model.setProfitcount(content.getInt("profitcount"));
		// The JSON key profit10count goes to setProfitcount10; note that the two names put the
		// number in a different place.
		model.setProfitcount10(content.getInt("profit10count"));
		model.setProfitratetotal(content.getDouble("profitratetotal"));
		model.setRanking(content.getInt("ranking"));
		return true;
	}

	public FundDataPage getModel() {
		return model;
	}

	public void setModel(FundDataPage model) {
		this.model = model;
	}
}
