/*
 * Parses one account-funds JSON reply into typed totals, position counts and a list of FundData
 * rows, one row per element of the "data" array. paser first runs the inherited parsing and
 * returns false unless isSucc then reports success, so the getters keep their defaults (zero,
 * null, false) until a successful parse. Each successful call replaces every field and the list,
 * so one instance can be reused for later replies.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.FundData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户信息返回业务类
 * 
 */
public class ZqFundResponse extends Response {

	private String moneytype;// 币种：RMB、HKD、USD
	private double fund;// 证券总资产
	private double fundbal;// 总资金(总资金:可用资金+买入冻结+预冻结资金)
	private double fundavl;// 可用资金
	private double stkvalue;// 证券市值
	private double upamount;// 昨日盈亏
	private int stockholdcount;// 持仓数量
	private int profitcount;// 盈利数量
	private int losscount;// 亏损数量
	private int flatcount;// 持平数量
	/**
	 * Stays false on an instance whose replies never passed the success check.
	 */
	private boolean hasmore = false;// 是否还有数据（true：还有；false：没有）
	private List<FundData> data;// 证券数据存放列表

	@Override
	public boolean paser(JSONObject jsonObject) throws JSONException {
		super.paser(jsonObject);
		if (!super.isSucc()) {
			return false;
		}
		// The new list is made before any key is read, so rows from an earlier reply never mix
		// with this one; if a required key is missing, org.json throws JSONException and the
		// fields already assigned keep their new values.
		data = new ArrayList<FundData>();
		this.moneytype = jsonObject.getString("moneytype");
		this.fund = jsonObject.getDouble("fund");
		this.fundbal = jsonObject.getDouble("fundbal");
		this.fundavl = jsonObject.getDouble("fundavl");
		this.stkvalue = jsonObject.getDouble("stkvalue");
		this.upamount = jsonObject.getDouble("upamount");
		this.stockholdcount = jsonObject.getInt("stockholdcount");
		this.profitcount = jsonObject.getInt("profitcount");
		this.losscount = jsonObject.getInt("losscount");
		this.flatcount = jsonObject.getInt("flatcount");
		this.hasmore = jsonObject.getBoolean("hasmore");
		JSONArray jsonArray =  jsonObject.getJSONArray("data");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				FundData fd = new FundData();
				fd.setStkcode(obj.getString("stkcode"));
				fd.setStkname(obj.getString("stkname"));
				// org.json's getInt truncates a fractional JSON number, so a quantity of 100.5 is
				// stored as 100.
				fd.setStkbal(obj.getInt("stkbal"));
				fd.setStkavl(obj.getInt("stkavl"));
				fd.setBuycost(obj.getDouble("buycost"));
				fd.setCostprice(obj.getDouble("costprice"));
				fd.setMktval(obj.getDouble("mktval"));
				fd.setIncome(obj.getDouble("income"));
				fd.setStkqty(obj.getInt("stkqty"));
				// Rows keep the order of the JSON array; an empty array yields an empty, non-null
				// list.
				data.add(fd);
			}
		}
		return true;
	}

	public String getMoneytype() {
		return moneytype;
	}

	public double getFund() {
		return fund;
	}

	public double getFundbal() {
		return fundbal;
	}

	public double getFundavl() {
		return fundavl;
	}

	public double getStkvalue() {
		return stkvalue;
	}

	public double getUpamount() {
		return upamount;
	}

	public int getStockholdcount() {
		return stockholdcount;
	}

	public int getProfitcount() {
		return profitcount;
	}

	public int getLosscount() {
		return losscount;
	}

	public int getFlatcount() {
		return flatcount;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public List<FundData> getData() {
		return data;
	}

}
