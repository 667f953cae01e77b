/*
 * Binds each TapeEmotionsList item to the same row layout. It fills three fields: the creation
 * time as plain text, the index value as a signed percentage, and the emotion type, which falls
 * back to a dashed placeholder when empty. The percentage is red when positive and green when
 * negative. The static getPerWitnSign formatter does the percentage conversion and can also be
 * called from outside the adapter.
 */
package com.galrirex.fund.chance;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.TapeEmotionsList;
import com.galrirex.support.ordinal.adapter.BaseAutoAdapter;
import com.galrirex.support.ordinal.adapter.ViewHolderHelper;
import com.galrirex.support.utils.ContextUtil;

import java.util.List;
import java.util.Locale;

public class TapeEmotionsListAdapter extends BaseAutoAdapter<TapeEmotionsList> {

	public TapeEmotionsListAdapter(List<TapeEmotionsList> list, Context context,
			int[] layoutIds) {
		super(list, context, layoutIds);
	}

	public TapeEmotionsListAdapter(List<TapeEmotionsList> list, Context context) {
		super(list, context);
	}

	@Override
	public int checkLayoutId(int position, TapeEmotionsList item) {
		return R.layout.layout_tape_details_bottom_item;
	}

	@Override
	public void convert(ViewHolderHelper viewHolder, int position,
			TapeEmotionsList t) {
		TextView tvDate = viewHolder.getView(R.id.tv_date);
		tvDate.setText(t.getCreatedtime());

		TextView tvIndexvalue = viewHolder.getView(R.id.tv_change);

		// A value of exactly zero matches neither branch, so neither text nor colour is set and
		// the view keeps what it already showed.
		double indexvalue = t.getIndexvalue();
		if (indexvalue > 0) {
			tvIndexvalue.setText(getPerWitnSign(indexvalue));
			tvIndexvalue.setTextColor(ContextUtil
					.getColor(R.color.text_color_red));
		} else if (indexvalue < 0) {
			tvIndexvalue.setText(getPerWitnSign(indexvalue));
			tvIndexvalue.setTextColor(ContextUtil
					.getColor(R.color.text_color_green));
		}

		TextView tvEmotion = viewHolder.getView(R.id.tv_change_amount);
		if (!TextUtils.isEmpty(t.getEmotiontype())) {
			tvEmotion.setText(t.getEmotiontype());
		} else {
			tvEmotion.setText("-- --");
		}
	}

	/**
	 * Scales a fraction to a percentage with two decimals and adds '+' only for positive input;
	 * e.g. 0.01234 gives "+1.23%", -0.005 gives "-0.50%" and 0 gives "0.00%".
	 */
	public static String getPerWitnSign(double v) {
		String svalue = String.format(Locale.CHINA, "%1.2f", (v * 100));
		if (v > 0)
			svalue = TextUtils.concat("+", svalue).toString();
		return svalue + "%";
	}

}
