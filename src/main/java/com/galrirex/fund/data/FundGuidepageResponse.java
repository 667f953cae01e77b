/*
 * Parses the "fundguidepage" reply into a headline stock (number, name, time, up ratio), a list of
 * Block entries and a list of GuidePageItem entries. paser() lets Response parse first and stops
 * early when isSucc() is false. The two lists are created in the constructor and only appended to.
 * Parsing the same instance twice therefore accumulates entries.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.Block;
import com.galrirex.fund.domain.GuidePageItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundGuidepageResponse extends Response {
    private String stockno;
    private String stockname;
    private String time;
    private double upratio;
    private List<Block> blocks;
    private List<GuidePageItem> guides;

    public FundGuidepageResponse() {
        blocks = new ArrayList<Block>();
        guides = new ArrayList<GuidePageItem>();
    }

    @Override
    public boolean paser(JSONObject json) throws JSONException {
        super.paser(json);
        // Returns true even when the reply is not a success, so callers must check isSucc()
        // instead of the return value; the fields then keep their defaults and the lists stay
        // empty.
        if (!super.isSucc())
            return true;

        // These four keys are required; a missing one throws JSONException before any block is
        // parsed.
        stockno = json.getString("stockno");
        stockname = json.getString("stockname");
        time = json.getString("time");
        upratio = json.getDouble("upratio");

        // getJSONArray throws when "block" is missing or not an array; an empty array just skips
        // the loop.
        JSONArray blockAry = json.getJSONArray("block");
        if (blockAry != null && blockAry.length() > 0) {
            for (int i = 0; i < blockAry.length(); i++) {
                JSONObject obj = blockAry.getJSONObject(i);
                Block block = new Block();
                block.setBlockname(obj.getString("blockname"));

                // "stocknames" is required per block. An empty array leaves the block's stocknames
                // unset instead of setting a zero-length array.
                JSONArray _stockAry = obj.getJSONArray("stocknames");
                if (_stockAry != null && _stockAry.length() > 0) {
                    String[] _stocks = new String[_stockAry.length()];
                    for (int m = 0; m < _stockAry.length(); m++) {
                        _stocks[m] = _stockAry.getString(m);
                    }
                    block.setStocknames(_stocks);
                }
                blocks.add(block);
            }
        }

        JSONArray dataAry = json.getJSONArray("data");
        if (dataAry != null && dataAry.length() > 0) {

            for (int i = 0; i < dataAry.length(); i++) {
                JSONObject obj = dataAry.getJSONObject(i);
                GuidePageItem entity = new GuidePageItem();
                // An empty object {} still produces a GuidePageItem with default values and is
                // added, so guides keeps the same size and order as "data".
                if (obj.length() != 0)
                {
                    // For a non-empty item all ten keys are required; a missing one aborts the
                    // parse with earlier items already added.
                    entity.setFundid(obj.getInt("fundid"));
                    entity.setFundname(obj.getString("fundname"));
                    entity.setProfitrate(obj.getDouble("profitrate"));
                    entity.setNewtradedtime(obj.getString("newtradedtime"));
                    entity.setNewtradedtype(obj.getInt("newtradedtype"));
                    entity.setNewtradedstockno(obj.getString("newtradedstockno"));
                    entity.setNewtradedstockname(obj.getString("newtradedstockname"));
                    entity.setTradeprice(obj.getDouble("tradeprice"));
                    entity.setStrategy(obj.getString("strategy"));
                    entity.setIssubscribe(obj.getBoolean("issubscribe"));
                }
                guides.add(entity);
            }
        }

        return true;
    }

    public String getStockno() {
        return stockno;
    }

    public String getStockname() {
        return stockname;
    }

    public String getTime() {
        return time;
    }

    public double getUpratio() {
        return upratio;
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    public List<GuidePageItem> getGuides() {
        return guides;
    }
}
