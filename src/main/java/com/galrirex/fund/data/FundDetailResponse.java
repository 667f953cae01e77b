/*
 * Turns a "funddetail" reply into a FundDetailPage. paser() first lets Response parse the common
 * part. It returns false when isSucc() is false. Otherwise it fills a new model from required
 * top-level fields and then from the optional "hold" and "operatestock" arrays. Each operatestock
 * entry must carry its own "detail" array. getModel() exposes the result.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.FundDetailPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundDetailResponse extends Response {
    private FundDetailPage model;


    public FundDetailResponse() {
    }

    @Override
    public boolean paser(JSONObject json) throws JSONException {
        // Response.paser runs first because isSucc() below depends on what it parsed.
        super.paser(json);

        // On failure the method returns false and model keeps its previous value, which is null on
        // a first call.
        if (!super.isSucc())
            return false;

        // The model is assigned before any field is read, so if a required key is missing the
        // JSONException leaves a partly filled model reachable through getModel().
        model = new FundDetailPage();
        // Both lists are created up front, so getHoldData() and getOpsData() are empty rather than
        // null when the arrays are absent.
        model.setHoldData(new ArrayList<FundDetailPage.Hold>());
        model.setLastask(json.getString("lastask"));
        // The double is narrowed to float, so a value such as 0.123456789 is kept as roughly
        // 0.12345679.
        model.setLastrate((float) json.getDouble("lastrate"));
        model.setOpsData(new ArrayList<FundDetailPage.OperateStock>());
        model.setProfitrate((float) json.getDouble("profitrate"));
        model.setRanking(json.getInt("ranking"));
        model.setTotalperiods(json.getInt("totalperiods"));
        model.setTotalrate((float) json.getDouble("totalrate"));
        model.setIssubscribe(json.getBoolean("issubscribe"));
        model.setFundname(json.getString("fundname"));

        // optJSONArray yields null when "hold" is missing or is not an array, so the list simply
        // stays empty; every key inside each element is still required.
        JSONArray arrHold = json.optJSONArray("hold");
        if (arrHold != null) {
            for (int n = 0; n < arrHold.length(); n++) {
                JSONObject obj = arrHold.getJSONObject(n);
                FundDetailPage.Hold hold = new FundDetailPage.Hold();
                hold.setPrice(obj.getDouble("price"));
                hold.setProfitrate(obj.getDouble("profitrate"));
                hold.setStockname(obj.getString("stockname"));
                hold.setStockno(obj.getString("stockno"));
                hold.setTradetime(obj.getString("tradetime"));
                hold.setNowprice(obj.getDouble("nowprice"));
                hold.setUpratio(obj.getDouble("upratio"));
                hold.setFollowcount(obj.getInt("followcount"));
                hold.setFiercecount(obj.getInt("fiercecount"));
                model.getHoldData().add(hold);
            }
        }

        JSONArray arrOPS = json.optJSONArray("operatestock");
        if (arrOPS != null) {
            for (int n = 0; n < arrOPS.length(); n++) {
                JSONObject obj = arrOPS.getJSONObject(n);
                FundDetailPage.OperateStock ops = new FundDetailPage.OperateStock();
                // Each entry gets its own detail list before the nested loop appends to it.
                ops.setDetailData(new ArrayList<FundDetailPage.OperateStock.Detail>());

                ops.setCount(obj.getInt("count"));
                ops.setProfitrate(obj.getDouble("profitrate"));
                ops.setStockname(obj.getString("stockname"));
                ops.setStockno(obj.getString("stockno"));

                // Unlike the outer arrays this one uses getJSONArray, so an operatestock item
                // without "detail" throws and stops the whole parse.
                JSONArray objDetail = obj.getJSONArray("detail");
                for (int m = 0; m < objDetail.length(); m++) {
                    JSONObject jsonDetail = objDetail.getJSONObject(m);
                    FundDetailPage.OperateStock.Detail detail = new FundDetailPage.OperateStock.Detail();
                    detail.setInprice(jsonDetail.getDouble("inprice"));
                    detail.setIntime(jsonDetail.getString("intime"));
                    // outprice is read as a string while inprice is read as a double.
                    detail.setOutprice(jsonDetail.getString("outprice"));
                    detail.setOuttime(jsonDetail.getString("outtime"));
                    detail.setProfitrate(jsonDetail.getDouble("profitrate"));
                    ops.getDetailData().add(detail);
                }
                model.getOpsData().add(ops);
            }
        }

        return true;
    }

    public FundDetailPage getModel() {
        return model;
    }

    public void setModel(FundDetailPage model) {
        this.model = model;
    }
}
