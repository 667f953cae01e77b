/*
 * Backs a grid or list of shortcut entries, each with a name, an icon looked up by name and an
 * optional count badge. The add, add-at, addAll, remove and clear methods each edit an internal
 * list and notify right away. msgCount controls the badge on the first item only.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.Shortcut;

import java.util.ArrayList;
import java.util.List;

public class OperationShortcutAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * The adapter owns this list; callers change it only through the methods below.
	 */
	private List<Shortcut> data = new ArrayList<Shortcut>();
	/**
	 * A value of 0 hides the badge; setMsgCount does not notify, so the new value shows on the
	 * next bind.
	 */
	private int msgCount = 0;

	public OperationShortcutAdapter(Context context)
	{
		this.context = context;
	}

	/**
	 * Removing by index shifts all later items down by one, so any position remembered from before
	 * the call may now point at a different shortcut.
	 */
	public void remove(int location)
	{
		data.remove(location);
		notifyDataSetChanged();
	}

	public void clear()
	{
		data.clear();
		notifyDataSetChanged();
	}

	public void add(Shortcut object)
	{
		data.add(object);
		notifyDataSetChanged();
	}

	public void add(int location, Shortcut object)
	{
		data.add(location, object);
		notifyDataSetChanged();
	}

	public void addAll(List<Shortcut> list)
	{
		data.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		Shortcut item = (Shortcut) getItem(position);
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.operation_shortcut_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.shortcut_name);
			holder.pic = (ImageView) convertView.findViewById(R.id.shortcut_img);
			holder.numView = (TextView) convertView.findViewById(R.id.numText);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();

		}
		// The badge is hidden first on every bind, because a recycled view may still be showing a
		// badge from position 0.
		holder.numView.setVisibility(View.GONE);
		// Only the first shortcut ever shows the count. For example, with msgCount 3, row 0 shows
		// "3" and every other row shows no badge.
		if (position == 0 && msgCount != 0)
		{
			holder.numView.setVisibility(View.VISIBLE);
			holder.numView.setText(msgCount + "");
		}
		holder.name.setText(item.getName());
		// picname must be the name of a drawable in the com.galrirex.fund package. The id is looked
		// up by name on every bind.
		int drawableId = context.getResources().getIdentifier(item.getPicname(),"drawable", "com.galrirex.fund");
		holder.pic.setImageResource(drawableId);
		return convertView;
	}

	private static class ViewHolder
	{
		TextView name;
		ImageView pic;
		TextView numView;
	}

	public int getMsgCount()
	{
		return msgCount;
	}

	public void setMsgCount(int msgCount)
	{
		this.msgCount = msgCount;
	}

}
