/*
 * Binds HotHistory items from the inherited mDataList to rows that show a title and a time,
 * inflated from layout_hot_history_item. Each bind sets a click listener on the row that passes
 * the position captured at bind time to the inherited onItemListener.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.bean.HotHistory;

public class HotHistoryAdapter extends BaseRecyclerAdapter<HotHistory, HotHistoryAdapter.HotHistoryViewHolder> {
    private Context context;

    public HotHistoryAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void onBindViewHolder(final HotHistoryViewHolder viewHolder, final int position) {
        HotHistory mHistory = mDataList.get(position);
        viewHolder.titleView.setText(mHistory.getTitle());
        viewHolder.timeView.setText(mHistory.getTime());
        // A new listener is set on every bind so that it carries the current position; it does
        // nothing when no onItemListener is set.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null)
                    onItemListener.onItemClick(viewHolder.itemView, position);
            }
        });
        viewHolder.position = position;
    }

    @Override
    public HotHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_hot_history_item, parent, false);
        return new HotHistoryViewHolder(view);
    }

    /**
     * Holds the two text views so binding skips findViewById; position records the index it was
     * last bound to.
     */
    public class HotHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, timeView;
        public int position;

        public HotHistoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            timeView = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
