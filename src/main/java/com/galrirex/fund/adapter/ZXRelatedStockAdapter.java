/*
 * Shows related stocks as rows of name plus current price and signed rise percentage, with each
 * row's background colored by the sign of the rise.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.StockInfo;
import com.galrirex.fund.utils.DoubleFormat;
import com.galrirex.fund.utils.Util;

public class ZXRelatedStockAdapter extends ArrayAdapter<StockInfo> {

	public ZXRelatedStockAdapter(Context context) {
		super(context, R.layout.item_zxrelated_stock);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StockInfo stockInfo = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) { // 调用系统缓存
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// 找到布局文件
			convertView = inflater.inflate(R.layout.item_zxrelated_stock, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_stock_name);
			viewHolder.rise = (TextView) convertView.findViewById(R.id.tv_stock_rise);
			// 将viewHolder的数据在添加到convertview容器中以后便于其他的convertview使用
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.name.setText(stockInfo.getStockname());
		String price = DoubleFormat.format2(stockInfo.getCurrentprice());
		// The price from DoubleFormat.format2 is separated from the rise text by an ideographic
		// space (U+3000).
		viewHolder.rise.setText(price + "\u3000"+ Util.dealPercentWithSign2(stockInfo.getRise()));
		
		// Only a rise above zero gets the red background; a rise of exactly 0 gets the blue one,
		// as does any negative rise. The background is set on every bind, so a recycled row never
		// keeps the old color.
		if (stockInfo.getRise() > 0) {
			convertView.setBackgroundResource(R.drawable.bg_red_stock);
		}else {
			convertView.setBackgroundResource(R.drawable.bg_blug_stock);
		}

		return convertView;
	}

	public class ViewHolder {
		TextView name; // 股票名
		TextView rise; // 涨幅
	}
}
