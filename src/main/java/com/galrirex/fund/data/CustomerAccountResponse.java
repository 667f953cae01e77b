/*
 * Turns a "customeraccount" reply into account figures and three lists: followed-fund trades,
 * current holdings, and past operations with their nested buy/sell details. The base Response
 * parses first, and the fields are read only when isSucc() reports success. Each
 * getInt/getDouble/getString/getJSONArray throws JSONException if its key is missing or has the
 * wrong type, which stops the parse with only the earlier fields filled. The lists are created
 * once per instance and only appended to.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.FollowFund;
import com.galrirex.fund.domain.HistoryOperation;
import com.galrirex.fund.domain.HoldStock;
import com.galrirex.fund.domain.TradeDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *模拟资产数据响应类。
 * 
 */
public class CustomerAccountResponse extends Response{
	private int customerid; // 客户ID
	private double funding;	 // 模拟资产
	private int randing; 		//排行 
	private double profitrate; // 收益
	private double availablefunds; // 可用资金
	private double marketvalue; // 市值
	private String startdate; // 开通时间
	private double exceed; // 跑赢之
	/**
	 * These three lists are filled by paser and returned directly by their getters. A second paser
	 * call on the same object appends to the earlier entries rather than replacing them.
	 */
	private List<FollowFund> funds = new ArrayList<FollowFund>(); // 跟投
	private List<HoldStock> holds = new ArrayList<HoldStock>();  // 持有
	private List<HistoryOperation> hisoperation = new ArrayList<HistoryOperation>();// 历史
	
	@Override
	public boolean paser(JSONObject jo) throws JSONException {
		// The base parse must run first because it sets the status that isSucc() checks. On
		// failure every field keeps its default (0, null or an empty list).
		super.paser(jo);
		if (super.isSucc()) {
			this.customerid = jo.getInt("customerid");
			this.funding = jo.getDouble("funding");
			this.randing = jo.getInt("randing");
			this.profitrate = jo.getDouble("profitrate");
			this.availablefunds = jo.getDouble("availablefunds");
			this.marketvalue = jo.getDouble("marketvalue");
			this.startdate = jo.getString("startdate");
			this.exceed = jo.getDouble("exceed");
			// getJSONArray throws when "followfund" is absent, so that key is required even when
			// no trades exist; an empty array just skips the loop.
			JSONArray ja = jo.getJSONArray("followfund");
			if (ja != null && ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {
					FollowFund fun = new FollowFund();
					JSONObject joData = ja.getJSONObject(i);
					// An empty object still produces a FollowFund with default values, which keeps
					// list positions aligned with the array indexes.
					if (joData.length() != 0) {
						fun.setTradetime(joData.getString("tradetime"));
						fun.setTradetype(joData.getInt("tradetype"));
						fun.setPrice(joData.getDouble("price"));
						fun.setProfitrate(joData.getDouble("profitrate"));
						fun.setStockno(joData.getString("stockno"));
						fun.setStockname(joData.getString("stockname"));
						fun.setFundid(joData.getInt("fundid"));
						fun.setFundname(joData.getString("fundname"));
					}
					funds.add(fun);
				}
			}
			// Holdings come from the "data" array; as with followfund, an empty element still adds
			// a default HoldStock.
			ja = jo.getJSONArray("data"); 
			if (ja != null && ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {
					HoldStock h = new HoldStock();
					JSONObject joData = ja.getJSONObject(i);
					if (joData.length() != 0) {
						h.setHoldid(joData.getInt("holdid"));
						h.setStockno(joData.getString("stockno"));
						h.setStockname(joData.getString("stockname"));
						h.setStartdate(joData.getString("startdate"));
						h.setTradeprice(joData.getDouble("tradeprice"));
						h.setStockamount(joData.getInt("stockamount"));
						h.setFloatprofitrate(joData.getDouble("floatprofitrate"));
					}
					holds.add(h);
				}
			}
			
			// Each "operatestock" element must carry a "detail" array, and each detail element
			// becomes a TradeDetail in the same order.
			ja = jo.getJSONArray("operatestock"); 
			if (ja != null && ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {
					HistoryOperation l = new HistoryOperation();
					JSONObject joData = ja.getJSONObject(i);
					if (joData.length() != 0) {
						l.setStockno(joData.getString("stockno"));
						l.setStockname(joData.getString("stockname"));
						l.setProfitrate(joData.getDouble("profitrate"));
						l.setCount(joData.getInt("count"));
						 // A fresh list is built per operation, so details never leak between
						 // entries. When the operation object is empty, setList is never called.
						 List<TradeDetail> details = new ArrayList<TradeDetail>();
						 JSONArray typeArray = joData.getJSONArray("detail");
						 if(typeArray != null && typeArray.length() > 0){
							 for(int m=0; m<typeArray.length(); m++){
								 JSONObject typeObject = typeArray.getJSONObject(m);
								 TradeDetail detail = new TradeDetail();
								 if(typeObject.length() != 0){
									detail.setIntime(typeObject.getString("intime"));
									detail.setInprice(typeObject.getDouble("inprice"));
									detail.setOuttime(typeObject.getString("outtime"));
									detail.setOutprice(typeObject.getDouble("outprice"));
									detail.setProfitrate(typeObject.getDouble("profitrate"));
								 }
								 details.add(detail);
							 }
						 }
						 l.setList(details);
					}
					hisoperation.add(l);
				}
			}
		}
		// Returns true even when the status reports failure, so callers must check isSucc() or the
		// status themselves.
		return true;
	}

	/*Getters & Setters*/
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
