/*
 * Shows stock-pool star stocks from an ArrayAdapter, with the stock name, a signed rise percentage
 * and a "number of days" rise label. The first three rows get their own backgrounds, and every
 * later row shares a fourth. The inflated rows keep their TextViews in a ViewHolder.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.PoolStarStock;
import com.galrirex.fund.utils.Util;

public class PoolStarStockAdapter extends ArrayAdapter<PoolStarStock>
{

	public PoolStarStockAdapter(Context context)
	{
		super(context, R.layout.stock_pool_overview_stock_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		PoolStarStock item = getItem(position);
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.stock_pool_overview_stock_item, null);
			holder.stockname = (TextView) convertView
					.findViewById(R.id.stock_name);
			holder.stockupratio = (TextView) convertView
					.findViewById(R.id.stock_upratio);
			holder.daycount = (TextView) convertView
					.findViewById(R.id.day_count);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// 使用不同的背景
		if (position == 0)
		{
			convertView.setBackgroundResource(R.drawable.doomplane);
		} else if (position == 1)
		{
			convertView.setBackgroundResource(R.drawable.greenplane);
		} else if (position == 2)
		{
			convertView.setBackgroundResource(R.drawable.redplane);
		} else
		{
			convertView.setBackgroundResource(R.drawable.blueplane);
		}
		holder.stockname.setText(item.getStockname());
		// Util.dealPercentWithSign2 formats the rise ratio before display.
		String upratio = Util.dealPercentWithSign2(item.getUpratio());
		holder.stockupratio.setText(upratio);
		// The day count is put directly in front of the fixed "天涨幅" suffix.
		holder.daycount.setText(item.getDaycount() + "天涨幅");

		return convertView;
	}

	private static class ViewHolder
	{
		TextView stockname;
		TextView stockupratio;
		TextView daycount;
	}
}
