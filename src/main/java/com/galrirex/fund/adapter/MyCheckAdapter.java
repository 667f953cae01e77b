/*
 * Lists check items, drawing each row in one of two layouts chosen by its type, with a different
 * divider view on the last row. The adapter keeps its own list and copies items in from the
 * constructor and from setData.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.MyCheckOneDataResponse.MyCheckOneData;

import java.util.ArrayList;
import java.util.List;

public class MyCheckAdapter extends BaseAdapter {
	/**
	 * Owned by the adapter; the constructor and setData empty it and copy the given items in, so
	 * later changes to the caller's list do not show.
	 */
	private List<MyCheckOneData> datas=new ArrayList<MyCheckOneData>();
	private Context context;
	private LayoutInflater inflater;
	private static final String TAG = MyCheckAdapter.class.getSimpleName();
	public MyCheckAdapter(Context context,List<MyCheckOneData> data) {
		this.context=context;
		this.datas.removeAll(datas);
		this.datas.addAll(data);
		this.inflater = LayoutInflater.from(context);
	}
	public void setData(List<MyCheckOneData> data){
		this.datas.removeAll(datas);
		this.datas.addAll(data);
		// Invalidated rather than changed, so the list view discards its current rows.
		this.notifyDataSetInvalidated();
	}
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public MyCheckOneData getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused, so no state carries
		// over between items.
		View view=inflater.inflate(R.layout.my_check_list_item_one, null);
		LinearLayout layout_one=(LinearLayout) view.findViewById(R.id.linear_one);
		LinearLayout layout_tow=(LinearLayout) view.findViewById(R.id.linear_tow);
		TextView view1=(TextView) view.findViewById(R.id.text_dowr1);
		TextView view2=(TextView) view.findViewById(R.id.text_dowr2);
		MyCheckOneData data=datas.get(position);
		// Type 0 fills the first layout's title, body and image resource; any other type shows
		// only the second layout's title.
		if(data.getType()==0){
			layout_one.setVisibility(View.VISIBLE);
			layout_tow.setVisibility(View.GONE);
			TextView title=(TextView)view.findViewById(R.id.text_title);
			TextView boby=(TextView)view.findViewById(R.id.text_boby);
			ImageView imag=(ImageView)view.findViewById(R.id.imag_type);
			title.setText(data.getTitle_one());
			boby.setText(data.getBoby_one());
			imag.setImageResource(data.getBitmap());
		}else {
			layout_one.setVisibility(View.GONE);
			layout_tow.setVisibility(View.VISIBLE);
			TextView titles=(TextView)view.findViewById(R.id.text_title_tow);
			titles.setText(data.getTitle_tow());
		}
		// The last row shows text_dowr2 in place of text_dowr1, e.g. with 3 items only position 2
		// does.
		if(datas.size()-1==position){
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.VISIBLE);
		}else {
			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.GONE);
		}
		return view;
	}

}
