/*
 * Parses the "historyoperator" reply into an overall profit rate, a start and end date, and a list
 * of HistoryOperation entries. Each entry holds its TradeDetail records. paser() does not check
 * isSucc(), so the three top-level keys are read whatever the outcome. The optional "data" array
 * decides whether operationList exists at all.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.HistoryOperation;
import com.galrirex.fund.domain.TradeDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundHistoryResponse extends Response {
    private double profitrate;
    private String startdate;
    private String enddate;
    private List<HistoryOperation> operationList;

    @Override
    public boolean paser(JSONObject json) throws JSONException {
        // No isSucc() check follows, so an error reply without "profitrate", "startdate" or
        // "enddate" throws JSONException here.
        super.paser(json);
        profitrate = json.getDouble("profitrate");
        startdate = json.getString("startdate");
        enddate = json.getString("enddate");


        // When "data" is missing, operationList is never created and getOperationList() returns
        // null; when it is [], the result is an empty list.
        JSONArray arrOPS = json.optJSONArray("data");
        if (arrOPS != null) {
            // A new list replaces any earlier one on each parse that has "data".
            operationList = new ArrayList<HistoryOperation>();
            for (int n = 0; n < arrOPS.length(); n++) {
                JSONObject obj = arrOPS.getJSONObject(n);
                HistoryOperation ops = new HistoryOperation();
                // The count comes from the key "numoffundop".
                ops.setCount(obj.getInt("numoffundop"));
                ops.setProfitrate(obj.getDouble("profitrate"));
                ops.setStockname(obj.getString("stockname"));
                ops.setStockno(obj.getString("stockno"));
                // "operate" is required in every item, so one item without it aborts the whole
                // parse.
                JSONArray objDetail = obj.getJSONArray("operate");
                for (int m = 0; m < objDetail.length(); m++) {
                    JSONObject jsonDetail = objDetail.getJSONObject(m);
                    TradeDetail detail = new TradeDetail();
                    detail.setInprice(jsonDetail.getDouble("inprice"));
                    detail.setIntime(jsonDetail.getString("intime"));
                    detail.setOutprice(jsonDetail.getDouble("outprice"));
                    detail.setOuttime(jsonDetail.getString("outtime"));
                    detail.setProfitrate(jsonDetail.getDouble("profitrate"));
                    // Nothing here creates the detail list, so this relies on
                    // HistoryOperation.getList() returning a non-null, modifiable list.
                    ops.getList().add(detail);
                }
                operationList.add(ops);
            }
        }
        // Returns true whenever parsing reaches this point.
        return true;
    }

    public double getProfitrate() {
        return profitrate;
    }

    public void setProfitrate(double profitrate) {
        this.profitrate = profitrate;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public List<HistoryOperation> getOperationList() {
        return operationList;
    }

    public void setOperationList(List<HistoryOperation> operationList) {
        this.operationList = operationList;
    }

}
