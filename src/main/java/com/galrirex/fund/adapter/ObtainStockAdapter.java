/*
 * Binds a list of Obtain stock records to rows that show the name and code, the zhuxian name and a
 * count of supporting and operating funds. Rows reuse inflated views through a ViewHolder kept in
 * the view tag. refreshData swaps the contents and redraws.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.Obtain;

import java.util.List;

public class ObtainStockAdapter extends BaseAdapter
{

	private Context mContext;
	private LayoutInflater mInflater;
	private List<Obtain> mItems;

	public ObtainStockAdapter(Context context, List<Obtain> data)
	{
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// The caller's list is kept by reference; refreshData later edits this same list in place.
		mItems = data;
	}

	@Override
	public int getCount()
	{
		return mItems.size();
	}

	@Override
	public Obtain getItem(int position)
	{
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup)
	{
		ViewHolder holder;
		// The three TextViews are looked up only when a row is first inflated; recycled rows get
		// them back from the tag.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.obtain_item, null);
			holder = new ViewHolder();

			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_name_obtain);
			holder.tvBelong = (TextView) convertView
					.findViewById(R.id.tv_belong_obtain);
			holder.tvHandleDesc = (TextView) convertView
					.findViewById(R.id.tv_handle_desc_obtain);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		Obtain obtain = getItem(position);
		holder.tvName.setText(obtain.getStockname() + " " + obtain.getStockno());
		holder.tvBelong.setText(getStrFromRes(R.string.desc_belong) + " "
				+ obtain.getZhuxianname());
		
		// The first count is the number of funds, and the second is the number of fund operations;
		// both are filled in with %d.
		String desc = String.format("共%d名操盘手看好它， 操作过%d次",
				obtain.getNumoffund(), obtain.getNumoffundop());
		holder.tvHandleDesc.setText(desc);
		return convertView;
	}
	
	/**
	 * This clears and refills the list given to the constructor, then notifies so the ListView
	 * rebinds every visible row.
	 */
	public void refreshData(List<Obtain> data){
		mItems.clear();
		mItems.addAll(data);
		notifyDataSetChanged();
	}

	static class ViewHolder
	{
		TextView tvName;
		TextView tvBelong;
		TextView tvHandleDesc;
	}
	
	/**
	 * The adapter's context resolves the string resource, so the label follows the current locale.
	 */
	private String getStrFromRes(int res){
		return mContext.getResources().getString(res);
	}

}
