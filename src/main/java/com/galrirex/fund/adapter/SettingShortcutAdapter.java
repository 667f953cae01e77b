/*
 * Lists shortcut settings from the xUtils database. Each row lets the user toggle a shortcut's
 * visibility and reorder rows by drag and drop. data holds the rows shown. Both onClick and
 * onItemDrop first change data and then write the change to the matching database record, which
 * they load with findById. getDragHandler gives the list widget the id of the drag handle view.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.galrirex.fund.R;
import com.galrirex.fund.domain.Shortcut;
import com.galrirex.fund.widget.DragNDropListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingShortcutAdapter extends BaseAdapter implements
		DragNDropAdapter, View.OnClickListener {
	private List<Shortcut> data;
	private Context context;
	private DbUtils db;
	int mHandler;

	public SettingShortcutAdapter(Context context) {

		data = new ArrayList<Shortcut>();
		this.context = context;
	  mHandler = R.id.move;
		db = DbUtils.create(context);
		
	
	}

	public void remove(int location) {
		data.remove(location);
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	public void add(Shortcut object) {
		data.add(object);
		notifyDataSetChanged();
	}

	public void add(int location, Shortcut object) {
		data.add(location, object);
		notifyDataSetChanged();

	}

	public void addAll(List<Shortcut> list) {
		data.addAll(list);
		notifyDataSetChanged();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	public int getCount() {

		return data.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Shortcut item = (Shortcut) getItem(position);
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.setting_shortcut_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.shortcut_name);
			holder.pic = (ImageView) convertView.findViewById(R.id.shortcut_pic);
			holder.show = (ImageView) convertView.findViewById(R.id.shortcut_show);
			holder.show.setOnClickListener(this);
			// The position is written on every bind, in both branches, so that onClick reads the
			// row the recycled view shows now.
			holder.show.setTag(Integer.valueOf(position));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.show.setTag(Integer.valueOf(position));
		}

		holder.name.setText(item.getName());
		if (item.getShow() == 1) {
			holder.show.setImageResource(R.drawable.addon);
		} else {
			holder.show.setImageResource(R.drawable.addoff);
		}
		// The icon is looked up by resource name in the app package. getIdentifier returns 0 when
		// no drawable of that name exists.
		int drawableId = context.getResources().getIdentifier(item.getPicname(), "drawable", "com.galrirex.fund");
		holder.pic.setImageResource(drawableId);
		// The row whose icon is "ink01dingyue" hides its toggle, so the user cannot switch it off
		// here.
		if ("ink01dingyue".equalsIgnoreCase(item.getPicname())) {
			holder.show.setVisibility(View.GONE);
		}else{
			holder.show.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private static class ViewHolder {

		ImageView pic;
		TextView name;
		ImageView show;

	}

	@Override
	public void onItemDrag(DragNDropListView parent, View view, int position,
			long id) {

	}

	@Override
	public void onItemDrop(DragNDropListView parent, View view,
			int startPosition, int endPosition, long id) {

		// Only the two end rows are exchanged and the rows between them keep their places.
		// Dragging from 0 to 3 swaps items 0 and 3 and leaves 1 and 2 unchanged.
		Shortcut start = data.get(startPosition);
		Shortcut end = data.get(endPosition);

		try {
			Shortcut dbstart = db.findById(Shortcut.class, start.getId());
			Shortcut dbend = db.findById(Shortcut.class, end.getId());
			// The order is kept as orderid in the database. The two records exchange their orderid
			// values so the stored order matches the swapped list.
			int startid = dbstart.getOrderid();
			int endid = dbend.getOrderid();

			dbstart.setOrderid(endid);
			dbend.setOrderid(startid);
			db.saveOrUpdate(dbstart);
			db.saveOrUpdate(dbend);
			
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The list is swapped even when the database write threw, and the exception is only
		// printed.
		Collections.swap(data, startPosition, endPosition);
		notifyDataSetChanged();

	}

	public int getDragHandler() {

		return R.id.move;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shortcut_show:

			int position = (Integer) v.getTag();
			Shortcut item = (Shortcut) getItem(position);
			// The in-memory item and the database record are each flipped from their own current
			// value, not copied from one another. They stay equal only if they were equal before
			// the tap.
			if (item.getShow() == 1) {
				item.setShow(0);

			} else {
				item.setShow(1);

			}
			notifyDataSetChanged();
			try {
				Shortcut dbitem = db.findById(Shortcut.class, item.getId());
				if (dbitem.getShow() == 1) {
					dbitem.setShow(0);
					db.saveOrUpdate(dbitem);
				} else {
					dbitem.setShow(1);
					db.saveOrUpdate(dbitem);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}

}
