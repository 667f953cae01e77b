/*
 * Parses a "myfundinfo" reply into one MyFundInfo model. The model holds the time range, hasmore
 * and minid from the top level, a list of funds with their trades, and an optional flat "data"
 * list of trade records. The base parse runs first; when it fails, false is returned and the model
 * is left as it was. Required keys are read with get* and throw JSONException when missing, while
 * the optional ones use opt*.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.MyFundInfo;
import com.galrirex.fund.domain.TradeListPageData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFundInfoResponse extends Response{
	
	private MyFundInfo model;
	
	public MyFundInfoResponse() {
		super();
	}

	@Override
	public boolean paser(JSONObject jsonObject) throws JSONException {
		
		super.paser(jsonObject);
		
		if(!super.isSucc()) return false;
		
		model = new MyFundInfo();
		
		model.setEndtime(jsonObject.getString("endtime"));
		model.setHasmore(jsonObject.getBoolean("hasmore"));
		model.setMinid(jsonObject.getInt("minid"));
		model.setNowtime(jsonObject.getString("nowtime"));
		model.setStarttime(jsonObject.getString("starttime"));
		
		// optJSONArray returns null when "myfunds" is missing, which leaves the fund list set on
		// the next line empty rather than null.
		JSONArray fundarray = jsonObject.optJSONArray("myfunds");
		model.setFund(new ArrayList<MyFundInfo.Fund>());
		
		if (fundarray != null && fundarray.length() > 0) {
			for (int i = 0; i < fundarray.length(); i++) {
				MyFundInfo.Fund funditem = new MyFundInfo.Fund();
				JSONObject obj = fundarray.getJSONObject(i);
				funditem.setFundid(obj.getInt("fundid"));
				funditem.setFundname(obj.getString("fundname"));
				// optDouble gives NaN when "profitrate" is missing, unlike the other fund fields,
				// which throw.
				funditem.setProfitrate(obj.optDouble("profitrate"));
				
				funditem.setTrades(new ArrayList<TradeListPageData>());
				// Every fund element must carry a "trades" array, because getJSONArray throws if
				// it is absent.
				JSONArray array = obj.getJSONArray("trades");
				if(array!=null&&array.length()>0){
					for(int m=0;m<array.length();m++){						
						JSONObject jsonObj = array.getJSONObject(m);
						TradeListPageData item = new TradeListPageData();
						// An empty trade object still adds a TradeListPageData with unset fields,
						// so the number of trades always equals the array length.
						if (jsonObj != null &&  jsonObj.length() > 0) {
							item.setStockno(jsonObj.getString("stockno"));
							item.setStockname(jsonObj.getString("stockname"));
							item.setTradetype(jsonObj.getInt("tradetype"));
							item.setTradecount(jsonObj.getInt("tradecount"));
							item.setTradedtime(jsonObj.getString("tradedtime"));
							item.setTradeprice(jsonObj.getDouble("tradeprice"));
						}
						
						funditem.getTrades().add(item);
					}
				}
				model.getFund().add(funditem);
			}

		}
		
		JSONArray dataArray = jsonObject.optJSONArray("data");
		if (dataArray != null &&  dataArray.length() > 0) {
			// The data list is replaced only when the array is non-empty; otherwise setData is
			// never called and the model keeps whatever a new MyFundInfo holds.
			model.setData(new ArrayList<MyFundInfo.Data>());
			
			for (int m = 0; m < dataArray.length(); m++) {
				MyFundInfo.Data dataitem = new MyFundInfo.Data();
				JSONObject obj = dataArray.getJSONObject(m);
				dataitem.setFundid(obj.getInt("fundid"));
				dataitem.setFundname(obj.getString("fundname"));
				dataitem.setId(obj.getInt("id"));
				dataitem.setStockname(obj.getString("stockname"));
				dataitem.setStockno(obj.getString("stockno"));
				dataitem.setTradecount(obj.getInt("tradecount"));
				dataitem.setTradedtime(obj.getString("tradedtime"));
				dataitem.setTradeprice(obj.getDouble("tradeprice"));
				dataitem.setTradetype(obj.getInt("tradetype"));
				model.getData().add(dataitem);
			}

		}
		
		return true;
	}

	public MyFundInfo getModel() {
		return model;
	}

	public void setModel(MyFundInfo model) {
		this.model = model;
	}
	
}
