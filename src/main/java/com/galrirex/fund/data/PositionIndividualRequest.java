/*
 * Parses a reply of stock positions into one HashMap per stock, keyed by the JSON field names,
 * plus a top-level status string. It extends Response and relies on the base paser and isSucc() to
 * decide whether the "data" array is read at all. Callers then read getMaps() and getStatus().
 */
package com.galrirex.fund.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionIndividualRequest extends Response {
    /**
     * Created once with the object and only appended to. Parsing twice with the same instance
     * therefore yields the entries of both replies.
     */
    private List<HashMap<String, Object>> maps = new ArrayList<HashMap<String, Object>>();
    private String status;

    @Override
    public boolean paser(JSONObject json) throws JSONException {
        super.paser(json);
        if (super.isSucc()) {
            // Logs the whole reply body at debug level on each successful parse.
            Log.d("PositionIndividualRequest", json.toString());
            status = json.getString("status");
            JSONArray data = json.getJSONArray("data");
            if (data != null && data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    HashMap<String, Object> guessing = new HashMap<String, Object>();
                    guessing.put("stockno", obj.getString("stockno"));
                    guessing.put("stockname", obj.getString("stockname"));
                    // Numbers are stored boxed, Double for prices and Integer for ids, so readers
                    // must cast to the matching type.
                    guessing.put("currentprice", obj.getDouble("currentprice"));
                    guessing.put("pricechageratio", obj.getDouble("pricechageratio"));
                    guessing.put("pricechage", obj.getDouble("pricechage"));
                    guessing.put("birghtpoint", obj.getString("birghtpoint"));
                    guessing.put("zhuxianid", obj.getInt("zhuxianid"));
                    guessing.put("zhuxianname", obj.getString("zhuxianname"));

                    JSONArray operate = obj.getJSONArray("operate");

                    // Only the first "operate" entry is merged into the stock's map. With an empty
                    // array, the fund and trade keys are absent rather than null.
                    if (operate != null && operate.length() > 0) {
                        JSONObject obj2 = operate.getJSONObject(0);
                        guessing.put("fundid", obj2.getInt("fundid"));
                        guessing.put("fundname", obj2.getString("fundname"));
                        guessing.put("tradetime", obj2.getString("tradetime"));
                        guessing.put("price", obj2.getDouble("price"));
                        guessing.put("tradetype", obj2.getInt("tradetype"));
                        guessing.put("profitrate", obj2.getDouble("profitrate"));

                    }
                    maps.add(guessing);
                }

            }
            return true;
        }
        // On failure, status and maps keep their previous values.
        return false;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<HashMap<String, Object>> getMaps() {
        return maps;
    }

    public void setMaps(List<HashMap<String, Object>> maps) {
        this.maps = maps;
    }
}
