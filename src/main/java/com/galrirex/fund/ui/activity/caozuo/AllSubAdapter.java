/*
 * Renders a trade timeline with header rows and content rows, using the split provided by
 * BaseRecyclerMultipleItemAdapter; one content row is counted per TradeItemData. Content rows
 * format the trade time, fund, price, operation and stock name, and toggle sections by the item's
 * flags. Their follow and view-stock buttons open the buy/sell screen or the stock situation
 * screen. For items whose tradetype is 0, following first fetches the customer's holdings over
 * NetworkTask and opens buy/sell only if the stock is held. The header's second line is set from
 * outside through setDes.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.bean.StockHold;
import com.galrirex.fund.bean.TradeItemData;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.response.StockHoldsResponse;
import com.galrirex.fund.ui.activity.trade.SimulateBuySaleActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.ResourceUtils;
import com.galrirex.fund.utils.StringColorUtils;
import com.galrirex.fund.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AllSubAdapter extends BaseRecyclerMultipleItemAdapter<TradeItemData> {

    private Context context;
    /**
     * Supplies the customer id sent with the holdings request and placed in each buy/sell intent.
     */
    private UserInfoHelper helper;
    /**
     * Second line of the header. It is read only when a header holder is bound, so setDes has to
     * trigger a rebind.
     */
    private String des;


    public AllSubAdapter(Context context) {
        super(context);
        this.context = context;
        helper = new UserInfoHelper(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        if(holder instanceof AllSubInfoViewHolder) {
            AllSubInfoViewHolder viewHolder = (AllSubInfoViewHolder) holder;
            // The background is set on every bind because holders are recycled between rows.
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_white));
            TradeItemData item = getItemData(position);

            Drawable drawable = context.getResources().getDrawable(R.drawable.timelineorigin);
            int width = drawable.getIntrinsicWidth();
            LogUtils.i("TAG", ""+width);
            FrameLayout.LayoutParams pram = (FrameLayout.LayoutParams)viewHolder.fundView.getLayoutParams();
            // Shifts the image left by half its intrinsic width, so its center sits at the pixel
            // value of 15.5dp from the left. For example, if 15.5dp gives 31px and the drawable is
            // 20px wide, leftMargin is 31 - 10 = 21px.
            pram.leftMargin = ResourceUtils.dip2px(context, 15.5f)-width/2;
            viewHolder.fundView.setLayoutParams(pram);


            // An item whose tradedtime is the literal "今日" shows that text with the tip view and
            // hides the sub layout. Any other time is shown through TimeUtils.dealTimeDiffToNow3.
            if("今日".equals(item.getTradedtime())){
                viewHolder.timeView.setText(item.getTradedtime());
                viewHolder.tipView.setVisibility(View.VISIBLE);
                viewHolder.subLayout.setVisibility(View.GONE);
            }else{
                viewHolder.timeView.setText(TimeUtils.dealTimeDiffToNow3(item.getTradedtime()));
                viewHolder.tipView.setVisibility(View.GONE);
                viewHolder.subLayout.setVisibility(View.VISIBLE);
            }

            String operation = "%s , %s%s%s%s";
            // Fills the five placeholders with the HH:mm time, the fund name, the price followed
            // by the yuan unit, the operation text for tradetype, and the stock name. The result
            // goes through Html.fromHtml, so any markup in these pieces is rendered.
            String iopetion = String.format(operation, TimeUtils.dealTime2HHmm2(item.getTradedtime()),item.getFundname(),item.getTradeprice()+"元",StringColorUtils.dealOperationStr(item.getTradetype()),item.getStockname());
            viewHolder.operationView.setText(Html.fromHtml(iopetion));
            // Each toggle is set in both branches, so a recycled holder never keeps the previous
            // row's visibility.
            if(item.isIstoday()){
                viewHolder.linearLayout.setVisibility(View.VISIBLE);
            }else{
                viewHolder.linearLayout.setVisibility(View.GONE);
            }
            if(item.isIsshowTime()){
                viewHolder.timeLayout.setVisibility(View.VISIBLE);
            }else{
                viewHolder.timeLayout.setVisibility(View.GONE);
            }
            // Both buttons get a listener bound to this row's item, and onClick tells them apart
            // by view id.
            viewHolder.followView.setOnClickListener(new OperationOnClickListener(item, context));
            viewHolder.viewstockView.setOnClickListener(new OperationOnClickListener(item, context));
            viewHolder.position = position;
        }else if(holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.tv01.setText("今天  Today");
            viewHolder.tv02.setText(des);
        }
    }

    private class OperationOnClickListener implements View.OnClickListener{
        TradeItemData item;
        private Context context;

        public OperationOnClickListener(TradeItemData item, Context context) {
            this.item = item;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.follow:
                    // A tradetype of 0 goes through the holdings check. Any other value opens the
                    // buy/sell screen at once, and because tradetype is non-zero in that branch,
                    // currentItem is always 0 there.
                    if(item.getTradetype() == 0){
                        getHoldStock(item.getStockno());
                    }else{
                        Intent intent = new Intent(context, SimulateBuySaleActivity.class);
                        intent.putExtra("currentItem", item.getTradetype()==0?1:0);
                        intent.putExtra("customerid", helper.getCustomerId());
                        intent.putExtra("stockno", item.getStockno());
                        intent.putExtra("stockname", item.getStockname());
                        intent.putExtra("isfollow", 1);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.viewstock:
                    String stockNo = item.getStockno();
                    // The array always has one slot. That slot stays null when the stock number is
                    // null or empty, and position 0 points at it.
                    String[] stockArray = new String[1];
                    if((stockNo != null)&&!stockNo.equals("")){
                        stockArray[0] = stockNo;
                    }
                    Intent intent1 = new Intent(context, StockSituationActivity.class);
                    intent1.putExtra("stocknoarray", stockArray);
                    intent1.putExtra("position", 0);
                    context.startActivity(intent1);
                    break;
            }
        }
        
    }


    /**
     * Requests the customer's holdings. On success it opens the buy/sell screen with currentItem 1
     * for the held stock, or shows a not-held toast. context must be an Activity, because it is
     * cast to Activity for NetworkTask and ToastHelper.
     */
    private void getHoldStock(final String stockno) {
        List<AParameter> params = new ArrayList<AParameter>();
        params.add(new AParameter("customerid",helper.getCustomerId()+""));
        OneRequest req = new OneRequest("stockholds", params);
        new NetworkTask((Activity) context, req, new StockHoldsResponse(), new NetworkTaskResponder() {
            @Override
            public void onPostExecute(Response result) {
                if (result.isSucc()) {
                    final StockHoldsResponse res = (StockHoldsResponse) result;
                    final List<StockHold> holds = res.getListStockHold();
                    if (null != holds && holds.size() > 0) {
                        boolean isHold = false;
                        StockHold stockHold = null;
                        // The loop does not break, so if several holdings share the stock number,
                        // the last one is used.
                        for (StockHold hold : holds) {
                            if(stockno.equals(hold.getStockno())){
                                isHold = true;
                                stockHold = hold;
                            }
                        }
                        if(isHold){
                            Intent intent = new Intent(context, SimulateBuySaleActivity.class);
                            intent.putExtra("currentItem", 1);
                            intent.putExtra("customerid", helper.getCustomerId());
                            intent.putExtra("stockno", stockHold.getStockno());
                            intent.putExtra("stockname", stockHold.getStockname());
                            intent.putExtra("isfollow", 1);
                            context.startActivity(intent);
                        }else{
                            ToastHelper.showBottomInfo((Activity) context,"你当前没有持有该股票");
                        }
                    }else{
                        ToastHelper.showBottomInfo((Activity) context,"你当前没有持有该股票");
                    }
                }else{
                    // A failed result shows the not-held toast only when its status ends in 002.
                    // Other failures show nothing.
                    if(result.getStatus().endsWith("002")){
                        ToastHelper.showBottomInfo((Activity) context,"你当前没有持有该股票");
                    }
                }
            }
        }).execute();
    }

    @Override
    public HeaderViewHolder onCreateHeaderView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_my_sub_header, parent, false);
        return new HeaderViewHolder(view);
    }


    @Override
    public AllSubInfoViewHolder onCreateContentView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_all_sub_item, viewGroup, false);
        return new AllSubInfoViewHolder(view);
    }

    @Override
    public AllSubInfoViewHolder onCreateBottomView(ViewGroup parent) {
        return null;
    }

    @Override
    public int getContentItemCount() {
        // A null data list counts as zero content rows.
        return getDataList() != null? getDataList().size():0;
    }

    public class AllSubInfoViewHolder  extends RecyclerView.ViewHolder{
        public ImageView fundView;
        public TextView timeView,tipView;
        TextView operationView,followView,viewstockView;
        LinearLayout linearLayout,subLayout;
        FrameLayout timeLayout;
        public int position;
        public View lineView;

        public AllSubInfoViewHolder(View itemView) {
            super(itemView);
            fundView = (ImageView) itemView.findViewById(R.id.image);
            timeView = (TextView) itemView.findViewById(R.id.time);
            operationView = (TextView) itemView.findViewById(R.id.opration);
            followView = (TextView) itemView.findViewById(R.id.follow);
            viewstockView = (TextView) itemView.findViewById(R.id.viewstock);
            linearLayout = (LinearLayout)itemView.findViewById(R.id.operation_linear);
            timeLayout = (FrameLayout) itemView.findViewById(R.id.time_layout);
            tipView = (TextView) itemView.findViewById(R.id.tip_view);
            lineView = itemView.findViewById(R.id.split_line);
            subLayout = (LinearLayout) itemView.findViewById(R.id.sub_layout);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        public int position;
        TextView tv01,tv02;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tv01 = (TextView) itemView.findViewById(R.id.textView01);
            tv02 = (TextView) itemView.findViewById(R.id.textView02);
        }
    }

    public void setDes(String des){
        this.des = des;
        // Asks for position 0 to be rebound. des reaches the screen only when a header holder is
        // bound.
        notifyItemChanged(0);
    }

}
