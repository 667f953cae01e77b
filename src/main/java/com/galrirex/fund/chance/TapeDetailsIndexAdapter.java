/*
 * Fills each row of the index list with a stock name, its change as rendered HTML, and its current
 * price, colored and marked with an arrow by the sign of the change ratio. Every row uses the one
 * layout that checkLayoutId returns.
 */
package com.galrirex.fund.chance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.TapeDetailsIndex;
import com.galrirex.support.ordinal.adapter.BaseAutoAdapter;
import com.galrirex.support.ordinal.adapter.ViewHolderHelper;
import com.galrirex.support.utils.ContextUtil;
import com.galrirex.support.utils.StringColorUtils;

import java.util.List;

public class TapeDetailsIndexAdapter extends BaseAutoAdapter<TapeDetailsIndex> {
	private Context context;
	
	/**
	 * The context is kept so that convert can load the arrow drawables.
	 */
	public TapeDetailsIndexAdapter(List<TapeDetailsIndex> data, Context context) {
		super(data, context);
		this.context = context;
	}
	
	/**
	 * Passes layoutIds on to the base adapter, but checkLayoutId still returns the single row
	 * layout.
	 */
	public TapeDetailsIndexAdapter(List<TapeDetailsIndex> data,
			Context context, int[] layoutIds) {
		super(data, context, layoutIds);
		this.context = context;
	}
	
	@Override
	public void convert(ViewHolderHelper viewHolder, int position, final TapeDetailsIndex t) {
		TextView Tvname = (TextView) viewHolder.getView(R.id.tv_securities_index);   
		Tvname.setText(t.getStockname());

		TextView TvNowprice = (TextView) viewHolder.getView(R.id.tv_change_index);	
		TextView Tvamount = (TextView) viewHolder.getView(R.id.tv_change_amount_index);	
		
		
		double Upradio = t.getUpratio();
		
		// Both arrows are loaded for every row, though at most one is shown.
		Drawable img_up = context.getResources().getDrawable(R.drawable.sico_arrowred);
		Drawable img_down = context.getResources().getDrawable(R.drawable.sico_arrowgreen);
		
		// setCompoundDrawables draws with a drawable's own bounds, so they are first set to its
		// minimum size; without this the arrow would not appear.
		img_up.setBounds(0, 0, img_up.getMinimumWidth(), img_up.getMinimumHeight());
		img_down.setBounds(0, 0, img_down.getMinimumWidth(), img_down.getMinimumHeight());
		
		// Rises are shown in red and falls in green. At exactly 0 the price takes the name's
		// color and shows no arrow.
		if (Upradio>0) {
			// Only the price color and the arrow differ by sign; every branch sets the change text
			// and the price text the same way.
			Tvamount.setText(Html.fromHtml(StringColorUtils.dealUpradioColor(Upradio)));
			TvNowprice.setText(String.valueOf(t.getNowprice()));
			TvNowprice.setTextColor(ContextUtil.getColor(R.color.text_color_red));
			TvNowprice.setCompoundDrawables(null, null, img_up, null);
			
		}else if(Upradio<0) {
			Tvamount.setText(Html.fromHtml(StringColorUtils.dealUpradioColor(Upradio)));
			TvNowprice.setText(String.valueOf(t.getNowprice()));
			TvNowprice.setTextColor(ContextUtil.getColor(R.color.text_color_green));
			TvNowprice.setCompoundDrawables(null, null, img_down, null);
		}else {
			Tvamount.setText(Html.fromHtml(StringColorUtils.dealUpradioColor(Upradio)));
			TvNowprice.setText(String.valueOf(t.getNowprice()));
			TvNowprice.setTextColor(Tvname.getTextColors());
			TvNowprice.setCompoundDrawables(null, null, null, null);
		}
	}
	
	@Override
	public int checkLayoutId(int position, TapeDetailsIndex item) {
		return R.layout.layout_tape_details_index_item;
	}
}
