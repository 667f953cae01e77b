/*
 * Binds AllHistory records to list rows that show a period label and a color-coded profit rate,
 * and passes row taps to the listener kept by BaseRecyclerAdapter. AllHistoryHoldFragment fills
 * the rows through addItems and answers each tap by opening a detail dialog for that period.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.bean.AllHistory;
import com.galrirex.fund.utils.StringColorUtils;

public class AllHistoryHoldAdapter extends BaseRecyclerAdapter<AllHistory, AllHistoryHoldAdapter.AllHoldViewHolder>{

    private Context context;

    public AllHistoryHoldAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void onBindViewHolder(final AllHoldViewHolder viewHolder, final int position) {
        final AllHistory hold = mDataList.get(position);
        // Row 0 gets a fixed month label in place of a date range, whatever its dates are. Every
        // other row shows startdate and enddate joined by a hyphen.
        if(position == 0){
            viewHolder.timeView.setText("本月");
        }else{
            viewHolder.timeView.setText(hold.getStartdate()+"-"+hold.getEnddate());
        }
        viewHolder.upradioView.setText(StringColorUtils.dealUpradioStr2(hold.getProfitrate()));
        // Positive rates get the red background. Negative and zero rates both get the green one,
        // so a rate of 0.0 looks the same as a loss.
        if(hold.getProfitrate()>0){
            viewHolder.upradioView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_red));
        }else if(hold.getProfitrate() <0){
            viewHolder.upradioView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_green));
        }else{
            viewHolder.upradioView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_green));
        }
        viewHolder.position = position;
        // The click listener captures the position from this bind, so onItemClick receives the
        // index the row had when it was last bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(onItemListener !=null){
                    onItemListener.onItemClick(viewHolder.itemView, position);
                }

            }
        });
    }

    @Override
    public AllHoldViewHolder onCreateViewHolder(ViewGroup viewGroup,
            int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_all_history_list_item, viewGroup, false);
        return new AllHoldViewHolder(view);
    }

    public class AllHoldViewHolder  extends RecyclerView.ViewHolder{
        public TextView timeView,upradioView;
        public int position;
        public AllHoldViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.time);
            upradioView = (TextView) itemView.findViewById(R.id.upradio);
        }
    }


}
