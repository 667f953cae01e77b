/*
 * Turns a tradelist reply into a TradeListPage holding the paging flags, the subscribed fund ids
 * and count, and one TradeListPageData per trade row. Each row gets a group label derived from its
 * trade time.
 */
package com.galrirex.fund.data;

import android.text.TextUtils;

import com.galrirex.fund.domain.TradeListPage;
import com.galrirex.fund.domain.TradeListPageData;
import com.galrirex.fund.utils.Util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeListResponse extends Response{

    private TradeListPage model;

    @Override
    public boolean paser(JSONObject json) throws JSONException {
        super.paser(json);
        // On failure it returns false before touching model, so a later getModel may return null
        // or a page from an earlier parse.
        if (!super.isSucc()) {
            return false;
        }
        model = new TradeListPage();
        List<TradeListPageData> data = new ArrayList<TradeListPageData>();
        model.setData(data);
        model.setHasmore(json.getBoolean("hasmore"));
        model.setMinid(json.getInt("minid"));
        JSONArray dyArray = json.getJSONArray("subscribefunds");
        // Fund ids are set only when the array is non-empty; otherwise setDyfundIds is not called
        // at all.
        if (dyArray != null && dyArray.length()>0) {
            int[] dyStrs = new int[dyArray.length()];
            for (int m = 0; m < dyArray.length(); m++) {
                dyStrs[m] = (dyArray.getInt(m)) ;
            }
            model.setDyfundIds(dyStrs);
        }
        model.setDyTCount(json.getInt("subscribetradecount"));

        JSONArray dataJson = json.getJSONArray("data");
        for (int n = 0; n < dataJson.length(); n++) {
            JSONObject obj = dataJson.getJSONObject(n);
            TradeListPageData data_ = new TradeListPageData();
            data_.setFundid(obj.getInt("fundid"));
            data_.setFundname(obj.getString("fundname"));
            data_.setId(obj.getInt("id"));
            data_.setStockname(obj.getString("stockname"));
            data_.setStockno(obj.getString("stockno"));
            data_.setTradecount(obj.getInt("tradecount"));
            data_.setTradedtime(obj.getString("tradedtime"));
            data_.setTradeprice(obj.getDouble("tradeprice"));
            data_.setTradetype(obj.getInt("tradetype"));

            // The group label starts as the raw tradedtime text, and Util.dealTimeDiffToNow's
            // result replaces it only if the text parses. If parsing fails the raw text is kept,
            // because the reassignment is skipped.
            String grouptype = obj.getString("tradedtime");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = null;
            try {
                d1 = df.parse(grouptype);
                grouptype = Util.dealTimeDiffToNow(d1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // 三天前 is used only when the label ended up null or empty, which after a parse failure
            // happens only if tradedtime itself was empty.
            if (TextUtils.isEmpty(grouptype)) {
                grouptype = "三天前";
            }
            data_.setGrouptype(grouptype);

            model.getData().add(data_);
        }
        return true;
    }

    public TradeListPage getModel() {
        return model;
    }

    public void setModel(TradeListPage model) {
        this.model = model;
    }

}
