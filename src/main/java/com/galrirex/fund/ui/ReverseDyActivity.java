/*
 * Lets a user who follows exactly two funds swap one for the fund passed in the intent. onCreate
 * reads that fund's id and profit and fetches the current funds, and initData builds three rows:
 * the new fund unchecked and the two current ones checked. Taps toggle rows while keeping at most
 * two checked, and dyCount holds that count. Leaving through back runs getDyCount, which may call
 * cancelSub to drop both old subscriptions and then, once that succeeds, submitSubscribe for the
 * checked set. A receiver that is live only between onResume and onPause can also start cancelSub.
 */
package com.galrirex.fund.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.chart.utils.Util;
import com.galrirex.fund.R;
import com.galrirex.fund.data.MyFundInfoRequest;
import com.galrirex.fund.data.MyFundInfoResponse;
import com.galrirex.fund.data.RepealSubscribeRequest;
import com.galrirex.fund.data.RepealSubscribeResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.SubscribeRequest;
import com.galrirex.fund.data.SubscribeResponse;
import com.galrirex.fund.domain.MyFundInfo;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReverseDyActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private String TAG = this.getClass().getSimpleName();

	private ListView mListView;
	private MyReverseAdapter mAdapter;
	private List<MyReverse> mList = new ArrayList<MyReverse>();
	/**
	 * Starts at 2 because both current subscriptions begin checked, and refreshOneItem raises or
	 * lowers it with each toggle.
	 */
	private int dyCount = 2;
	private int fundid = 0;
	private double profit = 0.00;
	/**
	 * Comma-joined ids of the checked rows, built in getDyCount; it keeps its previous value (null
	 * at first) when no row is checked.
	 */
	private String fundids;
	private ReverseReceiver receiver;
	/**
	 * The two ids subscribed when the list loaded, such as "12,34"; cancelSub always sends this
	 * pair.
	 */
	private String yfundids;
	private final int PAGE_SIZE = 10;
	/**
	 * Stays true until the user unchecks a row, so the new fund can be checked only after a slot
	 * is freed.
	 */
	private boolean isNochecked = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reverse_dy_layout);
		getDataFromIntent();
		initView();
		loadNetData(0);
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText("重新订阅");
		findViewById(R.id.back).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.listview);
		mAdapter = new MyReverseAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	private void getDataFromIntent() {
		// getExtras() must be non-null here, and curprofit defaults to 0.0 when it is absent.
		fundid = getIntent().getExtras().getInt("fundid", 0);
		profit = getIntent().getExtras().getDouble("curprofit");
	}

	private void loadNetData(int minId) {
		MyFundInfoRequest req = new MyFundInfoRequest();
		req.setMinid(minId);
		req.setPagesize(PAGE_SIZE);
		NetworkTask task = new NetworkTask(this, req,
				new MyFundInfoResponse(), new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						// On a failure or a missing model, initData is not called and the list
						// stays empty.
						if (result.isSucc()) {
							MyFundInfoResponse res = (MyFundInfoResponse) result;
							if (res.getModel() != null) {
								initData(res.getModel().getFund());
							}
						}

					}
				});
		task.execute();
	}

	private void initData(List<MyFundInfo.Fund> list) {
		// Rows are built only when exactly two funds come back. Otherwise the list stays empty,
		// and leaving just finishes, because no id is checked.
		if (null != list && list.size() == 2) {
			StringBuffer sb = new StringBuffer();
			sb.append(list.get(0).getFundid())
					.append(",").append(list.get(1).getFundid());
			yfundids = sb.toString();
			// Row order matters, because getDyCount reads rows 1 and 2 as the original
			// subscriptions.
			for (int m = 0; m < 3; m++) {
				MyReverse reverse = new MyReverse();
				// 未订阅的
				if (m == 0) {
					reverse.setFundid(fundid);
					reverse.setCurrentprofit(profit);
					reverse.setChecked(0);
				} else if (m == 1) {
					reverse.setFundid(list.get(0).getFundid());
					reverse.setCurrentprofit(list.get(0).getProfitrate());
					reverse.setChecked(1);
				} else {
					reverse.setFundid(list.get(1).getFundid());
					reverse.setCurrentprofit(list.get(1).getProfitrate());
					reverse.setChecked(1);
				}
				mList.add(reverse);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		receiver = new ReverseReceiver();
		// On API 33 and later the receiver is registered as not exported, so broadcasts from other
		// apps do not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, new IntentFilter("NO_DING_YUE"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter("NO_DING_YUE"));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Matches the registration in onResume, so each resume's fresh receiver is released here.
		unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			getDyCount();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back never finishes directly; getDyCount decides whether to finish, prompt or send
		// requests.
		getDyCount();
	}

	private class MyReverseAdapter extends BaseAdapter {
		private Context context;

		private MyReverseAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Row 0 is the new fund, with a blue label, and the others have gray labels. A checked row
		 * of either kind shows the currently-subscribed label instead, and the mark image reflects
		 * the checked state.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.reverse_dy_list_item, null);
			}
			MyReverse reverse = (MyReverse) getItem(position);
			// 准备订阅部分
			if (position == 0) {
				((TextView) convertView.findViewById(R.id.sub_tip))
						.setText("准备订阅");
				// 已经订阅
				if (reverse.getChecked() == 1) {
					((TextView) convertView.findViewById(R.id.sub_tip))
							.setText("当前已订阅");
				}
				((TextView) convertView.findViewById(R.id.sub_tip))
						.setTextColor(context.getResources().getColor(
								R.color.text_color_blue));
			} else {
				((TextView) convertView.findViewById(R.id.sub_tip))
						.setText("已订阅的");
				// 已经订阅
				if (reverse.getChecked() == 1) {
					((TextView) convertView.findViewById(R.id.sub_tip))
							.setText("当前已订阅");
				}
				((TextView) convertView.findViewById(R.id.sub_tip))
						.setTextColor(context.getResources().getColor(
								R.color.text_color_gray));
			}

			if (reverse.getChecked() == 0) {
				((ImageView) convertView.findViewById(R.id.choice_mark))
						.setImageResource(R.drawable.addoff);
			} else {
				((ImageView) convertView.findViewById(R.id.choice_mark))
						.setImageResource(R.drawable.addon);
			}

			// The logo is found by resource name, so fund id 7 maps to the drawable "no7" in the
			// app package.
			int drawableId = context.getResources().getIdentifier(
					"no" + reverse.getFundid(), "drawable",
					"com.galrirex.fund");
			((ImageView) convertView.findViewById(R.id.fundId))
					.setImageResource(drawableId);

			((TextView) convertView.findViewById(R.id.profit_feature))
					.setText(Html.fromHtml(Util.dealPercent(reverse
							.getCurrentprofit())));
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView,
			int position, long id) {
		refreshOneItem(mList.get(position));
	}

	/**
	 * 汇总已选操盘手，按订阅数决定提示、取消订阅或直接退出
	 */
	private void getDyCount() {
		// Collects the checked ids: rows 3 and 8 checked give "3,8,", and cutting at the last
		// comma yields "3,8".
		int size = mList.size();
		StringBuffer sb = new StringBuffer();
		for (int m = 0; m < size; m++) {
			MyReverse reverse = mList.get(m);
			int checked = reverse.getChecked();
			if (checked == 1) {
				sb.append(reverse.getFundid());
				sb.append(",");
			}
		}
		String res = sb.toString();
		if (!TextUtils.isEmpty(res))
			fundids = sb.toString().substring(0,
					sb.toString().lastIndexOf(","));
		Log.i(TAG, "订阅操盘手" + dyCount + "个");
		Log.i(TAG, "订阅操盘手[" + fundids + "]");
		if (NetworkHelper.isNetworkAvailable(this)) {
			// With one slot free, the user is prompted through a dialog given a "NO_DING_YUE"
			// intent instead of the selection being saved now.
			if (dyCount == 1) {
				Intent intent = new Intent("NO_DING_YUE");
				showDialog7("您只订阅了一个操盘手，还可以再定一个哦！",
						intent, true, "不订阅了", "继续订阅");
			} else {
				if (!TextUtils.isEmpty(fundids)) {
					// Padding both sides with commas makes each id match exactly, since ",13,8,"
					// does not contain ",3,". The cancel starts when either original fund is no
					// longer checked; if both still are, the screen simply closes.
					if (!("," + fundids + ",").contains(","
							+ mList.get(1).getFundid() + ",")
							|| !("," + fundids + ",").contains(","
									+ mList.get(2).getFundid() + ",")) {
						cancelSub();
					} else {
						finish();
					}
				} else {
					finish();
				}
			}
		} else {
			// When offline, the selection is dropped and the screen closes without any request.
			finish();
		}

	}

	/**
	 * 单击操盘手
	 * 
	 * @param reverse
	 */
	private void refreshOneItem(MyReverse reverse) {
		if (reverse.getChecked() == 0) {
			// A row can be checked only after some uncheck and while fewer than two are checked,
			// so at most two rows are ever checked.
			if (!isNochecked && dyCount < 2) {
				reverse.setChecked(1);
				dyCount = dyCount + 1;
			}
		} else {
			reverse.setChecked(0);
			dyCount = dyCount - 1;
			isNochecked = false;
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 提交订阅
	 */
	private void submitSubscribe() {
		// When fundids is null or empty, nothing is sent and the activity stays open.
		if(!TextUtils.isEmpty(fundids)){
			Log.i(TAG, "调用了订阅接口");
			SubscribeRequest req = new SubscribeRequest();
			User user = new User();
			user.setIds(fundids);
			req.setUser(user);
			NetworkTask task = new NetworkTask(this, req,
					new SubscribeResponse(), new NetworkTaskResponder() {

						@Override
						public void onPostExecute(Response result) {
							SubscribeResponse res = (SubscribeResponse) result;
							// On success, the checked count is stored under "dycount", and the
							// server's score notice is returned with RESULT_OK.
							if (result.isSucc()) {
								String scorenotice = res.getScorenotice();
								HashMap<String, String> m = new HashMap<String, String>();
								m.put("fundid", fundids);
								MobclickAgent.onEvent(ReverseDyActivity.this,
										"sub_fund", m);
								PreferencesUtil.putInt(ReverseDyActivity.this,
										"dycount", dyCount);
								Intent intent = new Intent();
								intent.putExtra("score", scorenotice);
								setResult(RESULT_OK, intent);
								finish();
							} else {
								// Only failures whose status ends in "004" and whose failedtype is
								// 6 are shown, as a dialog offering a dial action; other failures
								// are silent.
								if (result.getStatus().endsWith("004")) {
									int failedtype = res.getFailedtype();
									switch (failedtype) {
									case 6:
										Intent intent0 = new Intent(
												Intent.ACTION_DIAL,
												Uri.parse("tel:020-00000000"));
										showDialog5(res.getFailedmsg(),
												intent0, true, "致电拨打");
										break;

									default:
										break;
									}

								}
							}

						}
					});
			task.execute();
		}
		
	}

	/**
	 * 取消订阅
	 */
	private void cancelSub() {
		Log.i(TAG, "调用了取消订阅接口");
		// Always repeals the pair loaded at the start, so a fund that stays checked is dropped and
		// then re-added by submitSubscribe.
		RepealSubscribeRequest req = new RepealSubscribeRequest();
		User user = new User();
		user.setIds(yfundids);
		req.setUser(user);
		NetworkTask task = new NetworkTask(this, req,
				new RepealSubscribeResponse(), new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						RepealSubscribeResponse res = (RepealSubscribeResponse) result;
						if (result.isSucc()) {
							// Subscribing is chained after a successful cancel, so the two
							// requests never overlap.
							submitSubscribe();
						} else {
							if (result.getStatus().endsWith("004")) {
								showDialog(res.getFailedmsg());
							}
						}

					}
				});
		task.execute();
	}

	/**
	 * One list row, where checked is 1 when selected and 0 otherwise.
	 */
	private class MyReverse {
		private int fundid;
		private double currentprofit;
		private int checked;

		public int getFundid() {
			return fundid;
		}

		public void setFundid(int fundid) {
			this.fundid = fundid;
		}

		public double getCurrentprofit() {
			return currentprofit;
		}

		public void setCurrentprofit(double currentprofit) {
			this.currentprofit = currentprofit;
		}

		public int getChecked() {
			return checked;
		}

		public void setChecked(int checked) {
			this.checked = checked;
		}

	}

	private class ReverseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// Reacts only to the "NO_DING_YUE" action, the one getDyCount puts in its
				// one-subscription prompt.
				if ("NO_DING_YUE".equals(intent.getAction())) {
					cancelSub();
				}
			}
		}

	}

}
