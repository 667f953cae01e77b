/*
 * Shows a chat-style list of QuanMessage items for a stock code that arrives over EventBus,
 * loading them with request tag "632" and polling every ten seconds. A String event stores
 * stockno, starts the TimeCount timer and loads the latest page. Each reply is parsed in
 * dispatchResponseToUi and, depending on min_id, either replaces the list (refreshList and
 * refreshData) or inserts into it (refreshList_add and refreshData2). The refresh handlers record
 * the mintime/maxtime boundaries that pull-down later sends as mintime_2 and polling sends as
 * maxtime_2 or maxtime_3. The flags time_type, last_position, last_position_2, time_data and
 * time_test are shared by the swipe listener, the timer and the reply handlers, and they pick the
 * branch each one runs.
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

public class QuanFragment2 extends BaseFragment implements NetResponseListener{
	private List<QuanMessage> mlist = new ArrayList<QuanMessage>();
	private Quan_adapter adapter;
	private View rootView;
	private SwipeRefreshLayout mSwipeLayout;
	private RecyclerView recyclerview;

	String refreashtime= "";
	SuperRecyclerView superView;
	int min_id;
	String stockno;

	int time_type;
	LinearLayoutManager myLinearLayoutManager;
	int last_position;
	int last_position_2;
	private TimeCount time;
	int number_size;
	int time_data;
	int time_test;
	int hasmore;
	String stateCode;//接口返回状态
	String maxtime;
	String mintime;
	String maxtime1;
	String mintime1;
	String maxtime_2,mintime_2;
	String maxtime_3;
	String mintime_3, maxtime_4;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers before any event can arrive so the onEventMainThread handlers receive stock
		// codes and Refresher events; onDestroy unregisters.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing this as the listener routes every reply back through dispatchResponseToUi;
		// netManager and map are inherited fields.
		netManager = new NetManager(null, this, map);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtils.i(TAG, "后台开始刷新");
		// Restarts polling only once a stock code has been received. Cancelling first means the
		// next poll waits a full ten seconds.
		if (time != null && stockno != null) {
			time.cancel();
			time.start();
		}
	}
	
	@Override
	public void onStop() {
		LogUtils.i(TAG, "后台停止刷新");
		// time is created in initWidget, so it is set whenever onViewCreated has run; stopping it
		// pauses polling while the fragment is not visible.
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
		// The adapter must exist before initWidget, which registers its click listener and
		// attaches it to the RecyclerView.
		initAdapter();
		initWidget();
	}
	
	/**
	 * Without a network this only shows a toast. Otherwise it posts stockno, the given time as
	 * refreashtime, the current time_type as pagetype (0 for loads and pull-down, 1 once the timer
	 * fires) and a page size of 20. The reply comes back later in dispatchResponseToUi under
	 * requestTag.
	 */
	private void Loaddata(String requestTag,String stockno,String time) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(getActivity(),R.string.network_not_connected);
			}else{
				List<AParameter> list = AppUtils.CreateAparameters();
				list.add(new AParameter("stockno",stockno));//股票代码
				list.add(new AParameter("refreashtime",time));//刷新时间
				list.add(new AParameter("pagetype",Integer.valueOf(time_type)));
				list.add(new AParameter("pagesize",Integer.valueOf(20)));//每页获取数据的大小
				netManager.httpPost(getActivity(), list, requestTag);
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
		// Counts down 10000 ms in 1000 ms ticks; onTick is empty, so this acts as a ten-second
		// delay between polls.
		time=new TimeCount(10000L, 1000L);
		mSwipeLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
		mSwipeLayout.setColorSchemeResources(R.color.bg_color_blue);
		mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (NetWorkTypeUtils.isNetUnavailable()) {
					mSwipeLayout.setRefreshing(false);
					ToastHelper.showBottomInfo(getActivity(),R.string.network_not_connected);
					}else{
						
						// min_id 1 sends the reply to refreshList_add and refreshData2, and
						// last_position_2 1 makes it insert at the top of the list.
						min_id=1;
						time_type = 0;
						last_position_2=1;
						last_position=1;
						// Before the first reply time_data is 0 and neither branch sends a
						// request; both branches send mintime_2.
						if (time_data == 1) {
							LogUtils.i(TAG, "刷新时间1======================>" + mintime_2);
							Loaddata("632", stockno, mintime_2);
						}
						if (time_data==2) {
							LogUtils.i(TAG, "刷新时间2======================>" + mintime_2);
							Loaddata("632", stockno, mintime_2);
						}
						
					}
			}
		});
		recyclerview = (RecyclerView) getView().findViewById(R.id.fragment1_recycler);
		recyclerview.setHasFixedSize(true);
		
		myLinearLayoutManager = new LinearLayoutManager(getActivity());
		// Stacking from the end keeps the newest rows at the bottom, where polled messages are
		// appended.
		myLinearLayoutManager.setStackFromEnd(true);
				
		recyclerview.setLayoutManager(myLinearLayoutManager);
		adapter.setNotificationLister(new Quan_adapter.NotificationLister() {
			@Override
			public void onitemClick(View view, int position) {
				// Tapping a row hides the soft keyboard.
				InputMethodManager imm=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		});
		
		recyclerview.setAdapter(adapter);
		addData();
	}

	private void addData() {
		// Twenty placeholder messages with empty content and time fill the list until the first
		// non-empty reply replaces them through refreshList.
		for(int m=0;m<20;m++){
			QuanMessage media = new QuanMessage();
			media.setContent("");
			media.setCreatedtime("");
			mlist.add(media);
		}
		adapter.addItems(mlist);
	}
	

	/**
	 * The String is taken as the stock code; min_id 0 makes the reply replace the whole list, and
	 * the empty time asks for the latest page.
	 */
	public void onEventMainThread(String event) {
		 stockno = event;
		 time.start();
		 LogUtils.i(TAG,"调用了"+stockno);
		 min_id=0;
		 Loaddata("632", stockno, "");
	 }

	/**
	 * A Refresher whose isRefresh is true reloads the latest page for the current stockno and
	 * replaces the list.
	 */
	public void onEventMainThread(Refresher refresher) {
		if (refresher.isRefresh()) {
			min_id=0;
			myLinearLayoutManager.setStackFromEnd(true);
			Loaddata("632", stockno, "");
		}
	}


	@Override
	public void dispatchResponseToUi(Response res, final String tag)
	{
		try {
			// Parsing happens before switching to the UI thread. The "data" array replaces the
			// mlist field, and an IOException or JSONException is printed with no UI update.
			final String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG,"API接口"+tag+"返回参数为"+jsonStr);
			
			mlist = JsonHelper.deserializeList(json.getJSONArray("data").toString(), QuanMessage.class);
			number_size=mlist.size();
			LogUtils.i(TAG,"数据大小"+mlist.size());
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if ("632".equals(tag)) {
							LogUtils.i(TAG,"min_id---------------------"+min_id);
							// min_id is read when this Runnable runs, so it reflects the last
							// value set by a pull-down, the timer or an event.
							if (min_id==1) {
								LogUtils.i(TAG,"进来了--------------------");
								refreshList_add(mlist);
								refreshData2(json, Integer.valueOf(tag));
							}else {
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
	
	protected void refreshData2(JSONObject json, Integer valueOf) {
		// Setting both flags to 2 makes later pull-downs use mintime_2 and later polls send
		// maxtime_3.
		time_data = 2;
		time_test=2;
		switch (valueOf) {
		case 632:
			try {
				stateCode = NetStatusUtils.getStatusCode(json.getString("status"));
				mintime1 = json.getString("mintime");
				maxtime1 = json.getString("maxtime");
				
				// stateCode holds the status of this reply.
				if ("001".equals(stateCode)) {
					mSwipeLayout.setRefreshing(false);
				}
				// An empty mintime keeps the previous mintime_2.
				if (!"".equals(mintime1)) {
					mintime_2=mintime1;
				}
				// An empty maxtime makes maxtime_3 fall back to the last maxtime_2. For example,
				// with maxtime_2 "A" and an empty reply value, the next poll sends "A" again.
				if (!"".equals(maxtime1)) {
					maxtime_3=maxtime1;
					maxtime_2=maxtime1;
				}else {
					maxtime_3=maxtime_2;
				}
				LogUtils.i(TAG, "mintime第二次======================>" + mintime1);
				LogUtils.i(TAG, "maxtime第二次======================>" + maxtime1);
				// Any status other than "001" shows a refresh-failed toast and leaves the spinner
				// as it is.
				if (!"001".equals(stateCode)) {
					ToastHelper.showBottomInfo(getActivity(),"请检查网络,刷新失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
	
	protected void refreshData(JSONObject json, Integer valueOf) {
		// Setting both flags to 1 makes the timer poll with maxtime_2.
		time_data = 1;
		time_test=1;
		switch (valueOf)
		{
		case 632:
			try {
				stateCode = NetStatusUtils.getStatusCode(json.getString("status"));
				mintime = json.getString("mintime");
				maxtime = json.getString("maxtime");
						
				if("001".equals(stateCode)){
					mSwipeLayout.setRefreshing(false);
				}
				// Empty boundaries leave the stored ones unchanged.
				if (!"".equals(mintime)) {
					mintime_2=mintime;
				}
				if (!"".equals(maxtime)) {
					maxtime_2=maxtime;
				}
				LogUtils.i(TAG, "maxtime第一次======================>" + maxtime_2);
				LogUtils.i(TAG, "mintime第一次======================>" + mintime_2);
				if (!"001".equals(stateCode)) {
					ToastHelper.showBottomInfo(getActivity(),"请检查网络,刷新失败");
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
		// A null or empty page keeps the current rows, including the placeholders.
		if (datas2 != null && datas2.size() != 0) {
			adapter.clearItems();
			adapter.addItems(datas2);
		}
	}

	protected void refreshList_add(List<QuanMessage> datas2) {
		if (datas2 != null && datas2.size() != 0) {
			LogUtils.i(TAG, "last_position_2==========="+last_position_2);
			LogUtils.i(TAG, "last_position----------"+last_position);
			// last_position_2 is 1 only after a pull-down, and the timer resets both flags to 0,
			// so one call runs at most one of the two branches. Older items go in at index 0, and
			// with a full page of 20, index 19 is the last inserted row.
			if (last_position_2 ==1) {
				adapter.addItems(datas2,0);
				adapter.notifyDataSetChanged();
				myLinearLayoutManager.scrollToPosition(19);
				recyclerview.setLayoutManager(myLinearLayoutManager);
			}
			// last_position 0 is set by the timer. For example, with 25 rows the new page is added
			// at index 25 and the list scrolls there.
			if(last_position ==0) {
				// Polled messages go after the last row.
				int end = adapter.getItemCount();
				adapter.addItems(datas2,end);
				myLinearLayoutManager.scrollToPosition(end);
				recyclerview.setLayoutManager(myLinearLayoutManager);
			}
		}
	}
	
	/**
	 * When the countdown ends it switches to pagetype 1, marks the next reply for appending and
	 * polls from the stored boundary. It then restarts itself, so polling repeats every ten
	 * seconds until onStop or onDestroy cancels it.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);		
		}

		@Override
		public void onFinish() {// 计时完毕时触发
				time_type = 1;
				last_position = 0;
				last_position_2=0;
				// time_test is 0 until a reply is handled, so no request goes out, but the timer
				// still restarts.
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
				time.start();
			}
		@Override
		public void onTick(long millisUntilFinished) {
		}

	}
}
