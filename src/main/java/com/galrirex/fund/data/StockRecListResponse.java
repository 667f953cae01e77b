/*
 * Parses the per-stock recommendation detail. Summary values such as intime, isinpool, newprice,
 * praisecount, recount, recount30, stockname, uppoint and upratio are read straight from the root
 * into a new StockRecListPage, and each element of the root "data" array becomes a
 * StockRecItemData appended to the page's list. No isSucc() check guards these reads, so each key
 * must be present whenever paser runs, or JSONException is thrown.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.StockRecItemData;
import com.galrirex.fund.domain.StockRecListPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockRecListResponse extends Response {
    private StockRecListPage model;
    /**
     * A fresh page and list are built on each call, so the model never mixes items from two
     * replies; an empty "data" array yields an empty, non-null list.
     */
    @Override
    public boolean paser(JSONObject root) throws JSONException {
        super.paser(root);
        model=new StockRecListPage();
        model.setData(new ArrayList<StockRecItemData>());
        model.setIntime(root.getString("intime"));
        model.setIsinpool(root.getBoolean("isinpool"));
        model.setNewprice(root.getDouble("newprice"));
        model.setPraisecount(root.getInt("praisecount"));
        model.setRecount(root.getInt("recount"));
        model.setRecount30(root.getInt("recount30"));
        model.setStockname(root.getString("stockname"));
        model.setUppoint(root.getDouble("uppoint"));
        model.setUpratio(root.getDouble("upratio"));
        JSONArray data=root.getJSONArray("data");
        StockRecItemData recitem;
        for(int n=0; n<data.length(); n++){
            JSONObject d=data.getJSONObject(n);
            recitem=new StockRecItemData();
            recitem.setCreatedby(d.getString("createdby"));
            recitem.setCreatedtime(d.getString("createdtime"));
            recitem.setId(d.getString("id"));
            recitem.setImgurl(d.getString("imgurl"));
            recitem.setRemark(d.getString("remark"));
            model.getData().add(recitem);
        }
        return true;
    }
    public StockRecListPage getModel() {
        return model;
    }
    public void setModel(StockRecListPage model) {
        this.model = model;
    }

}
