/*
 * Binds a list of Transaction records to list rows, reusing inflated rows through a ViewHolder
 * kept in each row's tag. refresh replaces the backing list, addData appends to it and clearData
 * empties it, and each then calls notifyDataSetChanged so the list redraws. getView splits each
 * title around the "7%" marker into name, colored marker and price columns. A tap on any row opens
 * the detail page for that transaction's url.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.bean.Transaction;
import com.galrirex.fund.ui.activity.ticai.NewsDetailActivity_;
import com.galrirex.fund.utils.StringColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from the private list only, so callers change content through refresh, addData or
 * clearData.
 */
public class TransactionAdapter extends BaseAdapter {
	private List<Transaction> list =new ArrayList<Transaction>();
	private Context context;


	public TransactionAdapter(Context context){
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
    public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder holder = null;
		// The item is fetched before the branch so both fresh and recycled rows are bound from the
		// same record.
		final Transaction tran=list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_transaction_list_item, parent, false);
			holder.transaction_layout =(LinearLayout)convertView.findViewById(R.id.transaction_layout);
			holder.transaction_stockname=(TextView)convertView.findViewById(R.id.transaction_stockname);
			holder.transaction_rose=(TextView)convertView.findViewById(R.id.transaction_rose);
			holder.transaction_price=(TextView)convertView.findViewById(R.id.transaction_price);
			holder.transaction_cause=(TextView)convertView.findViewById(R.id.transaction_cause);
			holder.transaction_time=(TextView)convertView.findViewById(R.id.transaction_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For "A7%B" the result is ["A","B"]: "A" goes to the name column, the marker to the rise
		// column and "B" to the price column. A title without the marker gives one element and
		// takes the else branch. Text after a second marker is not shown.
		String [] temp=tran.getTitle().split("7%");
		if(temp.length>1){
			String str1=temp[0];
			String str2="7%";
			String str3=temp[1];
			SpannableString str=null;
			// A ratio of exactly zero is not above zero, so it takes the green branch.
			Float zhangdie=(float)tran.getUpratio();
			if(zhangdie>0){
			 str=StringColorUtils.dealColorStr(str2, 0, Color.RED); //上涨为红
			}else{
			 str=StringColorUtils.dealColorStr(str2, 0, Color.GREEN); //下跌为绿
			}
			holder.transaction_stockname.setText(str1+"");
			holder.transaction_rose.setText(str);
			holder.transaction_price.setText(str3+"");
			holder.transaction_cause.setText(tran.getReason());
			// Only the text before the first space is shown, so a "day time" value keeps its day
			// part.
			String[] time = tran.getCreatedtime().split(" ");
			if(time.length > 0) {
				holder.transaction_time.setText(time[0]);
			}

		}else{
			holder.transaction_stockname.setText(tran.getTitle()+"");
			// The side columns are blanked so a recycled row keeps no text from an earlier item.
			holder.transaction_rose.setText("");
			holder.transaction_price.setText("");
			holder.transaction_cause.setText(tran.getReason());
			String[] time = tran.getCreatedtime().split(" ");
			holder.transaction_time.setText(time[0]);
		}
		// The listener is set on every bind, so a recycled row opens the url of the item it now
		// shows.
		holder.transaction_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		   NewsDetailActivity_.intent(context).url(tran.getUrl()).start();
			}
		});
		return convertView;
	}

	/**
	 * The items are copied into the adapter's own list.
	 */
	public void refresh(List<Transaction> data) {
		list.clear();
		list.addAll(data);
		notifyDataSetChanged();
	}

	public void clearData() {
		list.clear();
		notifyDataSetChanged();
	}

	public void addData(List<Transaction> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		LinearLayout transaction_layout;
		TextView 	 transaction_stockname;
		TextView 	 transaction_rose;
		TextView 	 transaction_price;
		TextView 	 transaction_cause;
		TextView 	 transaction_time;
	}
}
