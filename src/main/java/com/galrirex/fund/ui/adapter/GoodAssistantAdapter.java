/*
 * Shows a chat conversation from a list of Chat messages, using a left-hand layout with an avatar
 * for messages whose sender type is 0 and a right-hand layout for all others. A message's time is
 * shown for the first message, or when TimeUtils.compareTime with a three-minute window returns
 * false for it and the previous message. The add, addAll and clear methods change the list and
 * notify the view, while setData swaps the list without notifying.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.bean.Chat;
import com.galrirex.fund.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodAssistantAdapter extends BaseAdapter{
	private List<Chat> data;
	private Context mContext;
	/**
	 * 3 * 60 * 1000 = 180000 milliseconds, the window passed to TimeUtils.compareTime.
	 */
	private static final int TIEM_SUSTAINED = 3 * 60 * 1000;
	public GoodAssistantAdapter(Context context) {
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

	public void addAll(List<Chat> list){
		data.addAll(list);
		this.notifyDataSetChanged();
	}
	/**
	 * location must lie within 0..size, or ArrayList throws IndexOutOfBoundsException.
	 */
	public void addAll(int location,List<Chat> list){
		data.addAll(location,list);
		this.notifyDataSetChanged();
	}
	public void add(Chat item){
		data.add(item);
		this.notifyDataSetChanged();
	}
	public void add(List<Chat> items){
		data.addAll(items);
		this.notifyDataSetChanged();
	}
	public void clear(){
		data.clear();
		this.notifyDataSetChanged();
	}
	public void add(int location,Chat item){
		data.add(location,item);
		this.notifyDataSetChanged();
	}
	/**
	 * Returns the live list rather than a copy, so changes made through it reach the view only
	 * after notifyDataSetChanged.
	 */
	public List<Chat> getData() {
		return data;
	}
	/**
	 * Swaps the backing list without notifying the view, so callers must call notifyDataSetChanged
	 * themselves.
	 */
	public void setData(List<Chat> data) {
		this.data = data;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so each call inflates a fresh row and its time label starts
		// in its layout's default state; it only ever needs to be made visible, never hidden.
		Chat msg = (Chat) getItem(position);
		View view = null;
		boolean isShowTime = false;
		TextView msgRigh;
		TextView tvTime ;
		if (msg.getSendertype() == 0) {

			view = LayoutInflater.from(mContext).inflate(R.layout.chat_item_left, null);
			tvTime = (TextView) view.findViewById(R.id.tv_time_left_chatonline);
			TextView msgLeft = (TextView) view.findViewById(R.id.chat_left_content);
			msgLeft.setText(msg.getMessage()); 
			int imageid = msg.getFundid();// 头像按 fundid 取本地资源
			String imageName="communicationto"+imageid;
			// The avatar is looked up by drawable name from fundid, e.g. fundid 7 gives
			// communicationto7; an unknown name yields resource id 0.
			int imageresid=mContext.getResources().getIdentifier(imageName, "drawable",mContext.getPackageName());
			ImageView img=(ImageView) view.findViewById(R.id.img_head);
			img.setImageResource(imageresid);	
		} else {// 我发送的信息

			view = LayoutInflater.from(mContext).inflate(R.layout.chat_item_right, null);
			tvTime = (TextView) view.findViewById(R.id.tv_time_righ_chatonline);
			msgRigh = (TextView) view.findViewById(R.id.chat_righ_content);
			msgRigh.setText(msg.getMessage());

		}
		if (position == 0) {// 如果为第一个，则是要显示相应的时间的
			isShowTime = true;
		} else {

			// Compares this message's time with the previous message's using the three-minute
			// window, and the time is shown only when compareTime returns false.
			String lastMsgTime =  ((Chat) getItem(position - 1)).getCreatedtime();
			isShowTime = !TimeUtils.compareTime(msg.getCreatedtime(), lastMsgTime, TIEM_SUSTAINED);
		}
		if (isShowTime) {
			tvTime.setText(TimeUtils.getTimeString(msg.getCreatedtime()));
			tvTime.setVisibility(View.VISIBLE);
		}

		return view;
	}
}
