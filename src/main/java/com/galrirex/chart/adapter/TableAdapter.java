/*
 * Shows a list of BlockInfo rows, one inflated row per item, and caches each row's three text
 * views in a holder kept as the view's tag so recycled rows skip the lookups. Each row shows the
 * block name, its leading stock name and the up ratio as a colored percentage. All rows come from
 * one list, which refresh either replaces or extends before telling the list view to redraw.
 */
package com.galrirex.chart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.httptask.domain.BlockInfo;
import com.galrirex.chart.utils.StockUtil;

import java.util.ArrayList;
import java.util.List;

public class TableAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<BlockInfo> mDatas;

	public TableAdapter(Context context) {
		this(context, null);
	}

	public TableAdapter(Context context, List<BlockInfo> data) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// A null list becomes an empty ArrayList so getCount and refresh never see null; a given
		// list is kept by reference, so later changes made to it by the caller show up here.
		if (data == null) {
			mDatas = new ArrayList<BlockInfo>();
		} else {
			mDatas = data;
		}
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public BlockInfo getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContentViewHolder holder = null;
		BlockInfo item = getItem(position);

		// Only inflate when the list view hands over no recycled row; otherwise the holder saved
		// in the tag already has the three text views.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_stocktable, parent,
					false);

			holder = new ContentViewHolder();
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_name_item_stocktable);
			holder.tvLingZhangStock = (TextView) convertView
					.findViewById(R.id.tv_geguname_item_stocktable);
			holder.tvZhangdie = (TextView) convertView
					.findViewById(R.id.tv_zhangfu_item_stocktable);
			convertView.setTag(holder);
		} else {
			holder = (ContentViewHolder) convertView.getTag();
		}

		holder.tvName.setText(item.getBlockname());
		holder.tvLingZhangStock.setText(item.getLeadstockname());
		// The up ratio is a fraction, so it is scaled by 100 before formatting: 0.0123 becomes
		// 1.23, then StockUtil formats it and a percent sign is added.
		holder.tvZhangdie.setText(StockUtil.getAmountFormat(item.getUpratio()
				* 100) + "%");
		// The color is set on every bind because a recycled row keeps the last row's color:
		// positive is red, exactly zero is gray, negative is green.
		if (item.getUpratio() > 0) {
			holder.tvZhangdie.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
		} else if (item.getUpratio() == 0) {
			holder.tvZhangdie.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
		} else {
			holder.tvZhangdie.setTextColor(mContext.getResources().getColor(R.color.text_color_green));
		}
		
		return convertView;
	}

	static class ContentViewHolder {
		TextView tvName;
		TextView tvLingZhangStock;
		TextView tvZhangdie;
	}

	/**
	 * 数据刷新
	 * 
	 * @param isRefresh
	 *            是否刷新 true为刷新 false为加载更多
	 * @param datas
	 *            要加入的数据
	 */
	public void refresh(boolean isRefresh, List<BlockInfo> datas) {
		// True clears the list and then adds the new items (refresh); false only appends them
		// (load more); datas must not be null, since addAll throws on null.
		if (isRefresh) {
			mDatas.clear();
		}
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	public List<BlockInfo> getmDatas() {
		return mDatas;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must notify; a null
	 * list here makes getCount throw.
	 */
	public void setmDatas(List<BlockInfo> mDatas) {
		this.mDatas = mDatas;
	}

	
}
