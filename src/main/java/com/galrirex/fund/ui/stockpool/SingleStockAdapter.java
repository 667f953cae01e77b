/*
 * Renders each PoolListStock as one row showing name, number, zhuxian text, a hold marker and a
 * colored percentage change. The list passed to the constructor is kept, not copied, and refresh
 * changes that same list before telling the view to redraw. The custom typeface is loaded once per
 * adapter from the assets and applied to the change text of every row.
 */
package com.galrirex.fund.ui.stockpool;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.PoolListStock;
import com.galrirex.fund.utils.DoubleFormat;

import java.util.List;

/**
 * 单股那池Adapter
 */
public class SingleStockAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * This is the caller's own List object; refresh mutates it, so the caller sees the changes
	 * too.
	 */
	private List<PoolListStock> mData;
	private LayoutInflater mInflater;
	private Typeface mTypeface;

	public SingleStockAdapter(Context context, List<PoolListStock> data) {
		super();
		this.mContext = context;
		this.mData = data;
		this.mInflater = LayoutInflater.from(mContext);
		AssetManager mgr = mContext.getAssets();
		// Loaded once here rather than on every bind; createFromAsset throws if the asset is
		// missing.
		mTypeface = Typeface.createFromAsset(mgr, "thex.otf");
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public PoolListStock getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay with a stock across a refresh.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are found only for a newly inflated row; a recycled row reuses the holder stored
		// in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_singlestock_stockpool, parent, false);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_item_singlestock);
			holder.tvNo = (TextView) convertView.findViewById(R.id.tv_no_item_singlestock);
			holder.ivHold = (ImageView) convertView.findViewById(R.id.iv_chiyou_item_singlestock);
			holder.tvZhandfu = (TextView) convertView.findViewById(R.id.tv_zhangfu_item_singlestock);
			holder.tvZhuxian = (TextView) convertView.findViewById(R.id.tv_zhuxian_item_singlestock);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 按position 读取数据
		PoolListStock stock = getItem(position);

		holder.tvName.setText(stock.getStockname());
		holder.tvNo.setText(stock.getStockno());
		holder.tvZhuxian.setText(stock.getZhuxian());
		// 持有状态标记
		if (stock.ishold()) {
			// Both branches are needed because a recycled row keeps the previous row's visibility.
			holder.ivHold.setVisibility(View.VISIBLE);
		} else {
			holder.ivHold.setVisibility(View.GONE);
		}

		// 涨跌幅计算
		double d = stock.getPricechageratio() * 100;// 百分数
		int bgcolorId = 0;
		String no = DoubleFormat.format2(d);
		// Zero counts as a rise and gets a "+" and red.
		if (d >= 0) {// 上涨 红色
			no = "+" + no + "%";
			bgcolorId = R.color.bg_color_red;
		} else {// 下跌 绿色
			no += "%";
			bgcolorId = R.color.bg_color_green;
		}

		// Colour, text and typeface are set on every bind, so a recycled row never keeps the old
		// colour.
		holder.tvZhandfu.setBackgroundColor(mContext.getResources().getColor(bgcolorId));
		holder.tvZhandfu.setText(no);
		holder.tvZhandfu.setTypeface(mTypeface);
		return convertView;
	}

	static class ViewHolder {
		TextView tvName;// 股票名称
		TextView tvNo;// 股票代码
		ImageView ivHold;// 持有状态
		TextView tvZhandfu;// 涨跌幅
		TextView tvZhuxian;
	}

	/**
	 * With isRefresh true the list is cleared and then filled; with false the data is appended.
	 * Example: 20 rows plus 20 more gives 40 after an append, but 20 after a refresh.
	 */
	public void refresh(boolean isRefresh, List<PoolListStock> data) {
		if (isRefresh) {
			mData.clear();
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}

}
