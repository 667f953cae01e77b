/*
 * Feeds an ExpandableListView with a two-level trade history. Each group is a map describing one
 * stock, and its children are the TradeDetail records stored under the map's list key. Group rows
 * show the stock detail with its code in brackets and an overall profit, and they flip their arrow
 * and divider with the expanded state. Child rows show entry and exit times and prices, plus a
 * profit rate coloured by sign. The adapter holds the caller's list directly and keeps no cache,
 * so it reads the maps again on every count and bind.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.TradeDetail;
import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FundOperationHistoryAdapter extends BaseExpandableListAdapter {
    private List<Map<String, Object>> data;
    private LayoutInflater inflater;

    public FundOperationHistoryAdapter(Context context, List<Map<String, Object>> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Each group map must hold an ArrayList of TradeDetail under the list key. A missing key
        // gives a NullPointerException, and another type gives a ClassCastException, here and in
        // getChildrenCount and getChildView.
        return ((ArrayList<TradeDetail>) (this.data.get(groupPosition).get("list"))).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Recycled child rows are reused as they are, which works because every field below is
        // rewritten on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fund_history_son_item, null);
        }

        TradeDetail model = ((ArrayList<TradeDetail>) (this.data.get(groupPosition).get("list"))).get(childPosition);
        ((TextView) convertView.findViewById(R.id.txtBuyTime)).setText("建仓:" + Util.dealTimeMDHS(model.getIntime()));
        ((TextView) convertView.findViewById(R.id.txtBuyPrice)).setText("均价:" + model.getInprice() );
        ((TextView) convertView.findViewById(R.id.txtSellTime)).setText("清仓:" + Util.dealTimeMDHS(model.getOuttime())); 
        ((TextView) convertView.findViewById(R.id.txtSellPrice)).setText("均价:" + model.getOutprice() );
        TextView proView = ((TextView) convertView.findViewById(R.id.txtProfit));
        proView.setText( Util.dealPercentWithoutFont(model.getProfitrate()) );
        // The sign is read from the decimal string, so -0.03 takes the first colour while 0.0 and
        // positive rates take the second. The background is set in both branches so a recycled row
        // does not keep its old colour.
        if (String.valueOf(model.getProfitrate()).contains("-")) {
            proView.setBackgroundColor(Color.parseColor("#2d9a86"));
        } else {
            proView.setBackgroundColor(Color.parseColor("#da2b3a"));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((ArrayList<TradeDetail>) (this.data.get(groupPosition).get("list"))).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.data.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.fund_history_item, null);
        }
        View line = convertView.findViewById(R.id.line_01);
        // The divider line is hidden while the group is open and shown while it is closed, and the
        // arrow drawable follows the same state.
        if (isExpanded) {
        	line.setVisibility(View.GONE);
        } else {
        	line.setVisibility(View.VISIBLE);
        }
        ImageView imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);
        int res = isExpanded ? R.drawable.arrowup : R.drawable.arrowdown;
        imgArrow.setBackgroundResource(res);

        // Both stockdetail and stockno must be present, since calling toString on a missing value
        // throws. A detail of Foo with number 123 makes the row read Foo[123].
        String stockdetail = data.get(groupPosition).get("stockdetail").toString() 
        		+ "[" + data.get(groupPosition).get("stockno").toString() + "]";
        ((TextView) convertView.findViewById(R.id.txtStockdetail)).setText(stockdetail);
        
        // The profit value must be stored as a boxed Double, or the cast or unboxing throws. It is
        // scaled by 100 before formatting, so a stored 0.05 is passed as 5.0.
        double profitDouble = (Double) data.get(groupPosition).get("profit");
        ((TextView) convertView.findViewById(R.id.txtProfit)).setText( Html.fromHtml("盈:" + Util.dealPercentFont4(profitDouble*100 )) );
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not stay tied to the same item when the data
        // changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

	public List<Map<String, Object>> getData() {
		return data;
	}

	/**
	 * Swaps the backing list without notifying the view, so a caller has to trigger the redraw.
	 */
	public void setData(List<Map<String, Object>> data) {
		this.data = data;
	}
}
