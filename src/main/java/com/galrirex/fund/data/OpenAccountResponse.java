/*
 * Parses a reply listing ZhengQuan entries, each with a company id and name, plus a hasinfo flag,
 * after the base Response has read the common fields. Both results are read through getters
 * afterwards.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.ZhengQuan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenAccountResponse extends Response {

    private List<ZhengQuan> data;
    private boolean hasinfo;


    /**
     * Returns false and leaves data and hasinfo untouched when isSucc() fails. Only the first
     * entry gets setExpand(true): in a list of three, only index 0 is marked. An empty array gives
     * an empty list.
     */
    @Override
    public boolean paser(JSONObject json) throws JSONException {

        super.paser(json);

        if (super.isSucc()) {
            data = new ArrayList<ZhengQuan>();
            hasinfo = json.getBoolean("hasinfo");
            JSONArray jsonArray = json.getJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    ZhengQuan zq = new ZhengQuan();
                    zq.setCompanyid(obj.getInt("companyid"));
                    zq.setCompanyname(obj.getString("companyname"));
                    if (i == 0) {
                        zq.setExpand(true);
                    }
                    data.add(zq);
                }

            }
            return true;
        }
        return false;
    }

    public boolean isHasinfo() {
        return hasinfo;
    }

    public List<ZhengQuan> getData() {
        return data;
    }


}
