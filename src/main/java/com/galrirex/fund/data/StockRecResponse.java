/*
 * Parses one page of stock recommendations. Only when the base parse reports success does it build
 * a StockRecPage with the root's minid and hasmore, add one StockRecData per element of the "data"
 * array, and return true; otherwise it returns false and leaves model as it was. Each item needs
 * every listed key, with id, rcount and rsgc read as ints.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.StockRecData;
import com.galrirex.fund.domain.StockRecPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockRecResponse extends Response {
    private StockRecPage model;
    @Override
    public boolean paser(JSONObject root) throws JSONException {
        super.paser(root);
        // On failure model is not reset, so on a new instance it stays null.
        if(super.isSucc()){
            model=new StockRecPage();
            model.setMinid(root.getInt("minid"));
            model.setHasmore(root.getBoolean("hasmore"));
            model.setData(new ArrayList<StockRecData>());
            JSONArray da=root.getJSONArray("data");
            for(int n=0;n<da.length();n++){
                StockRecData data=new StockRecData();
                JSONObject obj=da.getJSONObject(n);
                data.setCreatedby(obj.getString("createdby"));
                data.setCreatedtime(obj.getString("createdtime"));
                data.setId(obj.getInt("id"));
                data.setRcount(obj.getInt("rcount"));
                data.setRemark(obj.getString("remark"));
                data.setRsgc(obj.getInt("rsgc"));
                data.setStockname(obj.getString("stockname"));
                data.setStockno(obj.getString("stockno"));
                model.getData().add(data);
            }
            return true;
        }
        return false;
    }

    public StockRecPage getModel() {
        return model;
    }

    public void setModel(StockRecPage model) {
        this.model = model;
    }
}
