/*
 * Shows trade records in groups, each row holding a group name and a non-scrolling nested list of
 * that group's entries. For every row getView builds a fresh TradeFragmentDataAdapter, fills it
 * from the group's list and attaches it with the shared click listener lis. Tapping any nested
 * entry opens FundDetailActivity for that entry's fund id.
 */
package com.galrirex.fund.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.TradeGroupData;
import com.galrirex.fund.domain.TradeListPageData;
import com.galrirex.fund.ui.FundDetailActivity;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.NoScrollListView;

import java.util.List;

public class TradeFragmentAdapter extends ArrayAdapter<TradeGroupData> {

    private Activity context;

    public TradeFragmentAdapter(Activity activity) {
        super(activity, R.layout.fragment_trade_item);

        this.context = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TradeGroupData news = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) { // 调用系统缓存
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // 找到布局文件
            convertView = inflater
                    .inflate(R.layout.fragment_trade_item, null);
            viewHolder.time = (TextView) convertView
                    .findViewById(R.id.txtDate);
            viewHolder.sxcrollListView = (NoScrollListView) convertView.findViewById(R.id.nsl_list);
            // 将viewHolder的数据在添加到convertview容器中以后便于其他的convertview使用
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        viewHolder.time.setText(news.getGroupname());
        List<TradeListPageData> list = news.getList();
        // A new inner adapter is made on every bind, recycled rows included, so a reused row never
        // keeps the previous group's entries.
        TradeFragmentDataAdapter adpter = new TradeFragmentDataAdapter(context);
        for (TradeListPageData data : Util.emptyIfNull(list)) {
            adpter.add(data);
        }
        viewHolder.sxcrollListView.setAdapter(adpter);
        viewHolder.sxcrollListView.setOnItemClickListener(lis);

        return convertView;
    }

    private class ViewHolder {
        TextView time;
        NoScrollListView sxcrollListView;
    }
    
    /**
     * One listener serves every nested list; it takes the item from the adapter of the list that
     * was tapped, so it resolves the entry of the right group.
     */
    AdapterView.OnItemClickListener lis = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            TradeListPageData listData = (TradeListPageData)parent.getAdapter().getItem(position);
            int fundid = listData.getFundid();
            Intent all = new Intent();
            all.setClass(context, FundDetailActivity.class);
            // The fund id is passed as an int extra under the key fundid.
            all.putExtra("fundid", fundid);
            context.startActivity(all);
        }
    };

}
