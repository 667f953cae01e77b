/*
 * Shows a list of messages for a stock code that arrives over EventBus, fetched with API "632" and
 * kept current in two ways. A String event sets the code and loads a page with an empty time. Each
 * response is parsed on the UI thread and either replaces the list or, when min_id is 1, is merged
 * into it. Pull-to-refresh requests with pagetype 0 from the stored min time and inserts at the
 * top, while TimeCount polls every 10 seconds with pagetype 1 from a stored max time and appends
 * at the bottom.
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

public class QuanFragment extends BaseFragment implements
        NetResponseListener {
	private RecyclerView recyclerview;
	
	private SwipeRefreshLayout mSwipeLayout;
	LinearLayoutManager myLinearLayoutManager;
	SuperRecyclerView superView;
	private Quan_adapter adapter;
	
	/**
	 * Starts with the 20 placeholder rows from addData and is then replaced by each parsed "data"
	 * array.
	 */
	private List<QuanMessage> mlist = new ArrayList<QuanMessage>();
	String refreashtime = "";
	String stateCode;
	String stockno;
	/**
	 * Chooses how a response is applied: 1, set by pull-to-refresh and the poll, merges the page;
	 * 0, set on resume, destroy and load events, replaces the list.
	 */
	int min_id;
	/**
	 * Together with last_position_2 this picks where merged rows go: both are 1 after
	 * pull-to-refresh and both are 0 after a poll.
	 */
	int last_position;
	int last_position_2;
	int number_size;
	int hasmore;
	int test_number;
	String mintime;
	String maxtime;
	String maxtime1;
	String mintime1;
	/**
	 * The cursors are overwritten only by non-empty times from a response, so an empty "mintime"
	 * or "maxtime" keeps the previous cursor.
	 */
	String maxtime_2;
	String mintime_2;
	String maxtime_3;
	String mintime_3;
	String maxtime_4;
	private TimeCount time;
	/**
	 * time_data and time_test record which handler ran last: 1 after a replacing response, 2 after
	 * a merging one, and 0 until the first response.
	 */
	int time_data;
	int time_test;
	/**
	 * Sent as pagetype. It becomes 1 at the first poll and only pull-to-refresh resets it to 0, so
	 * later event loads also send 1.
	 */
	int time_type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 注册EventBus事件监听
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This fragment is the listener, so every response comes back through
		// dispatchResponseToUi.
		netManager = new NetManager(null, this, map);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		min_id = 0;
		super.onResume();
		// time is created in initWidget from onViewCreated, which runs before onResume, so it is
		// set here; each resume restarts the countdown.
		time.start();
		LogUtils.i(TAG, "后台开始刷新");
	}

	@Override
	public void onStop() {
		LogUtils.i(TAG, "后台停止刷新");
		// Polling stops while the fragment is stopped and restarts in onResume.
		time.cancel();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		time.cancel();
		EventBus.getDefault().unregister(this);
		min_id = 0;
		LogUtils.i(TAG, "后台停止刷新");
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initAdapter();
		initWidget();
	}
/**
 * 加载数据
 * @param apiCode
 * @param stockno
 * @param time
 */
	private void Loaddata(String apiCode,String stockno,String time) {
		// When offline only a toast is shown and no response follows, so the flags and cursors
		// keep what the caller set.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			//没有网络
			ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
		}else{
			//有网络
			List<AParameter> list = AppUtils.CreateAparameters();
			list.add(new AParameter("stockno", stockno));
			list.add(new AParameter("refreashtime", time));
			list.add(new AParameter("pagetype",time_type));
			// Each request asks for at most 20 rows.
			list.add(new AParameter("pagesize",20));
			netManager.httpPost(getActivity(), list, apiCode);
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
		// A 10000 ms countdown with 1000 ms ticks; onTick is empty, so the only effect is onFinish
		// after 10 seconds.
		time = new TimeCount(10000L, 1000L);
	    
		mSwipeLayout = (SwipeRefreshLayout) getView().findViewById(
				R.id.swipeRefreshLayout);
		mSwipeLayout.setColorSchemeResources(R.color.bg_color_blue);
		mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (NetWorkTypeUtils.isNetUnavailable()) {
					mSwipeLayout.setRefreshing(false);
					ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
				} else {
				
					min_id = 1;
					time_type = 0;
					last_position_2  = 1;
					last_position = 1;
					// Both branches send mintime_2. While time_data is still 0 neither runs, no
					// request is made and the spinner keeps turning.
					if(time_data==1){
						LogUtils.i(TAG, "刷新时间1======================>"+mintime_2);
						Loaddata("632",stockno,mintime_2);
					}
					if(time_data==2){
						LogUtils.i(TAG, "刷新时间2======================>"+mintime_2);
						Loaddata("632",stockno,mintime_2);
					}
					
				}

			}
		});
		recyclerview = (RecyclerView) getView().findViewById(
				R.id.fragment1_recycler);
		// 设置固定大小
		recyclerview.setHasFixedSize(true);
		// 创建线性布局
		myLinearLayoutManager = new LinearLayoutManager(getActivity());
		// Stacking from the end anchors the rows to the bottom of the view.
		myLinearLayoutManager.setStackFromEnd(true);
		recyclerview.setLayoutManager(myLinearLayoutManager);
		adapter.setNotificationLister(new Quan_adapter.NotificationLister() {

			@Override
			public void onitemClick(View v, int position) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				// 隐藏软键盘
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
		
		
		recyclerview.setAdapter(adapter);
		// The placeholders stay until a replacing response with a non-empty page clears them.
		addData();
		
		
	}

	class TimeCount extends CountDownTimer {
		/**
		 * 
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			// pagetype 1 and both position flags at 0 make refreshList_add append the page at the
			// end.
			time_type = 1;
			last_position = 0;
			last_position_2 = 0;
			
			// time_test 1 polls from maxtime_2 and 2 from maxtime_3; with 0 no request is sent,
			// but the timer still restarts.
			if(time_test==1){
				min_id = 1;
				LogUtils.i(TAG, "轮询时间1======================>"+maxtime_2);
				Loaddata("632",stockno,maxtime_2);
			}
			if(time_test==2){
				min_id = 1;
				LogUtils.i(TAG, "赋值的轮询时间======================>"+maxtime_2);
				LogUtils.i(TAG, "轮询时间2======================>"+maxtime_3);
				Loaddata("632",stockno,maxtime_3);
			}
			
			LogUtils.i(TAG, "刷新完毕之后,再次刷新");
			// The restart happens right after the request, not after its response, so a poll goes
			// out about every 10 seconds.
			time.start();
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

private void addData(){

		for (int m = 0; m < 20; m++) {
			QuanMessage media = new QuanMessage();
			media.setContent("");
			media.setCreatedtime("");
			mlist.add(media);
		}

	adapter.addItems(mlist);

	}

	// 使用的是EventBus事件传递机制
	public void onEventMainThread(String event) {
	// The new code restarts the countdown, and min_id 0 makes the first page replace the list.
	stockno = event;
	time.start();
	LogUtils.i(TAG, "调用了" + stockno);
	min_id = 0;
	Loaddata("632",stockno,"");
	
}
	// 使用的是EventBus事件传递机制
		public void onEventMainThread(Refresher refresher) {
			// Reloads the current stock code through the same replacing path as a new code.
			if (refresher.isRefresh()) {
				min_id = 0;
				myLinearLayoutManager.setStackFromEnd(true);
				Loaddata("632",stockno,"");
			}
		}
	

	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		try {
			// The body is read on the calling thread; a read or parse error is only printed and
			// the UI is not touched.
			final String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			// When the fragment is detached getActivity() is null and the response is dropped.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							mlist = JsonHelper.deserializeList( 
									json.getJSONArray("data") 
									.toString(), QuanMessage.class);
							} catch (JSONException e) {
							e.printStackTrace();
						}
						number_size = mlist.size();
						LogUtils.i(TAG, "数据大小"+mlist.size());
						if ("632".equals(tag)) {
							LogUtils.i(TAG, "min_id---------------------"+min_id);
							// For example, after a pull-to-refresh min_id is 1, so the page is
							// merged and refreshData2 moves the cursors; after a String event it
							// is 0 and the page replaces the list. min_id stays 1 until a resume
							// or event resets it.
							if (min_id == 1){
								LogUtils.i(TAG, "进来了--------------------");
								refreshList_add(mlist);
								refreshData2(json,Integer.valueOf(tag));
							}
							else {
								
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
		// Marks the last response as merged, so the next pull and poll read the cursors set here.
		time_data = 2;
		time_test = 2;
		switch (valueOf) {
		case 632:
			try {
				// "001" stops the spinner and any other status shows the failure toast; a missing
				// "mintime" or "maxtime" throws first and skips both.
				stateCode = NetStatusUtils.getStatusCode(json.getString("status"));
				mintime1 = json.getString("mintime");
				maxtime1 = json.getString("maxtime");
				// stateCode holds the status of this response.
				if ("001".equals(stateCode)) {
					mSwipeLayout.setRefreshing(false);
				}
				if (!"".equals(mintime1)) {
					mintime_2 = mintime1;
				}
				if (!"".equals(maxtime1)) {
					maxtime_3 = maxtime1;
					maxtime_2 = maxtime1;
				}else {
					// With an empty maxtime, maxtime_3 falls back to maxtime_2, so the next poll
					// reuses the previous cursor.
					maxtime_3 = maxtime_2;
				}
				LogUtils.i(TAG, "mintime第二次======================>"+mintime1);
				LogUtils.i(TAG, "maxtime第二次======================>"+maxtime1);

				if (!"001".equals(stateCode)) {
					ToastHelper.showBottomInfo(getActivity(),
							"请检查网络,刷新失败");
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
		// Marks the last response as replacing, so the next poll reads maxtime_2.
		time_data = 1;
		time_test = 1;
		switch (valueOf) {
		case 632:
			try {
				stateCode = NetStatusUtils
						.getStatusCode(json.getString("status"));
				mintime = json.getString("mintime");
				maxtime = json.getString("maxtime");
				if ("001".equals(stateCode)) {
					mSwipeLayout.setRefreshing(false);
				}
				if (!"".equals(mintime)) {
					mintime_2 = mintime;
				}
				if (!"".equals(maxtime)) {
					maxtime_2 = maxtime;
				}
				LogUtils.i(TAG, "maxtime第一次======================>"+maxtime_2);
				LogUtils.i(TAG, "mintime第一次======================>"+mintime_2);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}
	}


	
	protected void refreshList(List<QuanMessage> datas2) {
		// A null or empty page leaves the current rows, placeholders included, untouched.
		if (datas2 != null && datas2.size() != 0) {
			adapter.clearItems();
			adapter.addItems(datas2);
			
		}

	}
    protected void refreshList_add(List<QuanMessage> datas2) {
    	if (datas2 != null && datas2.size() != 0) {
    		LogUtils.i(TAG, "last_position_2==========="+last_position_2);
    		LogUtils.i(TAG, "last_position----------"+last_position);
    		// After pull-to-refresh the page is inserted at index 0 and the view jumps to position
    		// 18; the two checks are independent of each other.
    		if(last_position_2 == 1){
    			adapter.addItems(datas2,0);
				adapter.notifyDataSetChanged();
				myLinearLayoutManager.scrollToPosition(18);
				recyclerview.setLayoutManager(myLinearLayoutManager);
						
				}
    			
    		// last_position is 0 only after a timer poll (pagetype 1), so the page goes right
    		// after the last item.
    		if(last_position == 0){
				// For example, with 20 rows shown end is 20, so the new page takes positions from
				// 20 and the view scrolls to index 20, its first row.
				int end = adapter.getItemCount();
				adapter.addItems(datas2,end);
				myLinearLayoutManager.scrollToPosition(end);
				recyclerview.setLayoutManager(myLinearLayoutManager);
    		}
    	}
    }
}
