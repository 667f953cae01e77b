/*
 * Binds each PopData option row in a pop-up list, showing its text and a checked or unchecked hook
 * icon. The icon depends on whether the item's selected value is 1. Row taps are forwarded by
 * position to an optional listener set through setClickListener.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.view.View;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.PopData;
import com.galrirex.fund.entity.PopWindowItemClickListener;
import com.galrirex.support.ordinal.adapter.AutoAdapter;
import com.galrirex.support.ordinal.adapter.ViewHolderHelper;

import java.util.List;

/**
 * 选股数据适配器
 *
 */
public class ChoiceDataAdapter extends AutoAdapter<PopData> {

	/**
	 * Optional receiver of row taps; while it is null, taps do nothing.
	 */
	private PopWindowItemClickListener clickListener;

	/**
	 * 初始化适配器
	 * 
	 * @param mList
	 * @param context
	 */
	public ChoiceDataAdapter(List<PopData> mList, Context context) {
		super(mList, context);
	}

	public ChoiceDataAdapter(List<PopData> mList, Context context, int layoutId) {
		super(mList, context, layoutId);
	}

	@Override
	public void convert(ViewHolderHelper viewHolder, final int position,
			PopData pop) {
		viewHolder.setText(R.id.data_txt, pop.getData());

		// Only the value 1 counts as selected; any other value draws the unchecked hook.
		if (pop.getSelected() == 1) {
			viewHolder.setBackgroundRes(R.id.check_image, R.drawable.mico_hook);
		} else {
			viewHolder
					.setBackgroundRes(R.id.check_image, R.drawable.mico_hook_t);
		}

		// item点击
		viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position captured when the row was bound is passed on, so the listener
				// should resolve it against the same list the adapter shows.
				if (clickListener != null) {
					clickListener.onPopItemClick(position);
				}
			}
		});

	}

	public PopWindowItemClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(PopWindowItemClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
