/*
 * Lists exchange options against the user's total score. Each option is a map holding a "flag"
 * code and a "howmuch" score cost. getView turns the flag into a duration label through getTime,
 * shows the cost, and marks the action available or unavailable by comparing the cost with
 * mTotalScore. Tapping an affordable option sends a broadcast carrying the flag.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.fund.R;

import java.util.List;
import java.util.Map;

public class ExchangeWayOneAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private int mTotalScore;
    private List<Map<String, Integer>> mData;
    /**
     * getTime indexes into this array: flags 101, 102 and 103 map to positions 0, 1 and 2.
     */
    private String[] mTimes = new String[] {"7天", "1个月", "3个月"};

    /**
     * The list is kept by reference and later cleared or extended by refresh.
     */
    public ExchangeWayOneAdapter(Context context, List<Map<String, Integer>> data, int totalScore) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
        mTotalScore = totalScore;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Map<String, Integer> getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.duihuan_type_one, parent, false);
            holder.tvDayTime = (TextView) convertView.findViewById(R.id.tv_one_longtime);
            holder.tvJifen = (TextView) convertView.findViewById(R.id.tv_need_jifen);
            holder.tvHandle = (TextView) convertView.findViewById(R.id.tv_handle_duihuan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Integer> map = getItem(position);

        holder.tvDayTime.setText(getTime(map.get("flag")));

        // The value is unboxed from the map, so every item must hold both the "flag" and "howmuch"
        // keys.
        int howmach = map.get("howmuch");
        holder.tvJifen.setText(howmach + "分");

        // A cost above the total is unaffordable. A cost of 500 with 300 points shows the black
        // not-enough label; a cost of 300 or less shows the blue exchange label.
        if (howmach > mTotalScore) {
            holder.tvHandle.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
            holder.tvHandle.setText("积分不够");
        } else {
            holder.tvHandle.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
            holder.tvHandle.setText("马上兑换 >");
        }

        holder.tvHandle.setOnClickListener(new DuiHuanClickListener(map.get("flag"), howmach));

        return convertView;
    }

    /**
     * The score is updated before notifyDataSetChanged, so redrawn rows compare each cost with the
     * new total.
     */
    public void refresh(boolean isfresh, List<Map<String, Integer>> data, int totalScore) {
        mTotalScore = totalScore;
        if (isfresh) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * An unknown flag keeps index 0, so it gets the first label instead of failing.
     */
    private String getTime(int tag) {
        int index = 0;
        switch (tag) {
            case 101:
                index = 0;
                break;
            case 102:
                index = 1;
                break;
            case 103:
                index = 2;
                break;
            default:
                break;
        }
        return mTimes[index];
    }

    static class ViewHolder {
        TextView tvDayTime;
        TextView tvJifen;
        TextView tvHandle;
    }

    /**
     * mTotalScore is read when the tap happens, so a score changed by refresh applies even before
     * the row redraws, and an unaffordable tap does nothing. The broadcast uses the action
     * exchangebroadcast, with the flag as an int extra.
     */
    class DuiHuanClickListener implements View.OnClickListener {

        private int needScore;
        private int flag;

        public DuiHuanClickListener(int flag, int needScore) {
            this.flag = flag;
            this.needScore = needScore;
        }

        @Override
        public void onClick(View v) {
            if (needScore <= mTotalScore) {
                Intent intent = new Intent("exchangebroadcast");
                intent.putExtra("flag", flag);
                mContext.sendBroadcast(intent);
            }
        }

    }

}
