/*
 * Parses a page of the live room list, with the paging values minid and hasmore and one
 * InteractList per "data" element. On base failure paser returns false and the list stays null. On
 * success a fresh list is built, and the method returns true.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.InteractList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间列表response
 *
 */
public class InteractivelivelistResponse extends Response {
	private int minid;
	private boolean hasmore;
	private List<InteractList> list;
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (!super.isSucc()) {
			
			return false;
		} else {
			minid = json.getInt("minid");
			hasmore = json.getBoolean("hasmore");
			// Each successful parse replaces the list, so pages are not accumulated in one object.
			setList(new ArrayList<InteractList>());
			JSONArray arr = json.getJSONArray("data");
			if (arr != null && arr.length() > 0) {
				for (int i = 0; i < arr.length(); i++) {
					InteractList data = new InteractList();
					JSONObject ob = arr.getJSONObject(i);
					// An empty element still produces an entry: the add below sits outside this
					// check. [{}, {...}] yields two items, the first with unset fields.
					if (ob.length() != 0) {
						data.setFundid(ob.getInt("fundid"));
						data.setProfitrate(ob.getDouble("profitrate"));
						data.setLiveattime(ob.getString("liveattime"));
						data.setIslive(ob.getBoolean("islive"));
						data.setTradetime(ob.getString("tradetime"));
						data.setLiveid(ob.getInt("liveid"));
						data.setPrice(ob.getDouble("price"));
						data.setStockname(ob.getString("stockname"));
						data.setTradetype(ob.getInt("tradetype"));

					}
					getList().add(data);
				}
			}
		}
			return true;
	}

	public int getMinid() {
		return minid;
	}

	public void setMinid(int minid) {
		this.minid = minid;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public List<InteractList> getList() {
		return list;
	}

	public void setList(List<InteractList> list) {
		this.list = list;
	}

}
