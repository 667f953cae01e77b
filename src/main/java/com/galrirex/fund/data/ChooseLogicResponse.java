/*
 * Turns a successful "zhuxianinfo" reply into rows in one combined list. Entries from "hotdata"
 * become ChooseLogicEntity rows tagged 1 that hold a HotZhuxian. They are followed by rows from
 * "data" tagged 2 that hold an AllStockItem, so consumers can tell the two kinds apart by tag.
 * mHotZhuxian keeps the hot entries again on their own.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.AllStockItem;
import com.galrirex.fund.domain.HotZhuxian;
import com.galrirex.fund.ui.stockpool.ChooseLogicEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseLogicResponse extends Response
{
	private String describe;
	private List<ChooseLogicEntity> mChooseLogic;
	private List<HotZhuxian> mHotZhuxian;

	@Override
	public boolean paser(JSONObject json) throws JSONException
	{
		super.paser(json);
		if (super.isSucc()) {
			// Both lists are created fresh on success, so they are empty rather than null when the
			// arrays are empty. On failure they stay null.
			mChooseLogic = new ArrayList<ChooseLogicEntity>();
			mHotZhuxian = new ArrayList<HotZhuxian>();
			describe = json.getString("describe");
			JSONArray jsonArray = json.getJSONArray("hotdata");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					ChooseLogicEntity entity = new ChooseLogicEntity();
					// Tag 1 marks a hot entry and tag 2 below marks an ordinary one. With 2 hot
					// and 3 ordinary entries, indexes 0 to 1 hold tag 1 and indexes 2 to 4 hold
					// tag 2.
					entity.setTag(1);
					JSONObject obj = jsonArray.getJSONObject(i);
					HotZhuxian hot = new HotZhuxian();
					hot.setId(obj.getInt("id"));
					hot.setName(obj.getString("name"));
					hot.setStockname(obj.getString("stockname"));
					hot.setStockcount(obj.getInt("stockcount"));
					hot.setContent(obj.getString("content"));
					hot.setAttach(obj.getBoolean("isattach"));
					JSONArray stocks = obj.getJSONArray("stocks");
					if (stocks != null && stocks.length() > 0) {
						// Each stock becomes a map keyed stockno, stockname and rise, with rise
						// stored as a Double. An empty stocks array means setStocks is never
						// called.
						List<Map<String, Object>> sts = new ArrayList<Map<String, Object>>();
						for (int j = 0; j < stocks.length(); j++) {
							JSONObject stock = stocks.getJSONObject(j);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("stockno", stock.getString("stockno"));
							map.put("stockname", stock.getString("stockname"));
							map.put("rise", stock.getDouble("rise"));
							sts.add(map);
						}
						hot.setStocks(sts);
					}
					mHotZhuxian.add(hot);
					entity.setHotZhuxian(hot);
					mChooseLogic.add(entity);
				}
			}
			jsonArray = json.getJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					ChooseLogicEntity entity = new ChooseLogicEntity();
					entity.setTag(2);
					JSONObject obj = jsonArray.getJSONObject(i);
					AllStockItem item = new AllStockItem();
					item.setId(obj.getInt("id"));
					item.setName(obj.getString("name"));
					item.setStockname(obj.getString("stockname"));
					item.setStockcount(obj.getInt("stockcount"));
					// Ordinary entries read no content or stocks, unlike hot ones.
					item.setAttach(obj.getBoolean("isattach"));
					entity.setAllZhuxian(item);
					mChooseLogic.add(entity);
				}
			}
			return true;
		}
		// Unlike the other responses here, false signals an unsuccessful status.
		return false;
	}

	public String getDescribe()
	{
		return describe;
	}

	public void setDescribe(String describe)
	{
		this.describe = describe;
	}

	public List<ChooseLogicEntity> getChooseLogic()
	{
		return mChooseLogic;
	}

	public List<HotZhuxian> getHotZhuxian()
	{
		return mHotZhuxian;
	}
}
