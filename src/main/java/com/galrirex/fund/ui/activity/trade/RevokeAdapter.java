/*
 * Shows a list of entrusted orders and lets the user cancel pending ones from the list.
 * onBindViewHolder fills each row from an EntrustInfo and sets a status label whose look depends
 * on getDelegattype(). Clicking that label goes through RevokeClickListener to revokeOrder.
 * revokeOrder sends a "cancelorder" network request and, when it succeeds, marks the order as
 * cancelled and redraws its row. The constructor's context is cast to Activity for the request and
 * the toast, so it must be an Activity.
 */
package com.galrirex.fund.ui.activity.trade;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.bean.EntrustInfo;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.utils.ResourceUtils;
import com.galrirex.fund.utils.StringColorUtils;
import com.galrirex.fund.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class RevokeAdapter extends BaseRecyclerAdapter<EntrustInfo, RevokeAdapter.RevokeViewHolder> {

    private Context context;

    private UserInfoHelper infoHelper;
    
    /**
     * Width correction in dip units subtracted from the 15 dip horizontal padding of the "撤销订单"
     * label. It is measured once with a default Paint, not with the status view's own font.
     */
    private float length;

    public RevokeAdapter(Context context) {
        super(context);
        this.context = context;
        this.infoHelper = new UserInfoHelper(context);
        // Half the width difference between the two labels, used to keep the status buttons equally wide
        Paint p = new Paint();
        float length1 = p.measureText("已失效");
		float length2 = p.measureText("撤销订单");
		length = (length2 - length1)/2;
    }

    @Override
    public void onBindViewHolder(RevokeViewHolder holder, int position) {
        // Every text and style below is set again on each bind, because RecyclerView reuses row
        // views for other positions.
        EntrustInfo info = mDataList.get(position);

        holder.stockView.setText(info.getStockname() + " " + info.getStockno());
        // The text is parsed as HTML, so any markup in the string from dealOperationStr is
        // rendered rather than shown as text.
        holder.priceView.setText(Html.fromHtml("委托价格  " + info.getPrice() + "  " + StringColorUtils.dealOperationStr(info.getDeartype())));
        holder.amountView.setText("委托数量  " + info.getAmount());
        holder.timeView.setText("委托时间  " + TimeUtils.dealTime2HHmm3(info.getCreatedtime()));
        // The values -1, 0, 1 and 2 each get their own label. Any other value matches no case, so
        // the status view keeps whatever label and style it last had.
        int status = info.getDelegattype();
        switch (status){
            case -1:
                holder.statusView.setText("已失效");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                holder.statusView.setBackgroundResource(R.drawable.gray_stroke_bg);
                holder.statusView.setPadding(ResourceUtils.dip2px(context, 15), ResourceUtils.dip2px(context, 5),
                        ResourceUtils.dip2px(context, 15), ResourceUtils.dip2px(context, 5));
                break;
            case 0:
                holder.statusView.setText("撤销订单");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.text_color_white));
                holder.statusView.setBackgroundResource(R.drawable.blue_stroke_bg);
                // The longer pending label gets less padding on each side. For example, if length
                // is 3, each side is 12 dip instead of 15, so its button comes out about as wide
                // as the grey labels.
                holder.statusView.setPadding(ResourceUtils.dip2px(context, 15-length), ResourceUtils.dip2px(context, 5),
                        ResourceUtils.dip2px(context, 15-length), ResourceUtils.dip2px(context, 5));
                break;
            case 1:
                holder.statusView.setText("已成交");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                holder.statusView.setBackgroundResource(R.drawable.gray_stroke_bg);
                holder.statusView.setPadding(ResourceUtils.dip2px(context, 15), ResourceUtils.dip2px(context, 5),
                        ResourceUtils.dip2px(context, 15), ResourceUtils.dip2px(context, 5));
                break;
            case 2:
                holder.statusView.setText("已取消");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                holder.statusView.setBackgroundResource(R.drawable.gray_stroke_bg);
                holder.statusView.setPadding(ResourceUtils.dip2px(context, 15), ResourceUtils.dip2px(context, 5),
                        ResourceUtils.dip2px(context, 15), ResourceUtils.dip2px(context, 5));
                break;
        }
        // A new listener is made on every bind so the position it holds matches the row's current
        // data.
        holder.statusView.setOnClickListener(new RevokeClickListener(position));
        holder.position = position;
    }

    @Override
    public RevokeViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_revoke_list_item, parent, false);
        return new RevokeViewHolder(view);
    }

    public class RevokeViewHolder extends RecyclerView.ViewHolder {
        public TextView stockView;
        public TextView priceView;
        public TextView amountView;
        public TextView timeView;
        public TextView statusView;

        public int position;

        public RevokeViewHolder(View itemView) {
            super(itemView);
            stockView = (TextView) itemView.findViewById(R.id.stock);
            priceView = (TextView) itemView.findViewById(R.id.price);
            amountView = (TextView) itemView.findViewById(R.id.amount);
            timeView = (TextView) itemView.findViewById(R.id.time);
            statusView = (TextView) itemView.findViewById(R.id.status);
        }
    }

    /**
     * Holds the adapter position from bind time. onClick reads the order at that index when the
     * view is tapped.
     */
    private class RevokeClickListener implements View.OnClickListener {

        private int position;

        public RevokeClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            EntrustInfo info = mDataList.get(position);
            // Only pending orders can be revoked
            if (info.getDelegattype() == 0) {
                revokeOrder(info.getOrderid(), position);
            }
        }
    }

    /**
     * The request carries the stored customer id and the order id as string parameters. The result
     * arrives later in onPostExecute.
     */
    private void revokeOrder(int id, final int position) {
        List<AParameter> params = new ArrayList<>();
        params.add(new AParameter("customerid", String.valueOf(infoHelper.getCustomerId())));
        params.add(new AParameter("orderid", String.valueOf(id)));
        OneRequest req = new OneRequest("cancelorder", params);
        // The order object is captured now instead of the index, so the callback updates the right
        // order even if the list has changed before the response arrives.
        final EntrustInfo target = mDataList.get(position);
        NetworkTask task = new NetworkTask((Activity) context, req, new Response(), new NetworkTaskResponder() {
            @Override
            public void onPostExecute(Response result) {
                // On failure nothing is shown and the row keeps its pending state, so the user can
                // tap again.
                if(result.isSucc()){
                    ToastHelper.showBottomInfo((Activity) context, "订单已取消");
                    // Setting delegattype to 2 makes the next bind show "已取消" in grey. onClick
                    // then ignores taps on that row because it only acts on 0.
                    target.setDelegattype(2);
                    // The row is looked up again by object. If the order is no longer in the list,
                    // indexOf returns -1 and no redraw is requested.
                    int index = mDataList.indexOf(target);
                    if (index >= 0) {
                        notifyItemChanged(index);
                    }
                }
            }
        });
        task.execute();
    }

}
