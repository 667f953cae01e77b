/*
 * Parses the "customerdelegatlogs" reply into a list of EntrustInfo entries, one per element of
 * the "data" array, read only after the base Response reports success.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.EntrustInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 持仓详情(委托、成交)请求响应类。
 * 
 */
public class CustomerDelegatlogsResponse extends Response {
	/**
	 * Created once and only appended to, so reparsing the same instance keeps the earlier entries.
	 */
	private List<EntrustInfo> list = new ArrayList<EntrustInfo>(); // 委托条目列表
	
	@Override
	public boolean paser(JSONObject jo) throws JSONException {
		super.paser(jo);
		if (super.isSucc()) {
			JSONArray joArray = jo.getJSONArray("data");
			if (joArray != null && joArray.length() > 0) {
				for (int i = 0; i < joArray.length(); i++) {
					EntrustInfo entrustInfo = new EntrustInfo();
					JSONObject jo1 = joArray.getJSONObject(i);
					// An empty element still adds a default EntrustInfo, and a non-empty one must
					// hold all nine keys or getInt/getString throws.
					if (jo1.length() != 0) {
						entrustInfo.setOrderid(jo1.getInt("orderid"));
						entrustInfo.setStockno(jo1.getString("stockno"));
						entrustInfo.setStockname(jo1.getString("stockname"));
						entrustInfo.setDeartype(jo1.getInt("deartype"));
						entrustInfo.setPrice(jo1.getDouble("price"));
						entrustInfo.setAmount(jo1.getInt("amount"));
						entrustInfo.setTotalprice(jo1.getDouble("totalprice"));
						entrustInfo.setCreatedtime(jo1.getString("createdtime"));
						entrustInfo.setDelegattype(jo1.getInt("delegattype"));
					}
					list.add(entrustInfo);
				}
			}
		}
		// Returns true even when the status reports failure; check isSucc() before trusting an
		// empty list.
		return true;
	}
	
	public List<EntrustInfo> getList() {
		return list;
	}
}
