/*
 * Turns a successful account reply into account-level figures plus three lists: follow-fund trades
 * from "followfund", held stocks from "data" and past operations from "operatestock", where each
 * operation carries its own trade-detail list from "detail". paser first hands the whole object to
 * the base Response and reads anything only when isSucc() reports success. It returns true either
 * way, so callers must check isSucc() themselves. Every key is read with a getX call, so an absent
 * key throws JSONException and stops parsing part way, leaving the values read before it in place.
 */
package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;
import com.galrirex.fund.bean.FollowFund;
import com.galrirex.fund.bean.HistoryOperation;
import com.galrirex.fund.bean.HoldStock;
import com.galrirex.fund.bean.TradeDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerAccountResponse extends Response {

	private int customerid;

	private double funding;

	private int randing;

	private double profitrate;

	private double availablefunds;

	private double marketvalue;

	private String startdate;

	private double exceed;

	/**
	 * The three lists are created with the object and never cleared, so calling paser twice on one
	 * instance appends the second reply's entries after the first.
	 */
	private List<FollowFund> funds = new ArrayList<FollowFund>();

	private List<HoldStock> holds = new ArrayList<HoldStock>();

	private List<HistoryOperation> hisoperation = new ArrayList<HistoryOperation>();

	@Override
	public boolean paser(JSONObject js) throws JSONException {
		super.paser(js);

		if (super.isSucc()) {
			// The scalar fields are read before any array, so a missing "exceed" aborts the parse
			// before any list is touched.
			customerid = js.getInt("customerid");
			funding = js.getDouble("funding");
			randing = js.getInt("randing");

			profitrate = js.getDouble("profitrate");
			availablefunds = js.getDouble("availablefunds");
			marketvalue = js.getDouble("marketvalue");
			startdate = js.getString("startdate");
			exceed = js.getDouble("exceed");

			// getJSONArray throws JSONException when "followfund" is absent or not an array; an
			// empty array just leaves funds empty.
			JSONArray jsonArrayFund = js.getJSONArray("followfund");
			if (jsonArrayFund != null && jsonArrayFund.length() > 0) {
				for (int i = 0; i < jsonArrayFund.length(); i++) {
					FollowFund followfund = new FollowFund();
					JSONObject jsobj = jsonArrayFund.getJSONObject(i);
					// An empty object still yields a default FollowFund that is added below, so
					// funds keeps one entry per array element and its indexes line up with the
					// reply.
					if (jsobj.length() != 0) {
						followfund.setTradetime(jsobj.getString("tradetime"));

						followfund.setTradetype(jsobj.getInt("tradetype"));

						followfund.setPrice(jsobj.getDouble("price"));

						followfund.setProfitrate(jsobj.getDouble("profitrate"));
						followfund.setStockno(jsobj.getString("stockno"));

						followfund.setStockname(jsobj.getString("stockname"));
						followfund.setFundid(jsobj.getInt("fundid"));
						followfund.setFundname(jsobj.getString("fundname"));

					}
					funds.add(followfund);
				}
			}

			// 字段"data"解析
			JSONArray jsonArrayhold = js.getJSONArray("data");
			if (jsonArrayhold != null && jsonArrayhold.length() > 0) {
				for (int i = 0; i < jsonArrayhold.length(); i++) {

					// Same pattern as the fund loop: a default HoldStock is added for an empty
					// element, keeping holds the same length as "data".
					HoldStock holdstock = new HoldStock();
					JSONObject jsob = jsonArrayhold.getJSONObject(i);
					if (jsob.length() != 0) {
						holdstock.setHoldid(jsob.getInt("holdid"));
						holdstock.setStockno(jsob.getString("stockno"));
						holdstock.setStockname(jsob.getString("stockname"));
						holdstock.setStartdate(jsob.getString("startdate"));
						holdstock.setTradeprice(jsob.getDouble("tradeprice"));
						holdstock.setStockamount(jsob.getInt("stockamount"));
						holdstock.setFloatprofitrate(jsob
								.getDouble("floatprofitrate"));
						holdstock.setNowprice(jsob.getDouble("nowprice"));
					}
					holds.add(holdstock);

				}
			}

			JSONArray jsonArrayHis = js.getJSONArray("operatestock");
			if (jsonArrayHis != null && jsonArrayHis.length() > 0) {
				for (int i = 0; i < jsonArrayHis.length(); i++) {

					HistoryOperation hisoper = new HistoryOperation();
					JSONObject jsObj = jsonArrayHis.getJSONObject(i);

					// For an empty operation object neither the fields nor the detail list are
					// set, so setList is never called for that HistoryOperation.
					if (jsObj.length() != 0) {
						hisoper.setStockno(jsObj.getString("stockno"));
						hisoper.setStockname(jsObj.getString("stockname"));

						hisoper.setProfitrate(jsObj.getDouble("profitrate"));
						hisoper.setCount(jsObj.getInt("count"));

						// A fresh detail list per operation: an operation whose "detail" holds
						// three objects gets a three-entry list, with a default TradeDetail for
						// any empty object among them.
						List<TradeDetail> tradedet = new ArrayList<TradeDetail>();
						JSONArray jsonTra = jsObj.getJSONArray("detail");
						if (jsonTra != null && jsonTra.length() > 0) {
							for (int j = 0; j < jsonTra.length(); j++) {
								JSONObject obj = jsonTra.getJSONObject(j);
								TradeDetail tradeDetail = new TradeDetail();
								if (obj.length() != 0) {
									tradeDetail.setIntime(obj
											.getString("intime"));
									tradeDetail.setInprice(obj
											.getDouble("inprice"));
									tradeDetail
											.setOuttime(obj.getString("outtime"));
									tradeDetail.setOutprice(obj
											.getDouble("outprice"));

									tradeDetail.setProfitrate(obj
											.getDouble("profitrate"));
								}

								tradedet.add(tradeDetail);

							}
						}
						// setList receives the list only after all details are parsed, and a
						// JSONException inside the detail loop skips the add below, so that
						// operation never reaches hisoperation.
						hisoper.setList(tradedet);

					}
					hisoperation.add(hisoper);

				}
			}
		}

		return true;
	}

	public int getCustomerid() {
		return customerid;
	}

	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}

	public double getFunding() {
		return funding;
	}

	public void setFunding(double funding) {
		this.funding = funding;
	}

	public int getRanding() {
		return randing;
	}

	public void setRanding(int randing) {
		this.randing = randing;
	}

	public double getProfitrate() {
		return profitrate;
	}

	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}

	public double getAvailablefunds() {
		return availablefunds;
	}

	public void setAvailablefunds(double availablefunds) {
		this.availablefunds = availablefunds;
	}

	public double getMarketvalue() {
		return marketvalue;
	}

	public void setMarketvalue(double marketvalue) {
		this.marketvalue = marketvalue;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public double getExceed() {
		return exceed;
	}

	public void setExceed(double exceed) {
		this.exceed = exceed;
	}

	public List<FollowFund> getFunds() {
		return funds;
	}

	public List<HoldStock> getHolds() {
		return holds;
	}

	public List<HistoryOperation> getHisoperation() {
		return hisoperation;
	}

}
