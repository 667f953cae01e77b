/*
 * Binds a list of per-stock trading groups. Each row shows the stock name, an operation count, its
 * code and a colour-formatted profit rate, with an arrow that expands an embedded list of
 * individual buy and sell rounds. The expanded flag lives on the MonthHistoryHoldGroup itself
 * rather than in the view holder, so it survives row recycling; toggling it and calling
 * notifyItemChanged makes onBindViewHolder redraw the row in its new state. Every bind creates a
 * fresh BaseAbstractAdapter for the child rows and fills it from the group's list. Tapping the
 * stock header or any child row opens StockSituationActivity for that group's stock code.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseAbstractAdapter;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.entity.MonthHistoryHoldChild;
import com.galrirex.fund.bean.MonthHistoryHoldGroup;
import com.galrirex.fund.utils.StringColorUtils;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.listview.FullyExpandedListView;

public class MonthHistoryHoldAdapter
		extends
		BaseRecyclerAdapter<MonthHistoryHoldGroup, MonthHistoryHoldAdapter.MonthHoldViewHolder> {
	private Context context;
	/**
	 * Selects the header count: 1 shows getCount(), any other value shows getNumoffundop().
	 */
	private int type;

	public MonthHistoryHoldAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onBindViewHolder(
			com.galrirex.fund.ui.activity.caozuo.MonthHistoryHoldAdapter.MonthHoldViewHolder viewHolder,
			final int position) {
		final MonthHistoryHoldGroup groupInfo = mDataList.get(position);
		// Builds, e.g., name "ABC", count 3 and code "600001" into "ABC3次[600001]", with no
		// separator between name and count.
		viewHolder.stkView.setText(new StringBuilder()
		.append(groupInfo.getStockname())
		.append(type == 1 ? groupInfo.getCount() : groupInfo.getNumoffundop()).append("次").append("[")
		.append(groupInfo.getStockno()).append("]").toString());
		viewHolder.upradioView
				.setText(Html.fromHtml(StringColorUtils.dealUpradioStr(groupInfo.getProfitrate())));
		// 0 means collapsed: down arrow, child list hidden, split line shown; any other value is
		// treated as expanded.
		if (groupInfo.getIsExpand() == 0) {
			viewHolder.arrowView.setImageResource(R.drawable.arrowdown);
			viewHolder.listView.setVisibility(View.GONE);
			viewHolder.splitView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.arrowView.setImageResource(R.drawable.arrowup);
			viewHolder.listView.setVisibility(View.VISIBLE);
			viewHolder.splitView.setVisibility(View.GONE);
		}
		viewHolder.arrowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Flips 0 and 1 on the model and rebinds just this row, using the position
				// captured at bind time.
				groupInfo.setIsExpand(groupInfo.getIsExpand() == 0 ? 1 : 0);
				notifyItemChanged(position);
			}
		});
		viewHolder.itemView.findViewById(R.id.stk_linear).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String stockNo=groupInfo.getStockno();
						// Always a one-element array; when the stock code is null or empty, that
						// single element stays null.
						String[] stockArray=new String[1];
						if(stockNo!=null&&!stockNo.equals("")){
							stockArray[0]=stockNo;
						}
						Intent intent = new Intent(context,
								StockSituationActivity.class);
						intent.putExtra("stocknoarray", stockArray);
						// Index 0 selects the only entry of stocknoarray.
						intent.putExtra("position", 0);
						context.startActivity(intent);
					}
				});
		// Built anew on every bind; getView reuses child views through the HistoryChildHold tag.
		final BaseAbstractAdapter<MonthHistoryHoldChild> baseAdapter = new BaseAbstractAdapter<MonthHistoryHoldChild>(
				context) {
			@Override
			public View getView(int position, View convertView, ViewGroup viewGroup) {
				HistoryChildHold holder;
				if (convertView == null) {
					holder = new HistoryChildHold();
					convertView = LayoutInflater.from(context).inflate(
							R.layout.layout_history_expand_child_item, null);
					holder.buildView = (TextView) convertView
							.findViewById(R.id.build_cang);
					holder.clearView = (TextView) convertView
							.findViewById(R.id.clear_cang);
					holder.upradioView = (TextView) convertView
							.findViewById(R.id.profit);
					convertView.setTag(holder);
				} else {
					holder = (HistoryChildHold) convertView.getTag();
				}
				MonthHistoryHoldChild info = getmListData().get(position);
				holder.buildView.setText("建仓 "
						+ TimeUtils.dealTime2HHmm2(info.getIntime()) + "  均价 "
						+ info.getInprice());
				holder.clearView.setText("清仓 "
						+ TimeUtils.dealTime2HHmm2(info.getOuttime()) + "  均价 "
						+ info.getOutprice());
				// TextUtils.isEmpty also covers null, so a missing out-time shows the suspended
				// label on grey instead of a profit rate.
				if (TextUtils.isEmpty(info.getOuttime())) {
					// 停牌中
					holder.upradioView.setText("停牌中");
					holder.upradioView
							.setBackgroundColor(context.getResources()
									.getColor(R.color.bg_color_lightgray));
				} else {
					holder.upradioView.setText(StringColorUtils
							.dealUpradioStr2(info.getProfitrate()));
					// Red for a gain, green for a loss, grey for exactly zero.
					if (info.getProfitrate() > 0) {
						holder.upradioView
								.setBackgroundColor(context.getResources()
										.getColor(R.color.bg_color_red));
					} else if (info.getProfitrate() < 0) {
						holder.upradioView
								.setBackgroundColor(context.getResources()
										.getColor(R.color.bg_color_green));
					} else {
						holder.upradioView
								.setBackgroundColor(context.getResources()
										.getColor(R.color.bg_color_lightgray));
					}
				}

				return convertView;
			}

		};
		viewHolder.listView.setAdapter(baseAdapter);
		// Child rows open the same stock screen as the header; only the group's stock code is
		// passed, not the tapped child's data.
		viewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				MonthHistoryHoldChild info = baseAdapter
						.getItem(position);

				String stockNo=groupInfo.getStockno();
				String[] stockArray=new String[1];
				if(stockNo!=null&&!stockNo.equals("")){
					stockArray[0]=stockNo;
				}
				Intent intent = new Intent(context, StockSituationActivity.class);
				intent.putExtra("stocknoarray", stockArray);
				intent.putExtra("position", 0);
				context.startActivity(intent);
			}
		});
		// The child list comes from the group's setList, which MonthHistoryHoldFragment fills
		// while parsing the "detail" arrays.
		baseAdapter.setListData(groupInfo.getList());
		// Records the row index this holder was last bound to.
		viewHolder.position = position;
	}

	@Override
	public MonthHoldViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_history_expand_group_item, viewGroup, false);
		return new MonthHoldViewHolder(itemView);
	}

	public class MonthHoldViewHolder extends RecyclerView.ViewHolder {
		public int position;
		public ImageView arrowView;
		public View splitView;
		public TextView stkView;
		public TextView upradioView;
		public FullyExpandedListView listView;

		public MonthHoldViewHolder(View itemView) {
			super(itemView);
			arrowView = (ImageView) itemView.findViewById(R.id.image);
			splitView = itemView.findViewById(R.id.split_line);
			stkView = (TextView) itemView.findViewById(R.id.stk);
			upradioView = (TextView) itemView.findViewById(R.id.profit);
			listView = (FullyExpandedListView) itemView
					.findViewById(R.id.list_view);
		}

	}

	private class HistoryChildHold {
		TextView buildView;
		TextView clearView;
		TextView upradioView;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
