/*
 * Binds in-site notification items (NotifiData) into RecyclerView rows, with no header or footer
 * views. Each bind sets title and summary, greys both when the "config" SharedPreferences mark the
 * item as read, shows a date header only above the first item of each day, and styles a badge by
 * subtype. A row click works only once a NotificationLister has been set: it calls the listener,
 * greys the row, records the item as read through saveData, then opens a screen chosen by the
 * item's client type.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.bean.NotifiData;
import com.galrirex.fund.ui.activity.caozuo.OperationDetailActivity_;
import com.galrirex.fund.ui.activity.interact.InvitationActivity_;
import com.galrirex.fund.ui.activity.ticai.NewsDetailActivity_;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.TimeUtils;

/**
 * 站内消息的adapter
 */
public class MyRecyViewAdapter extends BaseRecyclerMultipleItemAdapter<NotifiData> {

	private Context context;
	private String time;
	/**
	 * Last numeric objectid seen on a client type 1002 item; the subtype 1000 badge reads it, so
	 * it stays 0 until such an item is bound and otherwise keeps the value from an earlier bind.
	 */
	int caopian_id = 0;
	int clienttype;
	public NotificationLister notificationLister;
	int id_number = -1;
	/**
	 * Default value for the read-state lookup; -1 unless setIsPosition changes it, and a change
	 * only affects rows bound afterwards.
	 */
	int isPosition = -1;
	int id;
	int id2;
	String url;
	boolean is_ok;
	String id3;
	private static final int MODE_PRIVATE= 0;
	String time1;

	public MyRecyViewAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 标记
	 * 
	 * @param isPosition
	 */
	public void setIsPosition(int isPosition) {
		this.isPosition = isPosition;
	}

	/**
	 * 点击的接口
	 * 
	 * @param notificationLister
	 */
	public void setNotificationLister(NotificationLister notificationLister) {
		this.notificationLister = notificationLister;

	}

	public interface NotificationLister {
		void onitemClick(View v, int position);

	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
		// Returns null: this adapter builds no header view.
		return null;
	}

	@Override
	public MyViewHolder onCreateContentView(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_notification, parent, false);
		MyViewHolder my = new MyViewHolder(view);
		return my;
	}

	@Override
	public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
		return null;
	}

	@Override
	public int getContentItemCount() {
		// A null data list counts as zero rows.
		return getDataList() != null ? getDataList().size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		final MyViewHolder myviewHolder = (MyViewHolder) holder;
		final NotifiData data = getItemData(position);
		myviewHolder.content.setText(data.getSummary());
		myviewHolder.title.setText(data.getTitle());
		time = TimeUtils.dealTime2HHmm(data.getCreatedtime());

		switch (data.getClienttype()) {
		case 1002:
			// Integer.valueOf throws NumberFormatException when objectid is not a decimal integer,
			// which ends the bind.
			caopian_id = Integer.valueOf(data.getObjectid());
			break;
		default:
			break;
		}
		SharedPreferences sp = context.getSharedPreferences("config",
				context.MODE_PRIVATE);
		// saveData stores key "content"+id with the id itself as value, so a match means the item
		// was clicked: clicking id 57 stores content57=57, which reads back as 57. An unclicked
		// item returns isPosition and is greyed only if that equals its id.
		id_number = sp.getInt("content" + data.getId(), isPosition);

		if (id_number == data.getId()) {
			// #B6B6B6 marks read rows and #434749 unread ones; both branches set a color, so a
			// recycled holder never keeps the previous row's color.
			myviewHolder.content.setTextColor(Color.parseColor("#B6B6B6"));
			myviewHolder.title
					.setTextColor(Color.parseColor("#B6B6B6"));
		} else {
			myviewHolder.content.setTextColor(Color.parseColor("#434749"));
			myviewHolder.title
					.setTextColor(Color.parseColor("#434749"));
		}
		myviewHolder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Without a listener the click does nothing: no read marking and no navigation.
				if (notificationLister != null) {
					notificationLister.onitemClick(myviewHolder.itemView,
							position);
					myviewHolder.content.setTextColor(Color.parseColor("#B6B6B6"));
					myviewHolder.title.setTextColor(Color
							.parseColor("#B6B6B6"));

					// Persisting the marker keeps the row grey on later binds, since the bind
					// reads it back from preferences.
					saveData(context,data.getId());
					is_ok = true;
					
					switch (data.getClienttype()) {
					// 1000 passes objectid as a URL; 1002 and 1003 parse it as an int, throwing if
					// it is not numeric; 1004 passes it as a stock code and as a one-element
					// array; any other type is only marked read.
					case 1000:
						
						url = data.getObjectid();
						NewsDetailActivity_.intent(context).url(url).start();
						break;
					//操盘室
					case 1002:
						// 操作详情
						id = Integer.valueOf(data.getObjectid());
						OperationDetailActivity_.intent(context).fundId(id).start();
						break;
					//邀请
					case 1003:
						id2 = Integer.valueOf(data.getObjectid());

						Intent intent = new Intent(context,
								InvitationActivity_.class);
						intent.putExtra("notification_id", id2);
						context.startActivity(intent);
						break;
					//个股情况
					case 1004:
						id3 = data.getObjectid();
						Intent intents = new Intent(context,
								StockSituationActivity.class);
						intents.putExtra("stockcode", id3);
						intents.putExtra("stocknoarray", new String[] { id3 });
						context.startActivity(intents);
						break;
					default:
						break;
					}
				}

			}
		});
		//同一天的消息只显示一次日期标题
		time1 = TimeUtils.dealTime2MMdd(data.getCreatedtime());
		// The first row always shows the date header; a later row hides it when its
		// TimeUtils.dealTime2MMdd string equals the previous item's, so two items from the same
		// day show it only above the first.
		if (position == 0) {
			myviewHolder.layout.setVisibility(View.VISIBLE);
			myviewHolder.time_title
					.setText(time1);
		} else {
			if (time1
					.equals(TimeUtils.dealTime2MMdd(getItemData(position - 1)
							.getCreatedtime()))) {
				myviewHolder.layout.setVisibility(View.GONE);
			} else {
				myviewHolder.layout.setVisibility(View.VISIBLE);
				myviewHolder.time_title.setText(time1);

			}
		}
		// Subtypes not listed leave header, theme text and background as the recycled holder last
		// had them.
		switch (data.getSubtype()) {
		case 1000:
			LogUtils.i(TAG, "id是多少===================>" + caopian_id);
			myviewHolder.header.setText(caopian_id + " 号");
			myviewHolder.tv_theme.setText("NO." + caopian_id);
			myviewHolder.layout_background.setBackgroundColor(Color
					.parseColor("#fe635b"));
			break;
		case 1002:
			myviewHolder.header.setText("消息");
			myviewHolder.layout_background.setBackgroundColor(Color
					.parseColor("#fe925e"));
			myviewHolder.tv_theme.setText("NEWS");
			break;
		case 1022:
			myviewHolder.header.setText("消息");
			myviewHolder.tv_theme.setText("NEWS");
			myviewHolder.layout_background.setBackgroundColor(Color
					.parseColor("#fe925e"));
			break;
		case 1023:
			myviewHolder.header.setText("互动");
			myviewHolder.tv_theme.setText("Interact");
			myviewHolder.layout_background.setBackgroundColor(Color
					.parseColor("#ffcd62"));
			break;
		default:
			break;
		}

	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView content;
		TextView title;
		LinearLayout layout_content;
		TextView time_title;
		TextView header;
		TextView tv_theme;
		LinearLayout layout;
		RelativeLayout layout_background;

		public MyViewHolder(View itemView) {
			super(itemView);
			layout_content = (LinearLayout) itemView
					.findViewById(R.id.layout_content);
			layout = (LinearLayout) itemView.findViewById(R.id.rl_title);
			header = (TextView) itemView.findViewById(R.id.tv_header);
			content = (TextView) itemView.findViewById(R.id.tv_content);
			title = (TextView) itemView.findViewById(R.id.tv_title);
			time_title = (TextView) itemView.findViewById(R.id.fragment_time);
			tv_theme = (TextView) itemView.findViewById(R.id.tv_theme);
			layout_background = (RelativeLayout) itemView
					.findViewById(R.id.layou_background);

		}

	}

	/**
	 * commit writes synchronously on the caller's thread, here the click handler.
	 */
	private void saveData(Context context, int id) {
		SharedPreferences sp = context.getSharedPreferences("config",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("content" + id, id);
		editor.commit();
	}

}
