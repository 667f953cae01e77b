/*
 * Converts the "data" object, which maps each stock code to a flag string, into a list of
 * StockProperty entries.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.entity.StockProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockPropertyResponse extends Response {
	private List<StockProperty> data;
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean paser(JSONObject object) throws JSONException {
		super.paser(object);
		if(!super.isSucc()){
			return false;
		}
		data=new ArrayList<StockProperty>();
		JSONObject tmp = object.getJSONObject("data");
		
		if(tmp!=null){
			StockProperty sp;
			Iterator<String> ite = tmp.keys();
			while(ite.hasNext()){
				sp=new StockProperty();
				String key=ite.next();
				String val = tmp.getString(key);
				// Example: "RH" gives isfinancing 1 and tag 2, and "S" gives 0 and 1. "H" is
				// checked first, so "HS" also gives tag 2. The list follows the key order of the
				// JSON object, which is not sorted.
				if(val.contains("R")){
					sp.setIsfinancing(1);
				}else{
					sp.setIsfinancing(0);
				}
				if(val.contains("H")){
					sp.setTag(2);
				}else if(val.contains("S")){
					sp.setTag(1);
				}else{
					sp.setTag(0);
				}
				
				sp.setStockno(key);
				data.add(sp);
			}
		}
		return true;
	}
	public List<StockProperty> getData() {
		return data;
	}
}
