/*
 * Collects the entries of a successful reply's "data" array into EntrustInfo beans, one per
 * element and in array order, after the base Response has parsed the common part. paser returns
 * true whether or not isSucc() held.
 */
package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;
import com.galrirex.fund.bean.EntrustInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取委托日志
 * 
 */
public class CustomerDelegatlogsResponse extends Response {
	/**
	 * Created with the object and only appended to, so parsing twice on one instance doubles up
	 * the entries.
	 */
	private List<EntrustInfo> list = new ArrayList<EntrustInfo>();

	@Override
	public boolean paser(JSONObject js) throws JSONException {
		super.paser(js);

		if (super.isSucc()) {
			JSONArray jsonEntrust = js.getJSONArray("data");
			if (jsonEntrust != null && jsonEntrust.length() > 0) {
				for (int i = 0; i < jsonEntrust.length(); i++) {
					EntrustInfo entrust = new EntrustInfo();
					JSONObject jobj = jsonEntrust.getJSONObject(i);
					// An empty element still adds a default EntrustInfo, so the list size equals
					// the array length; a missing key in a non-empty element throws JSONException.
					if (jobj.length() != 0) {
						entrust.setOrderid(jobj.getInt("orderid"));
						entrust.setStockno(jobj.getString("stockno"));
						entrust.setStockname(jobj.getString("stockname"));
						entrust.setDeartype(jobj.getInt("deartype"));
						entrust.setPrice(jobj.getDouble("price"));
						entrust.setAmount(jobj.getInt("amount"));
						entrust.setTotalprice(jobj.getDouble("totalprice"));
						entrust.setCreatedtime(jobj.getString("createdtime"));
						entrust.setDelegattype(jobj.getInt("delegattype"));
					}
					list.add(entrust);
				}
			}
		}
		return true;
	}

	public List<EntrustInfo> getList() {
		return list;
	}

}
