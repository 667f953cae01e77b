/*
 * Turns a successful profit-rate line reply into a ProfitratelinePage whose data list holds one
 * date and profitrate point per array element. An unsuccessful status returns false and leaves the
 * model untouched.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.ProfitratelinePage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfitratelineResponse extends Response{

	private ProfitratelinePage model;

	@Override
	public boolean paser(JSONObject obj) throws JSONException {
		super.paser(obj);
		if (super.isSucc()) {
			model = new ProfitratelinePage();
			model.setData(new ArrayList<ProfitratelinePage.Data>());
		
			// optJSONArray yields null when data is absent or not an array, so the page is still
			// returned, with an empty list.
			JSONArray dataarr = obj.optJSONArray("data");
			
			if(dataarr != null){
				for (int i = 0; i < dataarr.length(); i++) {
					ProfitratelinePage.Data item = new ProfitratelinePage.Data();				
					JSONObject arrObj = dataarr.getJSONObject(i);
					item.setDate(arrObj.getString("date"));
					item.setProfitrate(arrObj.getDouble("profitrate"));
					model.getData().add(item);
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public ProfitratelinePage getModel() {
		return model;
	}

	public void setModel(ProfitratelinePage model) {
		this.model = model;
	}
	
}
