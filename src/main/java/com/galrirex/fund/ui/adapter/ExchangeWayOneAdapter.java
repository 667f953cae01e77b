/*
 * Lists exchange options, each a map with a flag and a howmuch score cost, against the user's
 * total score. getView shows a duration label derived from the flag and either an active or a
 * not-enough prompt, depending on whether the cost fits the total. It also attaches a
 * DuiHuanClickListener that opens a confirmation dialog when the score suffices. Confirming sends
 * a broadcast carrying the flag, and refresh updates both the rows and the total used by these
 * checks.
 */
package com.galrirex.fund.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.fund.R;

import java.util.List;
import java.util.Map;

public class ExchangeWayOneAdapter extends BaseAdapter {
	/**
	 * Duration labels, indexed by the result of the flag lookup in getTime.
	 */
	private String[] mTimes = { "7天", "1个月", "3个月" };
	private LayoutInflater mInflater;
	/**
	 * Stored by reference from the constructor, so refresh clears and fills the caller's own list.
	 */
	private List<Map<String, Integer>> mData;
	private Context mContext;
	private AlertDialog dialog;
	private boolean bool;
	/**
	 * Read at click time by DuiHuanClickListener as well as at bind time, so a total updated by
	 * refresh also governs listeners attached earlier.
	 */
	private int mTotalScore;

	public ExchangeWayOneAdapter(Context context, List<Map<String, Integer>> data, int totalScore) {
		super();
		mContext = context;
		mData = data;
		mInflater = LayoutInflater.from(mContext);
		mTotalScore = totalScore;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Map<String, Integer> getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.layout_duihuan_type_list_item, parent, false);
			viewHolder.tvDayTime = (TextView) convertView.findViewById(R.id.tv_one_longtime);
			viewHolder.tvJifen = (TextView) convertView.findViewById(R.id.tv_need_jifen);
			viewHolder.tvHandle = (TextView) convertView.findViewById(R.id.tv_handle_duihuan);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Map<String, Integer> map = getItem(position);
		viewHolder.tvDayTime.setText(getTime(map.get("flag")));
		// Each map needs both "flag" and "howmuch" keys, because unboxing a missing value throws
		// NullPointerException.
		int howmach = map.get("howmuch");
		viewHolder.tvJifen.setText(howmach + "分");
		// A cost equal to the total still counts as affordable, e.g. cost 500 with total 500 shows
		// the blue prompt; only a strictly larger cost shows the black not-enough text.
		if (howmach > mTotalScore) {
			viewHolder.tvHandle.setTextColor(mContext.getResources().getColor(
					R.color.text_color_black));
			viewHolder.tvHandle.setText("积分不够");
		} else {
			viewHolder.tvHandle.setTextColor(mContext.getResources().getColor(
					R.color.text_color_blue));
			viewHolder.tvHandle.setText("马上兑换 >");
		}
		// A new listener is made on each bind so that it captures this row's flag and cost,
		// replacing any listener left on a recycled view.
		viewHolder.tvHandle.setOnClickListener(new DuiHuanClickListener(
				map.get("flag"), howmach));
		return convertView;
	}

	/**
	 * With isfresh true the rows are replaced, with false the new rows are appended; the total
	 * score is updated either way.
	 */
	public void refresh(boolean isfresh, List<Map<String, Integer>> data, int totalScore) {
		mTotalScore = totalScore;
		if (isfresh) {
			mData.clear();
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Maps flags 101, 102 and 103 to indices 0, 1 and 2, e.g. 102 gives the 1个月 label; any other
	 * flag falls back to index 0.
	 */
	private String getTime(int tag) {
		int index = 0;
		switch (tag) {
		case 101:
			index = 0;
			break;
		case 102:
			index = 1;
			break;
		case 103:
			index = 2;
			break;
		}

		return mTimes[index];
	}

	/**
	 * Keeps the dialog in a field so the shared click handler can dismiss it. A click on either
	 * button dismisses it first, and only the confirm button sends an intent with action
	 * exchangebroadcast carrying the flag.
	 */
	public void showConfigDialog(final int flag) {
		View view = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_post_dialog, null);
		dialog = new AlertDialog.Builder(mContext).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView tipView = (TextView) view.findViewById(R.id.tipView);
		TextView post_login = (TextView) view.findViewById(R.id.post_login);
		TextView post_cancle = (TextView) view.findViewById(R.id.post_cancle);
		tipView.setText("您确定要兑换吗？");
		post_login.setText("确定");
		post_cancle.setText("取消");
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.post_login:
					Intent intent = new Intent("exchangebroadcast");
					intent.putExtra("flag", flag);
					mContext.sendBroadcast(intent);
					break;
				case R.id.post_cancle:
					bool = false;
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		};
		view.findViewById(R.id.post_login).setOnClickListener(onClickListener);
		view.findViewById(R.id.post_cancle).setOnClickListener(onClickListener);

	}

	class DuiHuanClickListener implements android.view.View.OnClickListener {
		private int needScore;
		private int flag;

		public DuiHuanClickListener(int flag, int needScore) {
			this.flag = flag;
			this.needScore = needScore;
		}

		@Override
		public void onClick(View v) {
			// Re-checks the cost against the current total, so tapping a row shown as not-enough
			// does nothing.
			if (needScore <= mTotalScore) {
				showConfigDialog(flag);
			}
		}
	};

	static class ViewHolder {
		TextView tvDayTime;
		TextView tvJifen;
		TextView tvHandle;
	}
}
