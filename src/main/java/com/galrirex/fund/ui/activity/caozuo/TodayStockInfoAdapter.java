/*
 * Adapts grouped stock data to a RecyclerView. Each row shows a timeline dot, a time label and a
 * fully expanded nested ListView of that group's stocks. onBindViewHolder builds a fresh
 * BaseAbstractAdapter on each bind, fills it with the group's stocks and renders each stock with
 * the view-holder pattern through TodayStockHolder. Tapping a stock that has highlight text opens
 * BrightSpotActivity with its id and a type code.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrirex.chart.ui.BrightSpotActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseAbstractAdapter;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.bean.TodayStock;
import com.galrirex.fund.bean.TodayStockInfo;
import com.galrirex.fund.utils.ResourceUtils;
import com.galrirex.fund.utils.StringColorUtils;
import com.galrirex.fund.widget.listview.FullyExpandedListView;

public class TodayStockInfoAdapter extends BaseRecyclerAdapter<TodayStockInfo, TodayStockInfoAdapter.TodayStockViewHolder> {
    private Context context;

    /**
     * Intrinsic pixel width of the timeline dot drawable, read once in the constructor and used to
     * center the dot horizontally.
     */
    private int width;

    public TodayStockInfoAdapter(Context context) {
        super(context);
        this.context = context;
        Drawable drawable = context.getResources().getDrawable(R.drawable.timelineorigin);
        width = drawable.getIntrinsicWidth();
    }


    @Override
    public TodayStockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_today_stock_item, parent, false);
        TodayStockViewHolder holder = new TodayStockViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TodayStockViewHolder holder, int position) {
        final TodayStockInfo fundInfo = mDataList.get(position);
        if (fundInfo.getList() != null && fundInfo.getList().size() > 0) {
            holder.itemView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams pram = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            // Places the dot's center at 15.5dp. For example, if 15.5dp converts to 31px and the
            // drawable is 20px wide, leftMargin is 31 - 10 = 21.
            pram.leftMargin = ResourceUtils.dip2px(context, 15.5f) - width / 2;
            holder.imageView.setLayoutParams(pram);
            holder.timeView.setText(fundInfo.getTime());

            // A new inner adapter is made on every bind, so a recycled row never shows a previous
            // group's stocks.
            final BaseAbstractAdapter<TodayStock> adapter = new BaseAbstractAdapter<TodayStock>(context) {
                @Override
                public View getView(final int position, View convertView, ViewGroup viewGroup) {
                    TodayStockHolder holder;
                    // Child views are looked up once per convertView; a recycled view reuses the
                    // holder stored in its tag.
                    if (convertView == null) {
                        holder = new TodayStockHolder();
                        convertView = LayoutInflater.from(TodayStockInfoAdapter.this.context).inflate(R.layout.layout_today_stock_list_item, null);

                        holder.timeView = (TextView) convertView.findViewById(R.id.time);
                        holder.stkView = (TextView) convertView.findViewById(R.id.stk);
                        holder.priceView = (TextView) convertView.findViewById(R.id.price);
                        holder.upradioView = (TextView) convertView.findViewById(R.id.profit);
                        holder.lightView = (TextView) convertView.findViewById(R.id.light_spot);
                        holder.bar = (RatingBar) convertView.findViewById(R.id.ratingBar);
                        convertView.setTag(holder);
                    } else {
                        holder = (TodayStockHolder) convertView.getTag();
                    }
                    final TodayStock stock = getmListData().get(position);
                    holder.timeView.setText(stock.getTradedate());
                    holder.stkView.setText(stock.getStockname() + "[" + stock.getStockno() + "]");
                    holder.priceView.setText(stock.getCurrentprice()+"");
                    holder.upradioView.setText(Html.fromHtml(StringColorUtils.dealUpradioStr(stock.getPricechageratio())));
                    // Stocks without highlight text show placeholder text; the same empty check
                    // gates the click below.
                    holder.lightView.setText(TextUtils.isEmpty(stock.getBirghtpoint())?"暂无分析":stock.getBirghtpoint());
                    holder.bar.setRating(stock.getStarlevel());


                    return convertView;
                }
            };

            // Copies the group's stocks into the inner adapter's list before the adapter is
            // attached to the nested list.
            adapter.getmListData().addAll(fundInfo.getList());
            holder.listView.setAdapter(adapter);
            holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TodayStock stock = adapter.getItem(position);
                    String brightpoint = stock.getBirghtpoint();
                    // Only stocks with non-empty highlight text open the detail screen; taps on
                    // the others do nothing.
                    if (!TextUtils.isEmpty(brightpoint)) {
                        Intent intent = new Intent(context, BrightSpotActivity.class);
                        intent.putExtra("id", stock.getBrightid());
                        // A brighttype of 0 maps to type 1, and any other value maps to type 2.
                        if (stock.getBrighttype() == 0) {
                            intent.putExtra("type", 1);
                        } else {
                            intent.putExtra("type", 2);
                        }
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            // Empty groups are hidden with GONE but still occupy their adapter position.
            holder.itemView.setVisibility(View.GONE);
        }
        // Stored on every bind, including hidden rows.
        holder.position = position;
    }


    /**
     * Holds the row's dot image, time label and nested list, looked up once when the holder is
     * created.
     */
    public class TodayStockViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public ImageView imageView;
        public TextView timeView;
        public FullyExpandedListView listView;

        public TodayStockViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            timeView = (TextView) itemView.findViewById(R.id.time);
            listView = (FullyExpandedListView) itemView.findViewById(R.id.list_view);
        }
    }

    /**
     * Caches the child views of one nested stock row and is kept in that row's tag.
     */
    private class TodayStockHolder {
        TextView timeView;
        TextView stkView;
        TextView priceView;
        TextView upradioView;
        TextView lightView;
        RatingBar bar;

    }
}
