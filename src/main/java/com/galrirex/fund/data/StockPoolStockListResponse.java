/*
 * Parses one page of the stocklist reply: the minid and hasmore values plus a list of
 * PoolListStock rows. The status decides the path. A status ending in 004 also records failedmsg
 * and failedtype. A status ending in neither 004 nor 001 returns false before the page is read.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.PoolListStock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockPoolStockListResponse extends Response {

	private int minid;
	private boolean hasmore;
	private List<PoolListStock> stocklist;
	private int failedtype;
	private String failedmsg;
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
        // Because the failure fields are read first, a 004 reply keeps failedmsg and failedtype
        // and then parses data the same way a 001 reply does.
        if (getStatus().endsWith("004")) {
            failedmsg = json.getString("failedmsg");
            failedtype = json.getInt("failedtype");
        }
		// Example: a status ending in 001 parses the page, one ending in 004 parses it after the
		// failure fields, and one ending in 002 returns false with stocklist unchanged.
		if(!getStatus().endsWith("004") && !getStatus().endsWith("001")
				){
				return false;
			}
			JSONArray jsonArray = json.getJSONArray("data");
			minid = json.getInt("minid");
			hasmore = json.getBoolean("hasmore");
			// On this path stocklist is always replaced by a new list, so a page with an empty
			// data array gives an empty list, not null.
			stocklist = new ArrayList<PoolListStock>();
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					PoolListStock stock = new PoolListStock();
					JSONObject obj = jsonArray.getJSONObject(i);
					stock.setAlloperatetime(obj.getInt("alloperatetime"));
					stock.setFundname(obj.getString("fundname"));
					stock.setIntime(obj.getString("intime"));
					stock.setOperatetime(obj.getInt("operatetime"));
					stock.setPinyin(obj.getString("pinyin"));
					stock.setStockname(obj.getString("stockname"));
					stock.setStockno(obj.getString("stockno"));
					stock.setZhuxian(obj.getString("zhuxian"));
					stock.setPricechageratio(obj.getDouble("pricechageratio"));
					stock.setIshold(obj.getBoolean("ishold"));
					stocklist.add(stock);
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

    public List<PoolListStock> getStocklist() {
        return stocklist;
    }

    public void setStocklist(List<PoolListStock> stocklist) {
        this.stocklist = stocklist;
    }


	public int getFailedtype() {
		return failedtype;
	}


	public void setFailedtype(int failedtype) {
		this.failedtype = failedtype;
	}


	public String getFailedmsg() {
		return failedmsg;
	}


	public void setFailedmsg(String failedmsg) {
		this.failedmsg = failedmsg;
	}

}
