/*
 * Parses the "data" object of a successful stock-list reply into two lists: StockInfo entries from
 * "lststockinfo" and StockProfile entries from "lstapistockprofile". Each array element is copied
 * into a new model object one field at a time through its setters. Only getters are exposed for
 * the lists. A failed reply returns false and both lists stay null.
 */
package com.galrirex.fund.data;

import com.galrirex.chart.httptask.domain.StockProfile;
import com.galrirex.fund.domain.StockInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfStockListResponse extends Response {
	private List<StockInfo> listStockInfo;
	private List<StockProfile> listStockProfile;
	
	public SelfStockListResponse() {
		
	}
	
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (super.isSucc() == false) {
			return false;
		}

		// response success, parse and get data element
		JSONObject jsonObject = json.getJSONObject("data");
		
		// getJSONArray throws when the key is missing, so both arrays must be present in "data".
		// An array with no elements leaves its list null instead of empty.
		JSONArray stockinfo = jsonObject.getJSONArray("lststockinfo");
		if(stockinfo != null && stockinfo.length() > 0){
			// The list is assigned before the loop. A bad element therefore aborts the parse with
			// listStockInfo partly filled and listStockProfile not yet touched.
			listStockInfo = new ArrayList<StockInfo>();
			for(int i = 0; i < stockinfo.length(); i++){
				StockInfo stockInfo = new StockInfo();
				JSONObject jsonObject1 = stockinfo.getJSONObject(i);
				stockInfo.setId(jsonObject1.getInt("id"));
				stockInfo.setStockno(jsonObject1.getString("stockno"));
				stockInfo.setStockname(jsonObject1.getString("stockname"));
				stockInfo.setCurrentprice(jsonObject1.getDouble("currentprice"));
				stockInfo.setHighprice(jsonObject1.getDouble("highprice"));
				stockInfo.setLowprice(jsonObject1.getDouble("lowprice"));
				stockInfo.setPricechangeratio(jsonObject1.getDouble("pricechangeratio"));
				stockInfo.setPricechange(jsonObject1.getDouble("pricechange"));
				// JSON keys and setter names do not always match: "prec" feeds setPre here, and
				// "updownratio" feeds setUpdownrario further down.
				stockInfo.setPre(jsonObject1.getDouble("prec"));
				stockInfo.setPricetoday(jsonObject1.getDouble("pricetoday"));
				stockInfo.setTurnoverrate(jsonObject1.getDouble("turnoverrate"));
				stockInfo.setEnterdate(jsonObject1.getString("enterdate"));
				stockInfo.setRise(jsonObject1.getDouble("rise"));
				stockInfo.setAllrise(jsonObject1.getDouble("allrise"));
				stockInfo.setVol(jsonObject1.getDouble("vol"));
				stockInfo.setAmount(jsonObject1.getDouble("amount"));
				stockInfo.setVolrelativeratio(jsonObject1.getDouble("volrelativeratio"));
				stockInfo.setUpdownrario(jsonObject1.getDouble("updownratio"));
				// getBoolean accepts a JSON boolean or the strings "true"/"false"; any other value
				// throws and ends the parse.
				stockInfo.setIssidecar(jsonObject1.getBoolean("issidecar"));
				listStockInfo.add(stockInfo);
				
			}
		}
		JSONArray stockProfile = jsonObject.getJSONArray("lstapistockprofile");
		if(stockProfile != null && stockProfile.length() > 0){
			listStockProfile = new ArrayList<StockProfile>();
			for(int i = 0; i < stockProfile.length(); i++){
				StockProfile stockprofile = new StockProfile();
				JSONObject jsonObject2 = stockProfile.getJSONObject(i);
				stockprofile.setAvgprofile(jsonObject2.getDouble("avgprofile"));
				stockprofile.setMaxprofile(jsonObject2.getDouble("maxprofile"));
				stockprofile.setMinprofile(jsonObject2.getDouble("minprofile"));
				// Each profile keeps three doubles and an int type; any missing key throws
				// JSONException and ends the parse.
				stockprofile.setType(jsonObject2.getInt("type"));
				listStockProfile.add(stockprofile);
			}
			
		}
		return true;
	}

	public List<StockInfo> getListStockInfo() {
		return listStockInfo;
	}

	public List<StockProfile> getListStockProfile() {
		return listStockProfile;
	}

	
}
