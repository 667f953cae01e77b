/*
 * Binds GoodStockInfo rows to item views for GoodStockActivity's list: code, name, price, a
 * change-ratio label coloured by its sign, and a holding icon. Rows come from mDataList and clicks
 * go to onItemListener, both held by BaseRecyclerAdapter. GoodStockViewHolder looks up its child
 * views once, so binding only sets their contents.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.bean.GoodStockInfo;
import com.galrirex.fund.utils.StringColorUtils;

public class GoodStockAdapter extends BaseRecyclerAdapter<GoodStockInfo,GoodStockAdapter.GoodStockViewHolder> {
    private Context context;
    public GoodStockAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Every branch below sets both states of each view, because a reused holder keeps whatever an
     * earlier row left on it.
     */
    @Override
    public void onBindViewHolder(final GoodStockViewHolder viewHolder, final int position) {
        GoodStockInfo stockInfo = mDataList.get(position);
        viewHolder.codeView.setText(stockInfo.getStockno());
        viewHolder.nameView.setText(stockInfo.getStockname());
        viewHolder.priceView.setText(stockInfo.getNowprice() + "");
        viewHolder.upradioView.setText(StringColorUtils.dealUpradioStr2(stockInfo.getPricechageratio()));
        // Example: a ratio of 1.25 gives a red background with white text, -0.8 a green one, and
        // exactly 0 light gray with gray text.
        if(stockInfo.getPricechageratio()>0.00){
            viewHolder.upradioView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_red));
            viewHolder.upradioView.setTextColor(context.getResources().getColor(R.color.text_color_white));
        }else if(stockInfo.getPricechageratio()<0.00){
            viewHolder.upradioView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_green));
            viewHolder.upradioView.setTextColor(context.getResources().getColor(R.color.text_color_white));
        }else{
            viewHolder.upradioView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_lightgray));
            viewHolder.upradioView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
        }
        // GONE rather than INVISIBLE, so a stock that isn't held leaves no gap where the icon
        // would be.
        if(stockInfo.isIshold()){
            viewHolder.chiyouView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.chiyouView.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on every bind; it reports the position this bind
        // received, and does nothing while no item listener is set.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemListener) {
                    viewHolder.getLayoutPosition();
                    onItemListener.onItemClick(view, position);
                }
            }
        });
        viewHolder.position = position;
    }

    @Override
    public GoodStockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the parent's layout params apply
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_good_stock_item,parent,false);
        GoodStockViewHolder viewHolder = new GoodStockViewHolder(view);
        return viewHolder;
    }

    /**
     * Caches the five child views of one item so onBindViewHolder does not look them up again.
     */
    public class GoodStockViewHolder extends RecyclerView.ViewHolder{
       /**
        * Holds the position from the latest bind of this holder.
        */
       public int position;
       public  TextView codeView,nameView,priceView,upradioView;
       public ImageView chiyouView;
        public GoodStockViewHolder(View itemView) {
            super(itemView);
            codeView = (TextView)itemView.findViewById(R.id.stkno);
            nameView = (TextView)itemView.findViewById(R.id.stkname);
            chiyouView = (ImageView)itemView.findViewById(R.id.chiyou);
            priceView = (TextView)itemView.findViewById(R.id.price);
            upradioView = (TextView)itemView.findViewById(R.id.upradio);
        }
    }
}
