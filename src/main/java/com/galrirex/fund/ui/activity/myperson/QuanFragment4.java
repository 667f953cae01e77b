/*
 * Shows a stock's message feed in a list that starts at the bottom, loads it from the server under
 * tag "632", and keeps it current with a 10-second poll. A String posted on EventBus sets the
 * stock and starts both the first full load and the timer, and a Refresher event reloads from
 * scratch. Loads with min_id 0 replace the list and record the time window through refreshData,
 * while pull-down and poll loads set min_id 1 and merge rows through refreshList_add and
 * refreshData2. The timer, the pull-down handler and the response handler share min_id, time_type,
 * time_data, time_test and the two last_position flags, which each caller sets before it sends a
 * request.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.entity.QuanMessage;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.ticai.Refresher;
import com.galrirex.fund.ui.adapter.Quan_adapter;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanFragment4 extends BaseFragment implements NetResponseListener {
	private SwipeRefreshLayout mSwipeLayout;
	private RecyclerView recyclerview;
	LinearLayoutManager myLinearLayoutManager;
	private Quan_adapter adapter;
	private TimeCount time;
	/**
	 * Starts out holding the 20 blank rows from addData; each response then replaces it with that
	 * response's deserialized page, so it is not the adapter's full contents.
	 */
	private List<QuanMessage> mlist = new ArrayList<>();
	int last_position;
	int last_position_2;
	int min_id;
	String mintime;
	String maxtime;
	String mintime1;
	String maxtime1;
	String mintime_2;
	String maxtime_2;
	String maxtime_3;
	String maxtime_4;
	int time_test;
	int time_data;
	int time_type;// 请求的pagetype(0：下拉刷新,1：定时轮询)
	String mintime_3;
	String stockno;
	String stateCode;
	SuperRecyclerView superView;
	int test_number;
	int number_size;
	String refreashtime = "";
	int hasmore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registering here lets the onEventMainThread handlers receive the stock number and
		// Refresher events; onDestroy undoes it.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment is its own response listener, so every post made through Loaddata comes
		// back in dispatchResponseToUi.
		netManager = new NetManager(null, this, map);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.i(TAG, "后台开始刷新");
		// The timer is restarted only once a stock number has arrived, since every poll sends
		// stockno; cancelling before starting keeps a single countdown running when the fragment
		// returns.
		if (stockno != null) {
			time.cancel();
			time.start();
		}
	}

	@Override
	public void onStop() {
		LogUtils.i(TAG, "后台停止刷新");
		// Polling stops while the fragment is not visible and resumes from onResume.
		time.cancel();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		time.cancel();
		LogUtils.i(TAG, "后台停止刷新");
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// initWidget binds the adapter to the list, so the adapter has to be created first.
		initAdapter();
		initWidget();

	}

	private void Loaddata(String tag, String stockNo, String refreshTime) {

		// With no network nothing is posted, and the flags the caller set stay as they are.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(getActivity(),
					R.string.network_not_connected);
			return;
		} else {
			List<AParameter> list = AppUtils.CreateAparameters();
			list.add(new AParameter("stockno", stockNo));
			list.add(new AParameter("refreashtime", refreshTime));
			// pagetype is read from time_type when the request is sent, so callers set it first;
			// it stays 1 after a poll until the next pull-down sets it to 0.
			list.add(new AParameter("pagetype", time_type));
			list.add(new AParameter("pagesize", 20));
			netManager.httpPost(getActivity(), list, tag);
		}

	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_quan;
	}

	@Override
	public void initAdapter() {
		adapter = new Quan_adapter(getActivity());
	}

	@Override
	public void initWidget() {
		// One cycle lasts 10 seconds; onTick does nothing and onFinish sends a poll and restarts,
		// so a poll goes out about every 10 seconds.
		time = new TimeCount(10000, 1000);// 构造CountDownTimer对象
		mSwipeLayout = (SwipeRefreshLayout) getView().findViewById(
				R.id.swipeRefreshLayout);
		mSwipeLayout.setColorSchemeResources(R.color.bg_color_blue);
		mSwipeLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {

						if (NetWorkTypeUtils.isNetUnavailable()) {
							mSwipeLayout.setRefreshing(false);
							ToastHelper.showBottomInfo(getActivity(),
									R.string.network_not_connected);
							return;
						} else {
							// These flags mark a pull-down: the reply is merged, the request is
							// sent with pagetype 0, and new rows are inserted at the top instead
							// of appended.
							min_id = 1;
							time_type = 0;
							last_position_2 = 1;
							last_position = 1;
							// time_data is 0 until the first reply has been handled, so before
							// that no request goes out; both branches send mintime_2, the oldest
							// time recorded so far.
							if (time_data == 1) {
								LogUtils.i(TAG,
										"刷新时间1======================>"
												+ mintime_2);
								Loaddata("632", stockno, mintime_2);
							}
							if (time_data == 2) {
								LogUtils.i(TAG,
										"刷新时间2======================>"
												+ mintime_2);
								Loaddata("632", stockno, mintime_2);
							}
						}

					}
				});
		recyclerview = (RecyclerView) getView().findViewById(
				R.id.fragment1_recycler);
		recyclerview.setHasFixedSize(true);// 使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
		myLinearLayoutManager = new LinearLayoutManager(getActivity());
		// Stacking from the end keeps the last rows, at the bottom, in view.
		myLinearLayoutManager.setStackFromEnd(true);
		recyclerview.setLayoutManager(myLinearLayoutManager);
		adapter.setNotificationLister(new Quan_adapter.NotificationLister() {
			@Override
			public void onitemClick(View view, int position) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Tapping a row only hides the soft keyboard.
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

			}
		});
		recyclerview.setAdapter(adapter);
		addData();

	}

	private void addData() {
		// Fills the list with 20 empty rows, matching pagesize, before any data has loaded; the
		// first full load clears them through refreshList.
		for (int m = 0; m < 20; m++) {
			QuanMessage media = new QuanMessage();
			media.setContent("");
			media.setCreatedtime("");

			mlist.add(media);

		}
		adapter.addItems(mlist);
	}

	// 定义处理接收的方法
	public void onEventMainThread(String event) {
		stockno = event;
		// The timer first starts here, because a poll needs a stock number; min_id 0 makes the
		// reply replace the placeholder rows.
		time.start();
		LogUtils.i(TAG, "调用了" + stockno);
		min_id = 0;
		Loaddata("632", stockno, "");
	}

	public void onEventMainThread(Refresher refresher) {

		if (refresher.isRefresh()) {
			// An empty refresh time asks for the latest page, and min_id 0 makes the reply replace
			// the whole list.
			min_id = 0;
			myLinearLayoutManager.setStackFromEnd(true);
			Loaddata("632", stockno, "");

		}
	}

	@Override
	public void dispatchResponseToUi(final Response res, final String tag) {
		try {
			// The body is read and parsed on the calling thread, and only list and view changes
			// are posted to the UI thread; a reply without a data array throws JSONException and
			// is dropped.
			final String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			mlist = JsonHelper.deserializeList(json
					.getJSONArray("data").toString(), QuanMessage.class);
			number_size = mlist.size();
			LogUtils.i(TAG, "数据大小" + mlist.size());
			// Once the fragment is detached getActivity returns null and the reply is ignored.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if ("632".equals(tag)) {
							LogUtils.i(TAG, "min_id---------------------"
									+ min_id);

							// min_id is 1 after a pull-down or a timer poll, so those results are
							// merged. It is 0 after a new stock or a Refresher event, which
							// replace the list.
							if (min_id == 1) {
								LogUtils.i(TAG, "进来了--------------------");
								refreshList_add(mlist);
								refreshData2(json, Integer.valueOf(tag));
							} else {
								refreshList(mlist);
								refreshData(json, Integer.valueOf(tag));
							}

						}
					}
				});
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the status of this reply into stateCode. maxtime_3 falls back to
	 * maxtime_2 when the response's maxtime is empty, so the next poll still has a time to send.
	 */
	protected void refreshData2(JSONObject json, Integer code) {
		// Setting time_test to 2 switches later polls to maxtime_3, which this method keeps
		// filled.
		time_data = 2;
		time_test = 2;
		switch (code) {
		case 632:
			try {

				stateCode = NetStatusUtils.getStatusCode(json.getString("status"));
				mintime1 = json.getString("mintime");
				maxtime1 = json.getString("maxtime");

				if ("001".equals(stateCode)) {
					mSwipeLayout.setRefreshing(false);
				}

				if (!"".equals(mintime1)) {
					mintime_2 = mintime1;
				}
				// Example: a reply whose maxtime is "" after an earlier reply gave T leaves
				// maxtime_2 at T and copies T into maxtime_3.
				if (!"".equals(maxtime1)) {
					maxtime_2 = maxtime1;
					maxtime_3 = maxtime1;
				} else {
					maxtime_3 = maxtime_2;
				}

				LogUtils.i(TAG, "mintime第二次======================>" + mintime1);
				LogUtils.i(TAG, "maxtime第二次======================>" + maxtime1);
				// Any status other than "001" leaves the refresh spinner running and shows a
				// failure toast.
				if (!"001".equals(stateCode)) {
					ToastHelper.showBottomInfo(getActivity(), "请检查网络,刷新失败");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	protected void refreshData(JSONObject json, Integer code) {

		// After a full load time_test is 1, so the next poll sends the maxtime_2 recorded here.
		time_data = 1;
		time_test = 1;

		switch (code) {

		case 632:
			try {

				stateCode = NetStatusUtils.getStatusCode(json
						.getString("status"));
				mintime = json.getString("mintime");
				maxtime = json.getString("maxtime");

				if ("001".equals(stateCode)) {
					mSwipeLayout.setRefreshing(false);
				}

				// Empty times from the server never overwrite a stored one, so a bound changes
				// only when the server reports a new value.
				if (!"".equals(mintime)) {
					mintime_2 = mintime;
				}
				if (!"".equals(maxtime)) {
					maxtime_2 = maxtime;
				}
				LogUtils.i(TAG, "maxtime第一次======================>" + maxtime_2);
				LogUtils.i(TAG, "mintime第一次======================>" + mintime_2);
				if (!"001".equals(stateCode)) {
					ToastHelper.showBottomInfo(getActivity(), "请检查网络,刷新失败");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	protected void refreshList(List<QuanMessage> datas2) {
		// An empty or null page changes nothing, so the placeholder or earlier rows stay.
		if (datas2 != null && datas2.size() != 0) {
			adapter.clearItems();
			adapter.addItems(datas2);
		}
	}

	protected void refreshList_add(List<QuanMessage> datas2) {
		if (datas2 != null && datas2.size() != 0) {

			LogUtils.i(TAG, "last_position_2===========" + last_position_2);
			LogUtils.i(TAG, "last_position----------" + last_position);
			// Only one branch runs per response. Pull-down sets last_position_2 to 1 and the timer
			// sets last_position to 0. Pull-down rows go to the top, and 19 is the last index of a
			// 20-row page (pagesize 20). Poll rows go after the last row.
			if (last_position_2 == 1) {
				adapter.addItems(datas2, 0);
				adapter.notifyDataSetChanged();
				myLinearLayoutManager.scrollToPosition(19);
				// Setting the same layout manager again makes the RecyclerView lay itself out anew
				// at the requested position.
				recyclerview.setLayoutManager(myLinearLayoutManager);

			}
			if (last_position == 0) {
				// Example: with 20 rows shown and 3 new ones, they go in at index 20 and the list
				// scrolls to index 20, the first new row.
				int end = adapter.getItemCount();
				adapter.addItems(datas2, end);
				myLinearLayoutManager.scrollToPosition(end);
				recyclerview.setLayoutManager(myLinearLayoutManager);

			}

		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// A poll sends pagetype 1, clears both position flags so refreshList_add appends, and
			// is merged because min_id is 1.
			time_type = 1;
			last_position = 0;
			last_position_2 = 0;
			// While time_test is still 0, before any reply, no poll is sent but the timer still
			// restarts.
			if (time_test == 1) {
				min_id = 1;
				LogUtils.i(TAG, "轮询时间1======================>" + maxtime_2);
				Loaddata("632", stockno, maxtime_2);
			}
			if (time_test == 2) {
				min_id = 1;
				LogUtils.i(TAG, "赋值的轮询时间======================>" + maxtime_2);
				LogUtils.i(TAG, "轮询时间2======================>" + maxtime_3);
				Loaddata("632", stockno, maxtime_3);
			}
			LogUtils.i(TAG, "刷新完毕之后,再次刷新");
			// Restarting here makes the countdown repeat until onStop or onDestroy cancels it.
			time.start();
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

}
