/*
 * Backs a list of themed stocks that can be shown in four sort orders. setData fills four private
 * lists with the incoming rows and sorts each with its own comparator. setShowData copies one of
 * them into newsList, the only list that getCount, getItem and getView read. The screen therefore
 * changes only once setShowData runs after setData. Each row shows name, title, a marker image,
 * the rise ratio as HTML and the relevancy as a percent.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.Stocklist.TiCaiStockListData;
import com.galrirex.fund.utils.ComparatorTiCaiKuConform;
import com.galrirex.fund.utils.ComparatorTiCaiKuRise;
import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TiCaiKuStockAdapter extends BaseAdapter {
	/**
	 * newsList is what is displayed; newsList1, newsList2, conformList1 and conformList2 hold the
	 * same rows sorted four ways, matching cases 1 to 4 of setShowData.
	 */
	private List<TiCaiStockListData> newsList, newsList1, newsList2, conformList1, conformList2;
	private Context mContext;
	private LayoutInflater mInflater;
	private int type = 1;
	private ComparatorTiCaiKuRise comparatorRise, comparatorRise2;
	private ComparatorTiCaiKuConform caiKuConform, caiKuConform2;

	public TiCaiKuStockAdapter(Context c) {
		super();
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		newsList = new ArrayList<TiCaiStockListData>();
		newsList2 = new ArrayList<TiCaiStockListData>();
		newsList1 = new ArrayList<TiCaiStockListData>();
		// The int argument picks a comparator variant; note that caiKuConform is built with 2 and
		// caiKuConform2 with 1.
		comparatorRise = new ComparatorTiCaiKuRise(1);
		comparatorRise2 = new ComparatorTiCaiKuRise(2);
		caiKuConform = new ComparatorTiCaiKuConform(2);
		caiKuConform2 = new ComparatorTiCaiKuConform(1);
		conformList1 = new ArrayList<TiCaiStockListData>();
		conformList2 = new ArrayList<TiCaiStockListData>();
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public TiCaiStockListData getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewStocks viewStocks;
		if (convertView == null) {
			viewStocks = new ViewStocks();
			convertView = mInflater.inflate(R.layout.item_ticaiku_stock, null);
			viewStocks.stockName = (TextView) convertView
					.findViewById(R.id.text_ticaiku_but_stockname);
			viewStocks.isStock = (ImageView) convertView
					.findViewById(R.id.imag_ticaiku_conform_show);
			viewStocks.rise = (TextView) convertView
					.findViewById(R.id.text_ticaiku_but_rise);
			viewStocks.conform = (TextView) convertView
					.findViewById(R.id.linear_ticaiku_but_conform_number);
			viewStocks.boby = (TextView) convertView
					.findViewById(R.id.linear_ticaiku_but_conform_boby);
			convertView.setTag(viewStocks);
		} else {
			viewStocks = (ViewStocks) convertView.getTag();
		}
		TiCaiStockListData news = newsList.get(position);
		viewStocks.stockName.setText(news.getStockname());
		viewStocks.boby.setText(news.getTitle());
		// Only an isgoodstock of exactly 1 shows the marker, and the else branch resets a recycled
		// row that showed it before.
		if (news.getIsgoodstock() == 1) {
			viewStocks.isStock.setVisibility(View.VISIBLE);
		} else {
			viewStocks.isStock.setVisibility(View.GONE);
		}
		viewStocks.rise.setText(Html.fromHtml(Util.dealPercentFont8(news
				.getUpratio())));
		viewStocks.conform.setText(news.getRelevancy() + "%");
		return convertView;
	}

	/**
	 * Returns the live displayed list, not a copy.
	 */
	public List<TiCaiStockListData> getData() {
		return newsList;
	}

	/**
	 * Values 1 to 4 pick the list to show; any other value changes nothing and skips the notify.
	 */
	public void setShowData(int x) {
		switch (x) {
		case 1:
			newsList.clear();
			newsList.addAll(newsList1);
			this.notifyDataSetChanged();
			break;
		case 2:
			newsList.clear();
			newsList.addAll(newsList2);
			this.notifyDataSetChanged();
			break;
		case 3:
			newsList.clear();
			newsList.addAll(conformList1);
			this.notifyDataSetChanged();
			break;
		case 4:
			newsList.clear();
			newsList.addAll(conformList2);
			this.notifyDataSetChanged();
			break;
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setData(List<TiCaiStockListData> data, boolean close) {
		if (newsList1 == null) {
			newsList1 = new ArrayList<TiCaiStockListData>();
		}

		// With close true the rows are appended to those already held; with false every list is
		// emptied first. Both paths re-sort all four lists afterwards, so appended rows merge into
		// the order instead of trailing it.
		if (close) {
			newsList1.addAll(data);
			newsList2.addAll(data);
			conformList1.addAll(data);
			conformList2.addAll(data);

		} else {
			newsList1.clear();
			newsList1.addAll(data);
			newsList2.clear();
			newsList2.addAll(data);
			conformList1.clear();
			conformList2.clear();
			conformList1.addAll(data);
			conformList2.addAll(data);
		}
		Collections.sort(newsList1, comparatorRise2);
		Collections.sort(newsList2, comparatorRise);
		Collections.sort(conformList1, caiKuConform);
		Collections.sort(conformList2, caiKuConform2);
	}

	class ViewStocks {
		TextView stockName, rise, conform, boby;
		ImageView isStock;
	}
}
