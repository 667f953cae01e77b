/*
 * Parses a combined stock-information response. It reads a pool id, two highlight strings and a
 * hasmore flag, then a "data" array of reports that become WlReport items. paser does not check
 * for success. The four top-level values and "data" must all be present, or JSONException is
 * thrown.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.httptask.domain.WlReport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 股票资讯综合查询
 */
public class WlReportResponse extends Response {
	private int megapoolid;
	private String stockbright;

	private String patternbright;
	/**
	 * Starts as an empty list, and paser only appends to it. Parsing a second response into the
	 * same object therefore adds its reports after the first set.
	 */
	private List<WlReport> mList = new ArrayList<WlReport>();

	private boolean hasmore;

	@Override
	public boolean paser(JSONObject object) throws JSONException {
		super.paser(object);
		megapoolid = object.getInt("megapoolid");
		stockbright = object.getString("stockbright");
		patternbright = object.getString("patternbright");
		hasmore = object.getBoolean("hasmore");
		JSONArray dataArray = object.getJSONArray("data");
		// An empty array returns with mList still empty rather than null.
		if (dataArray == null || dataArray.length() <= 0) {
			return true;
		}
		int size = dataArray.length();
		for (int i = 0; i < size; i++) {
			WlReport report = new WlReport();
			JSONObject data = dataArray.getJSONObject(i);
			// Each report needs id, title, imgurl and createdtime. A missing key throws, and the
			// reports added before it stay in mList.
			report.setId(data.getInt("id"));
			report.setTitle(data.getString("title"));
			report.setImgurl(data.getString("imgurl"));
			report.setCreatedtime(data.getString("createdtime"));
			mList.add(report);
		}
		return true;
	}

	public int getMegapoolid() {
		return megapoolid;
	}

	public void setMegapoolid(int megapoolid) {
		this.megapoolid = megapoolid;
	}

	public String getStockbright() {
		return stockbright;
	}

	public void setStockbright(String stockbright) {
		this.stockbright = stockbright;
	}

	public String getPatternbright() {
		return patternbright;
	}

	public void setPatternbright(String patternbright) {
		this.patternbright = patternbright;
	}

	public List<WlReport> getmList() {
		return mList;
	}

	public void setmList(List<WlReport> mList) {
		this.mList = mList;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}
}
