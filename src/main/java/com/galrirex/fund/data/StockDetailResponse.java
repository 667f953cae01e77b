/*
 * Builds a StockDetailPage from a stock-detail reply when it succeeds. The page holds top-level
 * fund and zhuxian fields, the nested data object, the stockreport object and an optional operate
 * array. scorenotice is kept on its own. paser runs the base parse first and fills the page only
 * when isSucc then holds. Otherwise getModel returns null, or a page from an earlier call.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.StockDetailPage;
import com.galrirex.fund.domain.StockDetailPage.Data;
import com.galrirex.fund.domain.StockDetailPage.Operate;
import com.galrirex.fund.domain.StockDetailPage.StockReport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockDetailResponse extends Response {

	private StockDetailPage model;
	private String scorenotice;

	@Override
	public boolean paser(JSONObject json) throws JSONException {

		// The base parse must run before isSucc is read, so that the success check reflects this
		// JSON.
		super.paser(json);
		if (super.isSucc()) {
			model = new StockDetailPage();
			model.setData(new Data());
			model.setFundcount(json.getInt("fundcount"));
			model.setFundname(json.getString("fundname"));
			model.setOperatetime(json.getInt("operatetime"));
			model.setOptList(new ArrayList<Operate>());
			model.setProfitrate(json.getDouble("profitrate"));
			model.setStockreport(new StockReport());
			model.setZhuxianid(json.getInt("zhuxianid"));
			model.setZhuxiansummary(json.getString("zhuxiansummary"));
			model.setZhuxianname(json.getString("zhuxianname"));

			// data and stockreport are required objects, and every data field uses a get call. A
			// missing key throws JSONException and stops the parse with model only partly filled.
			JSONObject dataObj = json.getJSONObject("data");
			Data data = model.getData();
			data.setAllrise(dataObj.getDouble("allrise"));
			data.setEnterdate(dataObj.getString("enterdate"));
			data.setId(dataObj.getInt("id"));
			data.setPinyin(dataObj.getString("pinyin"));
			data.setRise(dataObj.getDouble("rise"));
			data.setStockbright(dataObj.getString("stockbright"));
			data.setStockbrighttitle(dataObj.getString("stockbrighttitle"));
			data.setPatternbright(dataObj.getString("patternbright"));
			data.setStockname(dataObj.getString("stockname"));
			data.setStockno(dataObj.getString("stockno"));
			data.setSelfstockid(dataObj.getInt("selfstockid"));
			data.setCurrentprice(dataObj.getDouble("currentprice"));
			data.setPricechageratio(dataObj.getDouble("pricechageratio"));
			data.setPricechage(dataObj.getDouble("pricechage"));

			JSONObject srObj = json.getJSONObject("stockreport");
			StockReport sr = model.getStockreport();
			// Unlike the data fields, report fields use opt calls: a missing id becomes 0 and a
			// missing string becomes an empty string.
			sr.setId(srObj.optInt("id"));
			sr.setImgurl(srObj.optString("imgurl"));
			sr.setRecontent(srObj.optString("recontent"));
			sr.setThumburl(srObj.optString("thumburl"));

			// operate may be absent; optJSONArray then gives null, and optList stays an empty list
			// rather than null.
			JSONArray optArr = json.optJSONArray("operate");
			if (optArr != null) {
				for (int n = 0; n < optArr.length(); ++n) {
					JSONObject optObj = optArr.getJSONObject(n);
					Operate opt = new Operate();
					opt.setFundid(optObj.getInt("fundid"));
					opt.setFundname(optObj.getString("fundname"));
					opt.setPrice(optObj.getDouble("price"));
					opt.setTradetime(optObj.getString("tradetime"));
					opt.setTradetype(optObj.getInt("tradetype"));
					model.getOptList().add(opt);
				}
			}

			// optString gives an empty string, not null, when scorenotice is absent.
			scorenotice = json.optString("scorenotice");

			return true;
		}

		// On failure model is not touched, so it keeps whatever value it had before.
		return false;
	}

	public StockDetailPage getModel() {
		return model;
	}

	public void setModel(StockDetailPage model) {
		this.model = model;
	}

	public String getScorenotice() {
		return scorenotice;
	}

}
