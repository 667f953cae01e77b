/*
 * Turns a server reply into a list of Obtain records, each holding stock fields and its own list
 * of Operate trades. paser first lets the Response base class read the common fields. Then, only
 * when isSucc() reports success, it walks the "data" array and each element's "operate" array,
 * copying values through setters. The list is read back with getDatas().
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.Obtain;
import com.galrirex.fund.domain.Operate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObtainStockResponse extends Response {
    /**
     * Replaced with a new list on each successful parse. A failed parse leaves the old value,
     * which is null on a new instance.
     */
    private List<Obtain> datas;

    /**
     * Returns true whether or not the reply succeeded, so callers must check isSucc() instead. A
     * missing key or wrong type makes an org.json getter throw JSONException, which leaves datas
     * holding only the stocks parsed so far.
     */
    @Override
    public boolean paser(JSONObject json) throws JSONException {
        super.paser(json);

        if (super.isSucc()) {
            datas = new ArrayList<Obtain>();
            JSONArray dataJson = json.getJSONArray("data");
            for (int n = 0; n < dataJson.length(); n++) {
                Obtain obtain = new Obtain();
                JSONObject obj = dataJson.getJSONObject(n);
                String stockno = obj.getString("stockno");
                String stockname = obj.getString("stockname");
                int zhuxianid = obj.getInt("zhuxianid");
                String zhuxianname = obj.getString("zhuxianname");
                int numoffund = obj.getInt("numoffund");
                int numoffundop = obj.getInt("numoffundop");

                obtain.setStockno(stockno);
                obtain.setStockname(stockname);
                obtain.setZhuxianid(zhuxianid);
                obtain.setZhuxianname(zhuxianname);
                obtain.setNumoffund(numoffund);
                obtain.setNumoffundop(numoffundop);
                // Each stock gets its own list, so an empty "operate" array gives an empty list,
                // not null.
                List<Operate> operates = new ArrayList<Operate>();
                JSONArray optJson = obj.getJSONArray("operate");
                for (int m = 0; m < optJson.length(); m++) {
                    Operate opt = new Operate();
                    JSONObject optObj = optJson.getJSONObject(m);
                    opt.setFundid(optObj.getInt("fundid"));
                    opt.setFundname(optObj.getString("fundname"));
                    opt.setPrice(optObj.getDouble("price"));
                    opt.setTradetime(optObj.getString("tradetime"));
                    opt.setTradetype(optObj.getInt("tradetype"));

                    operates.add(opt);
                }
                obtain.setOperate(operates);
                datas.add(obtain);
            }
            return true;
        }
        return true;
    }

    public List<Obtain> getDatas() {
        return datas;
    }

    public void setDatas(List<Obtain> datas) {
        this.datas = datas;
    }

}
