/*
 * Collects a successful reply's "data" array into StockHold beans, reading for each holding its
 * id, stock number and name, start date, trade price, float profit rate and "maxsellamount". paser
 * returns true whether or not isSucc() held.
 */
package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;
import com.galrirex.fund.bean.StockHold;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockHoldsResponse extends Response {
    /**
     * The list exists from construction and is only appended to, so a second paser call adds a
     * second set of holdings after the first.
     */
    private List<StockHold> listStockHold = new ArrayList<StockHold>();

    @Override
    public boolean paser(JSONObject js) throws JSONException {
        super.paser(js);
        if (super.isSucc()) {
            JSONArray jsonArray = js.getJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    StockHold stockHold = new StockHold();
                    JSONObject obj = jsonArray.getJSONObject(i);

                    // An empty element still adds a default StockHold, so the list length equals
                    // the array length: three elements with one empty give three entries.
                    if (obj.length() != 0) {
                        stockHold.setFloatprofitrate(obj.getDouble("floatprofitrate"));
                        stockHold.setHoldid(obj.getInt("holdid"));
                        stockHold.setStartdate(obj.getString("startdate"));
                        stockHold.setStockname(obj.getString("stockname"));
                        stockHold.setStockno(obj.getString("stockno"));
                        stockHold.setTradeprice(obj.getDouble("tradeprice"));
                        stockHold.setMaxsellamount(obj.getInt("maxsellamount"));
                    }
                    listStockHold.add(stockHold);
                }
            }
        }
        return true;
    }

    public List<StockHold> getListStockHold() {
        return listStockHold;
    }
}
