/*
 * List adapter for theme stock rows, each showing a name, a title or a placeholder, a badge when
 * isgoodstock is 1, a coloured rise ratio and a relevancy percent, all drawn from one internal
 * list. addData fills or replaces that list, and sortBy reorders it in place with one of four
 * comparators built in the constructor, then refreshes the view.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.bean.TiCaiStockListData;
import com.galrirex.fund.utils.StringColorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 题材库个股适配器
 */
public class TiCaiKuStockAdapter extends BaseAdapter {
	private List<TiCaiStockListData> newsList;
	private LayoutInflater mInflater;
	private ComparatorTiCaiKuRise comparatorRise;
	private ComparatorTiCaiKuRise comparatorRise2;
	private ComparatorTiCaiKuConform caiKuConform;
	private ComparatorTiCaiKuConform caiKuConform2;
	public TiCaiKuStockAdapter(Context mContext) {
		this.mInflater = LayoutInflater.from(mContext);
		newsList = new ArrayList<TiCaiStockListData>();
		// The four comparator instances are created once and reused by every sortBy call.
		comparatorRise = new ComparatorTiCaiKuRise(1);
		comparatorRise2 = new ComparatorTiCaiKuRise(2);
		caiKuConform = new ComparatorTiCaiKuConform(2);
		caiKuConform2 = new ComparatorTiCaiKuConform(1);
	}

	public int getCount() {
		return newsList.size();
	}

	public TiCaiStockListData getItem(int position) {
		// Returns null only when the list is empty; an out-of-range position on a non-empty list
		// still throws.
		return newsList.size() > 0 ? newsList.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewStocks viewStocks;
		// A new row is inflated and its views are cached in the tag; recycled rows reuse the
		// cached views instead of looking them up again.
		if (convertView == null) {
			viewStocks = new ViewStocks();
			convertView = mInflater.inflate(R.layout.layout_themeku_stock_item, null);
			viewStocks.stockName = (TextView) convertView
					.findViewById(R.id.text_ticaiku_but_stockname);
			viewStocks.isStock = (ImageView) convertView.findViewById(R.id.imag_ticaiku_conform_show);
			viewStocks.rise = (TextView) convertView
					.findViewById(R.id.text_ticaiku_but_rise);
			viewStocks.conform = (TextView) convertView
					.findViewById(R.id.linear_ticaiku_but_conform_number);
			viewStocks.boby = (TextView) convertView.findViewById(R.id.linear_ticaiku_but_conform_boby);
			convertView.setTag(viewStocks);
		} else {
			viewStocks = (ViewStocks) convertView.getTag();
		}
		TiCaiStockListData data = newsList.get(position);

		viewStocks.stockName.setText(data.getStockname());
		if (!TextUtils.isEmpty(data.getTitle())) {
			viewStocks.boby.setText(data.getTitle());
		}else{
			viewStocks.boby.setText("暂无标题");
		}
		if (data.getIsgoodstock() == 1) {
			viewStocks.isStock.setVisibility(View.VISIBLE);
		}else{
			viewStocks.isStock.setVisibility(View.GONE);
		}
		
		// StringColorUtils turns the rise ratio into an HTML string, which Html.fromHtml renders
		// with its styling.
		viewStocks.rise.setText(Html.fromHtml(StringColorUtils.dealUpradioStr3(data.getUpratio())));
		viewStocks.conform.setText(data.getRelevancy() + "%");
		
		
		return convertView;
	}

	class ViewStocks {
		TextView stockName;
		ImageView isStock;
		TextView conform;
		TextView boby;
		
		TextView rise;
	}
	
	public List<TiCaiStockListData> getData(){
		// Returns the live list, so changes the caller makes affect the adapter directly.
		return newsList;
	}
	

	public void addData(List<TiCaiStockListData> data, boolean isrefresh) {
		// With isrefresh the list is replaced; otherwise the new data is appended. Neither path
		// calls notifyDataSetChanged, so the caller must.
		if (isrefresh) {
			if (newsList.size() > 0)
				newsList.clear();
		}
		newsList.addAll(data);
	}

	/**
	 * 根据type进行相应的排序（1、2按涨幅，3、4按相关度）
	 */
	public void sortBy(int type) {
		// Type 1 uses ComparatorTiCaiKuRise(1), 2 uses ComparatorTiCaiKuRise(2), 3 uses
		// ComparatorTiCaiKuConform(2) and 4 uses ComparatorTiCaiKuConform(1); any other value
		// leaves the order unchanged.
		switch (type) {
		case 1:
			Collections.sort(newsList, comparatorRise);
			break;
		case 2:
			Collections.sort(newsList, comparatorRise2);
			break;
		case 3:
			Collections.sort(newsList, caiKuConform);
			break;
		case 4:
			Collections.sort(newsList, caiKuConform2);
			break;

		default:
			break;
		}
		// Runs for every type, including unknown ones.
		notifyDataSetChanged();
	}
}
