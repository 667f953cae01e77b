/*
 * Binds each SimulationHoldDetailsList record into one row layout showing its date, cost, volume,
 * funds and a buy/sell tag. Both constructors only forward the data, context and optional layout
 * ids to BaseAutoAdapter.
 */
package com.galrirex.fund.person;

import android.content.Context;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.SimulationHoldDetailsList;
import com.galrirex.support.ordinal.adapter.BaseAutoAdapter;
import com.galrirex.support.ordinal.adapter.ViewHolderHelper;

import java.util.List;

public class SimulationDialogAdapter extends BaseAutoAdapter<SimulationHoldDetailsList>{

	public SimulationDialogAdapter(List<SimulationHoldDetailsList> data,
			Context context, int[] layoutIds) {
		super(data, context, layoutIds);
	}

	public SimulationDialogAdapter(List<SimulationHoldDetailsList> mHoldList,
			Context mContext) {
		super(mHoldList, mContext);
	}

	/**
	 * Numeric fields are shown as their plain string form with no formatting.
	 */
	@Override
	public void convert(ViewHolderHelper viewHolder, int position,
			SimulationHoldDetailsList t) {
		((TextView) viewHolder.getView(R.id.tv_stock_shares_opdate)).setText(t.getOpdate());
		((TextView) viewHolder.getView(R.id.tv_stock_shares_cost)).setText(t.getCost() + "");
		((TextView) viewHolder.getView(R.id.tv_stock_shares_volume)).setText(t.getVolume() + "");
		((TextView) viewHolder.getView(R.id.tv_stock_shares_funds)).setText(t.getFunds() + "");
		
		// optype 0 is labelled as a sell on a green background and 1 as a buy on red. Any other
		// value leaves the tag's text and background unchanged.
		int optype = t.getOptype();
		TextView tvOptype = ((TextView) viewHolder.getView(R.id.tv_stock_shares_optype));
		if (optype == 0) {
			tvOptype.setText("卖出");
			tvOptype.setBackgroundResource(R.color.text_color_green);
		}
		else if (optype == 1) {
			tvOptype.setText("买入");
			tvOptype.setBackgroundResource(R.color.text_color_red);
		}
	}

	/**
	 * Every item uses the same layout, whatever its position.
	 */
	@Override
	public int checkLayoutId(int position, SimulationHoldDetailsList item) {
		return R.layout.layout_simulation_shareshold_dialog_item;
	}

}
