/*
 * Shows the user's subscribed funds as a list with one header row followed by one row per fund,
 * where each fund row nests a list of its recent trades. The header is built from the raw response
 * object passed to setHeaderJson. The content rows come from the MySubInfo items held by the base
 * adapter. Each trade row has two buttons. One opens the simulated trading screen; for buy trades
 * it first checks through a "stockholds" request that the user holds the stock. The other opens
 * the stock detail screen. The Context passed in is cast to Activity for the network task and
 * toasts, so it must be an Activity.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.galrirex.fund.adapter.BaseAbstractAdapter;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.bean.MySubInfo;
import com.galrirex.fund.bean.StockHold;
import com.galrirex.fund.bean.TradeItemData;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.response.StockHoldsResponse;
import com.galrirex.fund.ui.activity.trade.SimulateBuySaleActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.ResourceUtils;
import com.galrirex.fund.utils.StringColorUtils;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.listview.FullyExpandedListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySubInfoAdapter extends BaseRecyclerMultipleItemAdapter<MySubInfo>
{

    /**
     * Kept separately from the base adapter's context because the inner list adapter, the click
     * listeners, insertImage and the network callback all read it.
     */
    private Context context;

    /**
     * Supplies the customer id sent in the holdings request and in every intent to the trading
     * screen.
     */
    private UserInfoHelper helper ;

    public MySubInfoAdapter(Context context)
    {
        super(context);
        this.context = context;
        this.helper = new UserInfoHelper(this.context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position)
    {
        // The base adapter creates content and header holders through the onCreate*View methods
        // below, so the holder type tells which kind of row is being bound.
        if (viewholder instanceof MySubInfoViewHolder)
        {

            final MySubInfoViewHolder viewHolder = (MySubInfoViewHolder) viewholder;
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_white));
            MySubInfo info = getItemData(position);
            Drawable drawable = context.getResources().getDrawable(R.drawable.timelineoriginbg);
            int width = drawable.getIntrinsicWidth();
            LogUtils.i("TAG",width+"");
            //需要动态设置margin
            FrameLayout.LayoutParams pram = (FrameLayout.LayoutParams) viewHolder.fundView.getLayoutParams();
            // Shifts the fund label left by half the drawable's width so that it is centred on a
            // point 15.5dp from the left edge. For example, if dip2px gives 31 px and the drawable
            // is 20 px wide, the margin is 31 - 10 = 21 px.
            pram.leftMargin = ResourceUtils.dip2px(context, 15.5f) - width / 2;
            viewHolder.fundView.setLayoutParams(pram);
            viewHolder.fundView.setText(info.getFundid() + "");
            viewHolder.timeView.setText(info.getFundname()+ " 本月收益  "+ StringColorUtils.dealUpradioStr2(info.getProfitrate()));
            viewHolder.timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // A new inner adapter is made on every bind, so a recycled row never shows the trades
            // of the fund that used it before.
            BaseAbstractAdapter<TradeItemData> baseAdapter = new BaseAbstractAdapter<TradeItemData>(context) {
                @Override
                public View getView(int position, View convertView, ViewGroup viewGroup) {
                    OperationItemHold holder;
                    // Standard holder reuse: views are looked up only when a row is first inflated
                    // and are read back from the tag afterwards.
                    if (convertView == null) {
                        holder = new OperationItemHold();
                        convertView = LayoutInflater.from(MySubInfoAdapter.this.context).inflate(R.layout.layout_sub_list_item,null);
                        holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                        holder.operationView = (TextView) convertView.findViewById(R.id.opration);
                        holder.followView = (TextView) convertView.findViewById(R.id.follow);
                        holder.viewstockView = (TextView) convertView.findViewById(R.id.viewstock);
                        holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.operation_linear);

                        convertView.setTag(holder);
                    } else {
                        holder = (OperationItemHold) convertView.getTag();
                    }

                    TradeItemData item = getmListData().get(position);
                    String operation = "%s , %s%s%s";
                    if (item.getTradetype() == 0) {
                    }
                    // Fills the template in this order: relative time of the trade, price followed
                    // by "元", the operation text for the trade type, and the stock name. The
                    // result is parsed as HTML in the next line, so any markup returned by
                    // dealOperationStr is rendered.
                    String iopetion = String.format(operation, TimeUtils.dealTimeDiffToNow2(item.getTradedtime()), item.getTradeprice() + "元", StringColorUtils.dealOperationStr(item.getTradetype()), item.getStockname());
                    holder.operationView.setText(Html.fromHtml(iopetion));

                    // The follow and view-stock buttons are shown only for trades flagged as
                    // today's when the header JSON or the fragment built the list.
                    if (item.isIstoday()) {
                        holder.linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.linearLayout.setVisibility(View.GONE);
                    }

                    // Listeners are replaced on every getView call, so a reused row acts on the
                    // item now shown rather than on the one it held before.
                    holder.followView.setOnClickListener(new OperationOnClickListener(item,MySubInfoAdapter.this.context));
                    holder.viewstockView.setOnClickListener(new OperationOnClickListener(item,MySubInfoAdapter.this.context));
                    return convertView;
                }
            };
            viewHolder.listView.setAdapter(baseAdapter);
            viewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
            LogUtils.i(TAG,"info.size-------"+info.getList());
            baseAdapter.setListData(info.getList());
            // A null or empty trade list hides the nested list and shows the tip text instead.
            if (info.getList() == null || info.getList().size() == 0) {
                viewHolder.listView.setVisibility(View.GONE);
                viewHolder.tipView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.listView.setVisibility(View.VISIBLE);
                viewHolder.tipView.setVisibility(View.GONE);

            }
            viewHolder.position = position;
        }else if(viewholder instanceof  MySubHeaderViewHolder)
        {
            final MySubHeaderViewHolder viewHolder = (MySubHeaderViewHolder) viewholder;
            // Header text is built only once a response has arrived; setHeaderJson rebinds
            // position 0 when that happens.
            if (headerJson != null) {
                try {
                    JSONArray array = headerJson.getJSONArray("myfunds");
                    // Parses the funds a second time here, independently of the fund rows, so that
                    // the trade lists and the "today" flags can be rebuilt for the header.
                    List<MySubInfo> infos = JsonHelper.deserializeList(array.toString(), MySubInfo.class);
                    //如果已经有订阅的基金那么将基金的ID 进行拼接
                    StringBuilder builder = new StringBuilder();

                    // Assumes the deserialized list has one entry per array element in the same
                    // order, because infos.get(m) is paired with array index m.
                    if (array != null && array.length() > 0) {
                        int length = array.length();
                        for (int m = 0 ; m < length ; m++) {
                            JSONObject obj = array.getJSONObject(m);
                            List<TradeItemData> childList = JsonHelper.deserializeList(obj.getJSONArray("trades").toString(), TradeItemData.class);
                            int size = childList.size();
                            for (int n = 0; n < size ; n++) {
                                TradeItemData item = childList.get(n);
                                // A trade counts as today's when the relative-time text contains
                                // "今日".
                                item.setIstoday(TimeUtils.dealTimeDiffToNow(item.getTradedtime()).contains("今日"));
                            }
                            infos.get(m).setList(childList);
                            // Collects each fund id followed by "号," so that ids 3 and 5 produce
                            // "3号,5号,".
                            builder.append(infos.get(m).getFundid());
                            builder.append("号,");
                        }
                    }

                    viewHolder.tv01.setText("免费订阅时间 "+TimeUtils.dealTime2HHmm4(headerJson.getString("starttime"))+
                                            "--"+ TimeUtils.dealTime2HHmm4(headerJson.getString("endtime")));
                    // The subscription time range is formatted and then hidden, so getString still
                    // throws if starttime or endtime is missing, and that skips the tv02 text.
                    viewHolder.tv01.setVisibility(View.GONE);

                    String str = builder.toString();
                    if (!TextUtils.isEmpty(str)) {
                        // Cuts the text at the last comma, so "3号,5号," becomes "3号,5号".
                        str = str.substring(0,str.lastIndexOf(","));
                    }
                    if (!TextUtils.isEmpty(str)) {
                        String resource = "你订阅了%s\n更改订阅 A";
                        resource = String.format(resource,str);
                        // The span runs from the first "A" to the end of the text. With the
                        // template's trailing "A", that is the last character, which is drawn as
                        // the arrow image.
                        viewHolder.tv02.setText(insertImage(resource,R.drawable.doublearrowwhite,resource.indexOf("A"),resource.length()));
                    } else {
                        // No subscriptions: the empty string fills %s, giving the prompt to
                        // subscribe, with the same arrow image at the end.
                        String resource = "你还没有订阅%s\n马上订阅吧 A";
                        resource = String.format(resource,str);
                        viewHolder.tv02.setText(insertImage(resource,R.drawable.doublearrowwhite,resource.indexOf("A"),resource.length()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The whole header row opens the subscription change screen with type 3, whether or
            // not the response has arrived.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeSubcriceActivity_.intent(context).type(3).start();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_my_sub_header,
                parent, false);
        return new MySubHeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_my_sub_item,
                parent, false);
        return new MySubInfoViewHolder(view);
    }

    /**
     * Returns no view; the fragment sets the bottom count to 0.
     */
    @Override
    public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
        return null;
    }

    @Override
    public int getContentItemCount()
    {
        // A null data list counts as zero content rows.
        return getDataList()!=null?getDataList().size():0;
    }

    public class MySubHeaderViewHolder extends RecyclerView.ViewHolder
    {

        public TextView tv01;
        public TextView tv02;

        public MySubHeaderViewHolder(View itemView)
        {
            super(itemView);
            tv01 = (TextView) itemView.findViewById(R.id.textView01);
            tv02 = (TextView) itemView.findViewById(R.id.textView02);
        }
    }

    public class MySubInfoViewHolder extends RecyclerView.ViewHolder
    {

        public TextView fundView;
        public TextView timeView;
        public FullyExpandedListView listView;
        public TextView tipView;

        public int position;

        public MySubInfoViewHolder(View itemView)
        {
            super(itemView);
            // The fund label is found under the id image, the same view whose left margin is
            // adjusted during binding.
            fundView = (TextView) itemView.findViewById(R.id.image);
            timeView = (TextView) itemView.findViewById(R.id.time);
            listView = (FullyExpandedListView) itemView.findViewById(R.id.list_view);
            tipView = (TextView) itemView.findViewById(R.id.tip_view);
        }
    }

    /**
     * A separate instance is attached to each of the follow and view-stock buttons, and the
     * clicked view's id selects the action.
     */
    private class OperationOnClickListener implements View.OnClickListener
    {

        TradeItemData item;
        private Context context;
        public OperationOnClickListener(TradeItemData item,Context context) {
            this.item = item;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.follow:
                    // Trade type 0 first checks holdings through getHoldStock. Any other type
                    // opens the trading screen directly.
                    if (item.getTradetype() == 0) {
                        getHoldStock(item.getStockno());
                    } else {
                        Intent intent = new Intent(context,SimulateBuySaleActivity.class);
                        // This branch runs only for a non-zero trade type, so currentItem is
                        // always 0 here, while getHoldStock passes 1.
                        intent.putExtra("currentItem", item.getTradetype() == 0 ? 1 : 0);
                        intent.putExtra("customerid",helper.getCustomerId());
                        intent.putExtra("stockno",item.getStockno());
                        intent.putExtra("stockname",item.getStockname());
                        intent.putExtra("isfollow", 1);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.viewstock:
                {
                    String stockNo = item.getStockno();
                    // A one-element array is always passed. Its element stays null when the stock
                    // number is null or empty.
                    String[] stockArray = new String[1];
                    if (stockNo != null && !stockNo.equals("")) {
                        stockArray[0] = stockNo;
                    }
                    Intent intent = new Intent(context,StockSituationActivity.class);
                    intent.putExtra("stocknoarray",stockArray);
                    // Position 0 selects the only entry in the array.
                    intent.putExtra("position",0);
                    context.startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Holder for one trade row; lineView is never assigned by getView.
     */
    private class OperationItemHold{
        ImageView imageView;
        TextView operationView;
        TextView followView;
        TextView viewstockView;
        View lineView;
        LinearLayout linearLayout;
    }

    /**
     * Returns null for a null or empty string. Otherwise the drawable is sized to its intrinsic
     * bounds and replaces the characters from start to end, aligned to the text baseline.
     */
    private SpannableString  insertImage(String resource,int drawableid,int start, int end)
    {
        SpannableString sp = null;
        if (!TextUtils.isEmpty(resource)) {
            sp = new SpannableString(resource);
            Drawable drawable = context.getResources().getDrawable(drawableid);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            sp.setSpan(span, start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp ;
    }

    private JSONObject headerJson ;

    public JSONObject getHeaderJson() {
        return headerJson;
    }

    public void setHeaderJson(JSONObject headerJson) {
        this.headerJson = headerJson;
        // Position 0 is the header because the fragment sets a header count of 1, so only the
        // header is rebound.
        notifyItemChanged(0);
    }

    /**
     * Requests the customer's current holdings and opens the trading screen only if the given
     * stock is among them.
     */
    private void getHoldStock(final String stockno) {
        List<AParameter> params = new ArrayList<>();
        params.add(new AParameter("customerid",helper.getCustomerId()+""));
        OneRequest req = new OneRequest("stockholds", params);

        new NetworkTask((Activity)context, req, new StockHoldsResponse() , new NetworkTaskResponder() {
            @Override
            public void onPostExecute(Response result) {
                // On success a missing, empty or non-matching holdings list shows the toast. A
                // failure whose status ends in "002" shows the same toast; any other failure shows
                // nothing.
                if (result.isSucc()) {
                    StockHoldsResponse res = (StockHoldsResponse) result;
                    List<StockHold> holds = res.getListStockHold();
                    if (holds != null && holds.size() > 0) {
                        boolean isHold = false;
                        StockHold stockHold = null;
                        // Scans the whole list without stopping, so if several holdings match, the
                        // last one supplies the stock number and name.
                        for (StockHold hold : holds) {
                            if (stockno.equals(hold.getStockno())) {
                                isHold = true;
                                stockHold = hold;
                            }
                        }
                        if (isHold) {
                            Intent intent = new Intent(context,SimulateBuySaleActivity.class);
                            intent.putExtra("currentItem", 1);
                            intent.putExtra("customerid",helper.getCustomerId());
                            intent.putExtra("stockno",stockHold.getStockno());
                            intent.putExtra("stockname",stockHold.getStockname());
                            intent.putExtra("isfollow", 1);
                            context.startActivity(intent);
                        }else {
                            ToastHelper.showBottomInfo((Activity) context,"你当前没有持有该股票");
                        }
                    }else {
                        ToastHelper.showBottomInfo((Activity) context,"你当前没有持有该股票");
                    }

                }else if(result.getStatus().endsWith("002"))
                {
                    ToastHelper.showBottomInfo((Activity) context,"你当前没有持有该股票");
                }
            }
        }).execute();
    }
}
