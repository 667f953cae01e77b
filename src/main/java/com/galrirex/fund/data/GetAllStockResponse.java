/*
 * Parses the "getallstock" reply into a list of StockEntity entries with pinyin, name and number.
 * The list is created in the constructor and only appended to. paser() returns true whether or not
 * the reply is a success.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.StockEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllStockResponse extends Response {
    private List<StockEntity> list;

    public GetAllStockResponse() {
        list = new ArrayList<StockEntity>();
    }

    @Override
    public boolean paser(JSONObject json) throws JSONException {
        super.paser(json);

        if (!super.isSucc())
            return true;

        JSONArray dataAry = json.getJSONArray("data");
        if (dataAry != null && dataAry.length() > 0) {
            for (int i = 0; i < dataAry.length(); i++) {
                StockEntity entity = new StockEntity();
                JSONObject obj = dataAry.getJSONObject(i);
                // An empty {} item still adds a StockEntity with default fields, so the list keeps
                // the length of "data".
                if (obj.length() != 0) {
                    entity.setPinyin(obj.getString("pinyin"));
                    entity.setStockname(obj.getString("stockname"));
                    entity.setStockno(obj.getString("stockno"));
                }
                list.add(entity);
            }
        }

        return true;
    }

    public List<StockEntity> getList() {
        return list;
    }
}
