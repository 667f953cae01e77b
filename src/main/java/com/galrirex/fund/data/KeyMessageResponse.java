/*
 * Parses a keymessage reply into one KeyMessagePage. The base Response parse runs first, and only
 * when it reports success are the eleven top-level fields copied into a new model.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.KeyMessagePage;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyMessageResponse extends Response {

	private KeyMessagePage model;
	
	@Override
	public boolean paser(JSONObject jobj) throws JSONException 
	{
		super.paser(jobj);
		
		// The base parse's return value is ignored and isSucc decides; a failed status yields
		// false and leaves model as it was, null unless set before.
		if(!super.isSucc())
			return false;
		
		// Each get* call throws JSONException on a missing key. Because model is replaced before
		// the reads, a partial reply leaves it half filled.
		model = new KeyMessagePage();
		model.setBlockname(jobj.getString("blockname"));
		model.setFundid(jobj.getInt("fundid"));
		model.setFundmsg(jobj.getString("fundmsg"));
		model.setFundtype(jobj.getInt("fundtype"));
		model.setNewprice(jobj.getDouble("newprice"));
		model.setReportid(jobj.getInt("reportid"));
		model.setSelfstktime(jobj.getString("selfstktime"));
		model.setSelfstktype(jobj.getInt("selfstktype"));
		model.setStockmsg(jobj.getString("stockmsg"));
		model.setStockno(jobj.getString("stockno"));
		model.setTradetime(jobj.getString("tradetime"));
		
		return true;
	}

	public KeyMessagePage getModel() {
		return model;
	}

	public void setModel(KeyMessagePage model) {
		this.model = model;
	}

}
