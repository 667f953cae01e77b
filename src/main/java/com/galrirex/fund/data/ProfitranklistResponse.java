/*
 * Parses the profit-rank list reply into a ProfitranklistPage. paser() first lets Response read
 * the status, and only on success builds the page. It copies startdate, enddate and season, then
 * turns each element of the data array into a ProfitranklistItem. A failed status returns false
 * and leaves model as it was.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.ProfitranklistItem;
import com.galrirex.fund.domain.ProfitranklistPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfitranklistResponse extends Response{

	private ProfitranklistPage model;

	/**
	 * Every field is read with a get* accessor, which throws JSONException when a key is missing
	 * or has the wrong type. The page is assigned to model before the loop, so after such a
	 * failure model keeps the items added so far.
	 */
	@Override
	public boolean paser(JSONObject obj) throws JSONException {
		super.paser(obj);
		if (super.isSucc()) {
			model = new ProfitranklistPage();
			model.setData(new ArrayList<ProfitranklistItem>());

			model.setEnddate(obj.getString("enddate"));
			model.setSeason(obj.getInt("season"));
			model.setStartdate(obj.getString("startdate"));
			JSONArray dataarr = obj.getJSONArray("data");
			for (int i = 0; i < dataarr.length(); i++) {
				ProfitranklistItem item = new ProfitranklistItem();
				JSONObject arrobj = dataarr.getJSONObject(i);
				item.setFundid(arrobj.getInt("fundid"));
				item.setFundname(arrobj.getString("fundname"));
				item.setIssubscribe(arrobj.getBoolean("issubscribe"));
				item.setNewtradedstockname(arrobj.getString("newtradedstockname"));
				item.setNewtradedstockno(arrobj.getString("newtradedstockno"));
				item.setNewtradedtime(arrobj.getString("newtradedtime"));
				item.setNewtradetype(arrobj.getInt("newtradedtype"));
				item.setProfitrate(arrobj.getDouble("profitrate"));
				item.setTradeprice(arrobj.getDouble("tradeprice"));
				item.setFundtype(arrobj.getInt("fundtype"));
				item.setStockstate(arrobj.getString("stockstate"));
				item.setIsempty(arrobj.getInt("isempty"));
				item.setUpratio(arrobj.getDouble("upratio"));
				model.getData().add(item);
			}

			return true;
		} else {
			return false;
		}
	}

	public ProfitranklistPage getModel() {
		return model;
	}

	public void setModel(ProfitranklistPage model) {
		this.model = model;
	}
	
	

}
