/*
 * Parses a news-list reply into News items and a "hasmore" flag. Summaries are cut to a short
 * preview. paser() returns true in every path that does not throw. newsList stays null when the
 * reply is not a success or "data" is empty.
 */
package com.galrirex.fund.data;

import com.galrirex.chart.httptask.domain.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodStockHeadlingResponse extends Response {
    private boolean hasmore;
    private List<News> newsList;

    @Override
    public boolean paser(JSONObject json) throws JSONException {
        super.paser(json);
        if (!super.isSucc())
            return true;

        // "data" and "hasmore" are both required on success; hasmore is read before the emptiness
        // check, so it is set even when there are no items.
        JSONArray newsAry = json.getJSONArray("data");
        this.hasmore = json.getBoolean("hasmore");
        // With an empty array newsList is not created, so getNewsList() returns null.
        if (newsAry == null || newsAry.length() <= 0)
            return true;

        // Each parse with items replaces the earlier list.
        newsList = new ArrayList<News>();
        for (int i = 0; i < newsAry.length(); i++) {
            News n = new News();
            JSONObject obj = newsAry.getJSONObject(i);

            n.setCreatedby(obj.getString("createdby"));
            n.setCreatedtime(obj.getString("createdtime"));
            n.setId(obj.getInt("id"));
            n.setNewstype(obj.getInt("newstype"));
            n.setTitle(obj.getString("title"));
            // Summaries longer than 35 characters become the first 34 plus "...". A 40-character
            // summary becomes 37 characters, while one of exactly 35 is kept whole.
            if (obj.getString("summary").length() > 35)
                n.setSummary(obj.getString("summary").substring(0, 34) + "...");
            else
                n.setSummary(obj.getString("summary"));

            newsList.add(n);
        }
        return true;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public List<News> getNewsList() {
        return newsList;
    }
}
