/*
 * Parses one page of fund data rows into a FundDataListPage, which holds a hasmore flag and a list
 * of Data entries. It also records the smallest season value on the page as minid. Each row needs
 * every field it reads, or getString, getInt or getDouble throws JSONException partway through the
 * list.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.FundDataListPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基金数据列表响应
 * 
 */
public class FundDataListResponse extends Response {
	private FundDataListPage model;
	private int minid;

	@Override
	public boolean paser(JSONObject content) throws JSONException {
		super.paser(content);

		if (!super.isSucc())
			return false;
		model = new FundDataListPage();
		model.setHasmore(content.getBoolean("hasmore"));

		model.setData(new ArrayList<FundDataListPage.Data>());
		// optJSONArray returns null when data is absent, so a missing array gives an empty list
		// instead of an exception.
		JSONArray dataArr = content.optJSONArray("data");
		if (dataArr != null && dataArr.length() > 0) {
			for (int i = 0; i < dataArr.length(); i++) {
				JSONObject obj = dataArr.getJSONObject(i);
				FundDataListPage.Data m = new FundDataListPage.Data();
				m.setCustomername(obj.getString("customername"));
				m.setEnddate(obj.getString("enddate"));
				m.setPeriod(obj.getInt("period"));
				m.setProfitrate(obj.getDouble("profitrate"));

				// The first row sets minid and later rows can only lower it: seasons 5, 3, 7 give
				// minid 3. With no rows, minid keeps its earlier value, which is 0 on a new
				// instance.
				if (i == 0)
					minid = obj.getInt("season");
				else {
					if (obj.getInt("season") < minid)
						minid = obj.getInt("season");
				}

				m.setSeason(obj.getInt("season"));
				m.setStartdate(obj.getString("startdate"));
				model.getData().add(m);
			}
		}
		return true;
	}

	public FundDataListPage getModel() {
		return model;
	}

	public void setModel(FundDataListPage model) {
		this.model = model;
	}

	public int getMinid() {
		return minid;
	}

}
