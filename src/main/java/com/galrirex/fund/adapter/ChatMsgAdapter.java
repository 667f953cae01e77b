/*
 * Keeps a list of Chat messages and renders each one as a left bubble with a fund avatar when the
 * sender type is 0, or as a right bubble otherwise. Every add, addAll and clear call notifies the
 * list, but setData does not. A time label appears on the first message and on any message for
 * which TimeUtils.compareTime returns false against the message before it, using the three-minute
 * window.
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
import com.galrirex.fund.domain.Chat;
import com.galrirex.fund.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgAdapter extends BaseAdapter {
	private List<Chat> data;
	private Context mContext;
	/**
	 * 3 * 60 * 1000 = 180000 milliseconds, the window passed to TimeUtils.compareTime.
	 */
	private static final int TIEM_SUSTAINED = 3 * 60 * 1000;

	public ChatMsgAdapter(Context context) {
		super();
		mContext = context;
		data = new ArrayList<Chat>();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addAll(List<Chat> list) {
		data.addAll(list);
		notifyDataSetChanged();
	}

	public void addAll(int location, List<Chat> list) {
		data.addAll(location, list);
		notifyDataSetChanged();
	}

	public void add(Chat item) {
		data.add(item);
		notifyDataSetChanged();
	}

	public void add(List<Chat> items) {
		data.addAll(items);
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	public void add(int location, Chat item) {
		data.add(location, item);
		notifyDataSetChanged();
	}

	public List<Chat> getData() {
		return data;
	}

	/**
	 * Swaps in the caller's list without calling notifyDataSetChanged, so the new data shows only
	 * after a later notify.
	 */
	public void setData(List<Chat> data) {
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused: a fresh left or right layout is inflated on every call.
		Chat chat = (Chat) getItem(position);

		View view = null;
		TextView tvTime = null;
		if (chat.getSendertyp() == 0) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.chat_item_left, null);
			tvTime = (TextView) view.findViewById(R.id.tv_time_chatonline);
			TextView msgLeft = (TextView) view.findViewById(R.id.chat_content);
			msgLeft.setText(chat.getMessage());

			int imageid = chat.getFundid();
			// The avatar drawable name joins a prefix and the fund id; for example, fund id 7
			// gives communicationto7, which is looked up in the app's own package.
			String imageName = "communicationto" + imageid;
			int imageresid = mContext.getResources().getIdentifier(imageName,
					"drawable", mContext.getPackageName());

			ImageView img = (ImageView) view.findViewById(R.id.img_head);
			img.setImageResource(imageresid);
		} else {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.chat_item_right, null);
			tvTime = (TextView) view.findViewById(R.id.tv_time_chatonline);
			TextView msgRight = (TextView) view
					.findViewById(R.id.chat_content);

			msgRight.setText(chat.getMessage());
		}

		boolean isShowTime;
		if (position == 0) {
			isShowTime = true;
		} else {
			String lastMsgTime = ((Chat) getItem(position - 1))
					.getCreatedtime();
			if (!TimeUtils.compareTime(chat.getCreatedtime(), lastMsgTime,
					TIEM_SUSTAINED))
				isShowTime = true;
			else
				isShowTime = false;
		}

		if (isShowTime) {
			tvTime.setText(TimeUtils.getTimeString(chat.getCreatedtime()));
			tvTime.setVisibility(View.VISIBLE);
		}

		return view;
	}
}
