/*
 * Lists all funds in two tabs, one sorted by income (sorttype 1) and one by style (sorttype 2),
 * each with its own ListView and adapter, and the radio group swaps which list is visible. Rows
 * open a fund detail screen when tapped. Subscribe and unsubscribe are not started from the lists
 * directly but by a broadcast with action "subscribefundactivity" carrying an AllFundInfo, which
 * is received only between onResume and onPause. Each result updates both adapters and adjusts a
 * "dycount" preference that the receiver later reads to decide whether to subscribe or open
 * ReverseDyActivity.
 */
package com.galrirex.fund.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.SubscribeFundAdapter2;
import com.galrirex.fund.data.AllFundDataRequest;
import com.galrirex.fund.data.AllFundDataResponse;
import com.galrirex.fund.data.RepealSubscribeRequest;
import com.galrirex.fund.data.RepealSubscribeResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.SubscribeRequest;
import com.galrirex.fund.data.SubscribeResponse;
import com.galrirex.fund.domain.AllFundInfo;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SubscribeFundActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Sent as the request's sorttype and reused in the callback to pick which adapter gets the
	 * data.
	 */
	private static final int SORT_TYPE_INCOME = 1;
	private static final int SORT_TYPE_STYLE = 2;
	private MyBroadcast mMyBroadcast;
	private RadioGroup mRadioGroup;
	private ListView mListViewInCome;
	private ListView mListViewStyle;
	private SubscribeFundAdapter2 mAdapterInCome;
	private SubscribeFundAdapter2 mAdapterStyle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscribe_fund_activity);
		mMyBroadcast = new MyBroadcast();
		// Both adapters start empty and are filled only by the loadData callbacks.
		mAdapterInCome = new SubscribeFundAdapter2(this, new ArrayList<AllFundInfo>(),
				true);
		mAdapterStyle = new SubscribeFundAdapter2(this, new ArrayList<AllFundInfo>(),
				false);
		initView();
		setClickListener();
	}

	private void setClickListener() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.ib_why).setOnClickListener(this);
		mRadioGroup.setOnCheckedChangeListener(this);
	}

	private void initView() {
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_subscribe);

		mListViewInCome = (ListView) findViewById(R.id.lv_fund);
		mListViewInCome.setOnItemClickListener(this);
		mListViewInCome.setAdapter(mAdapterInCome);

		mListViewStyle = (ListView) findViewById(R.id.lv_fund_style);
		mListViewStyle.setOnItemClickListener(this);
		mListViewStyle.setAdapter(mAdapterStyle);

		// Both requests run at once; each callback refreshes only its own adapter, so the order
		// they return in does not matter.
		loadData(SORT_TYPE_INCOME);
		loadData(SORT_TYPE_STYLE);
	}

	private void submitSubscribe(final AllFundInfo fundinfo) {
		SubscribeRequest req = new SubscribeRequest();
		User user = new User();
		user.setIds(String.valueOf(fundinfo.getFundid()));
		req.setUser(user);
		NetworkTask networkTask = new NetworkTask(this, req, new SubscribeResponse(),
				new NetworkTaskResponder() {
					public void onPostExecute(Response result) {
						SubscribeResponse res = (SubscribeResponse) result;
						if (result.isSucc()) {
							String scorenotice = res.getScorenotice();
							if (!TextUtils.isEmpty(scorenotice)) {
								showCustomToast(scorenotice);
							}
							showDialog("订阅成功，我们会将此基金经理的操作即时推送给您！");

							// Both adapters are told, since the same fund can appear in both
							// lists.
							mAdapterInCome.notifySubscribe(fundinfo);
							mAdapterStyle.notifySubscribe(fundinfo);

							HashMap<String, String> m = new HashMap<String, String>();
							m.put("fundid", String.valueOf(fundinfo.getFundid()));
							MobclickAgent.onEvent(SubscribeFundActivity.this, "sub_fund", m);
							// Counts successful subscriptions; the receiver compares this value
							// with 2 before the next one.
							PreferencesUtil.putInt(SubscribeFundActivity.this, "dycount",
									PreferencesUtil.getInt(SubscribeFundActivity.this, "dycount") + 1);
						} else if (result.getStatus().endsWith("004")) {
							int failedtype = res.getFailedtype();
							Intent it;
							// Only failure type 6 offers a dialog with a dial action; other types
							// show nothing.
							switch (failedtype) {
							case 6:
								Uri data = Uri.parse("tel:000-00000000");
								it = new Intent(Intent.ACTION_DIAL, data);
								showDialog5(res.getFailedmsg(), it, true, "致电拨打");
								break;
							default:
								break;
							}
						}
					}
				});
		networkTask.execute();
	}

	private void cancelSub(final AllFundInfo fundinfo) {

		RepealSubscribeRequest req = new RepealSubscribeRequest();
		User user = new User();

		user.setIds(String.valueOf(fundinfo.getFundid()));
		req.setUser(user);
		NetworkTask networkTask = new NetworkTask(this, req,
				new RepealSubscribeResponse(), new NetworkTaskResponder() {
					public void onPostExecute(Response result) {
						RepealSubscribeResponse res = (RepealSubscribeResponse) result;
						if (result.isSucc()) {
							showCustomToast("取消订阅成功");
							// Undoes one count of dycount, the inverse of the increment in
							// submitSubscribe.
							PreferencesUtil.putInt(SubscribeFundActivity.this, "dycount",
									PreferencesUtil.getInt(SubscribeFundActivity.this,
											"dycount") - 1);
							mAdapterInCome.notifySubscribe(fundinfo);
							mAdapterStyle.notifySubscribe(fundinfo);
						} else if (result.getStatus().endsWith("004")) {
							showDialog(res.getFailedmsg());
						}
					}
				});
		networkTask.execute();
	}

	private void loadData(final int sorttype) {
		AllFundDataRequest req = new AllFundDataRequest();
		req.setSorttype(sorttype);
		NetworkTask networkTask = new NetworkTask(this, req, new AllFundDataResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							AllFundDataResponse resp = (AllFundDataResponse) result;
							// An empty result keeps whatever the adapter already shows.
							if (resp.getData().size() > 0) {
								if (sorttype == SORT_TYPE_INCOME) {
									mAdapterInCome.refresh(resp.getData());
								} else {
									mAdapterStyle.refresh(resp.getData());
								}
							}
						}
					}
				});
		networkTask.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so broadcasts are handled only while this
		// screen is in the foreground; on API 33 and later the receiver is registered as not
		// exported.
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("subscribefundactivity");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(mMyBroadcast, intentfilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(mMyBroadcast, intentfilter);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mMyBroadcast);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		Intent intent = new Intent(this, FundDetailActivity.class);
		// The item comes from whichever list was tapped, so both tabs share this handler.
		AllFundInfo info = (AllFundInfo) ((Adapter) parent.getAdapter())
				.getItem(position);
		intent.putExtra("fundid", info.getFundid());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ib_why:
			gotoActivity(WhySubscribeActivity.class);
			break;
		}
	}

	private void gotoActivity(Class<?> cls) {
		Intent it = new Intent(this, cls);
		startActivity(it);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Child 0 is treated as the income button and child 1 as the style button; the checked one
		// gets the blue background and white text, the other a transparent background and black
		// text.
		if (checkedId == R.id.rb_income) {
			mListViewInCome.setVisibility(View.VISIBLE);
			mListViewStyle.setVisibility(View.GONE);
			group.getChildAt(0).setBackgroundColor(
					getResources().getColor(R.color.bg_color_blue));
			group.getChildAt(1).setBackgroundColor(Color.TRANSPARENT);
			((RadioButton) group.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.text_color_white));
			((RadioButton) group.getChildAt(1)).setTextColor(getResources().getColor(
					R.color.text_color_black));
		} else {
			mListViewInCome.setVisibility(View.GONE);
			mListViewStyle.setVisibility(View.VISIBLE);
			group.getChildAt(1).setBackgroundColor(
					getResources().getColor(R.color.bg_color_blue));
			group.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
			((RadioButton) group.getChildAt(1)).setTextColor(getResources().getColor(
					R.color.text_color_white));
			((RadioButton) group.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.text_color_black));
		}
	}

	/**
	 * Toggles the fund in the broadcast: a subscribed fund is cancelled; an unsubscribed one is
	 * subscribed, except when dycount is exactly 2, where ReverseDyActivity is opened with the
	 * fund id and profit rate and this screen finishes. For example, after two counted
	 * subscriptions the next request goes to ReverseDyActivity instead of the server. Funds with
	 * id 0 or below are ignored.
	 */
	class MyBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent it) {
			if (it != null) {
				AllFundInfo info = (AllFundInfo) it.getExtras()
						.getSerializable("fundinfo");
				int fundId = info.getFundid();
				boolean isSubscribe = info.isIssubscribe();
				if (fundId > 0) {
					if (isSubscribe) {
						cancelSub(info);
					} else {
						if (PreferencesUtil.getInt(context, "dycount") == 2) {
							Intent intent = new Intent(context, ReverseDyActivity.class);
							intent.putExtra("fundid", info.getFundid());
							intent.putExtra("curprofit", info.getProfitrate());
							startActivity(intent);
							finish();
						} else {
							submitSubscribe(info);
						}
					}
				}
			}
		}
	}
}
