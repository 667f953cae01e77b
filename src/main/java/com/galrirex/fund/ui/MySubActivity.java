/*
 * Lists the user's subscribed funds in a pull-to-refresh list, with a header showing the free
 * subscription period and a link to the task list. Pages are fetched using minid as a cursor.
 * Resume and pull-down reset the cursor to 0 so the first page replaces the list. Pull-up fetches
 * the next page from the minid the last response returned, but only if that response set hasmore.
 * Each response updates the cursor, the header dates and the accumulated fundInfos, then hands the
 * whole list to the adapter.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MySubTradeAdapter;
import com.galrirex.fund.data.MyFundInfoRequest;
import com.galrirex.fund.data.MyFundInfoResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.MyFundInfo;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MySubActivity extends BaseActivity implements View.OnClickListener ,PullToRefreshBase.OnRefreshListener2<ListView>{

	private PullToRefreshListView mPullToRefreshView;
	/**
	 * Sent as the page size with every page request.
	 */
	private static int PAGE_SIZE = 20;
	private ListView listView;
	private MySubTradeAdapter adapter;
	private View header = null;
	private List<MyFundInfo.Fund> fundInfos = new ArrayList<MyFundInfo.Fund>();

	/**
	 * Paging cursor from the last response; 0 requests the first page.
	 */
	private int minid = 0;
	private boolean hasmore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_sub_act);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText("我的订阅");
		
		findViewById(R.id.rightText).setVisibility(View.VISIBLE);
		findViewById(R.id.rightText).setOnClickListener(this);
		((TextView)findViewById(R.id.rightText)).setText("更改订阅");
		initPullRefView();
		addOnClickListener();
	}

	private void initPullRefView() {
		mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.pListView);
		mPullToRefreshView.setOnRefreshListener(this);
		listView = mPullToRefreshView.getRefreshableView();
		// The header is added as non-selectable, so the row itself ignores list clicks; only its
		// aRelative child reacts, opening the task list.
		header = LayoutInflater.from(this).inflate(R.layout.sub_trade_header,null);
		String dStr = "想延长体验,\n马上攒积分免费兑换 ";
		((TextView) header.findViewById(R.id.dhView)).setText(dStr);
		header.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
		header.findViewById(R.id.aRelative).setOnClickListener(this);
		listView.addHeaderView(header,null,false);
		adapter = new MySubTradeAdapter(listView);
	}
	
	private void addOnClickListener() {
		findViewById(R.id.back).setOnClickListener(this);
	}

	/**
	 * Builds a page request from minId and PAGE_SIZE and runs it as a NetworkTask, handling the
	 * result in onPostExecute.
	 */
	private void loadNetData(final int minId) {
		MyFundInfoRequest req = new MyFundInfoRequest();
		req.setMinid(minId);
		req.setPagesize(PAGE_SIZE);
		new NetworkTask(this, req, new MyFundInfoResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							MyFundInfoResponse res = (MyFundInfoResponse) result;
							// Checks the captured argument, not the field, to tell a first-page
							// request; clearing only on arrival keeps the old list visible while
							// loading.
							if(minId == 0){
								clearData();
							}
							
							// A null model leaves minid and hasmore unchanged, so a later pull-up
							// repeats the same cursor.
							if(res.getModel() != null){
								minid = res.getModel().getMinid();
								hasmore = res.getModel().isHasmore();
								((TextView) header.findViewById(R.id.tsTime)).setText("免费订阅推送    "+ Util.dealTimeYMD3(res.getModel().getStarttime())+"——"+Util.dealTimeYMD3(res.getModel().getEndtime()));
								fundInfos.addAll(res.getModel().getFund());
							}
							
							adapter.setFundData(MySubActivity.this,fundInfos);
						}
						// Runs on failure too, so the refresh indicator always stops.
						mPullToRefreshView.onRefreshComplete();
					}
				}).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the cursor so that coming back to this screen reloads from the first page.
		minid = 0;
		loadNetData(minid);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rightText:
			Intent intent = new Intent(this,SubscribeFundActivity.class);
			startActivity(intent);
			break; 
		case R.id.aRelative:
			Intent intent2 = new Intent(this,ScoreTaskListActivity2.class);
			startActivity(intent2);
			break; 
		default:
			break;
		}
	}
	
	/**
	 * What 0 (pull-down) resets the cursor and hasmore before loading; what 1 (pull-up) continues
	 * from the current minid.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				minid = 0; //下拉刷新
				hasmore = false;
			}
			loadNetData(minid);
		}
	};

	private void clearData() {
		if (fundInfos != null && fundInfos.size() > 0) {
			fundInfos.clear();
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    	handler.sendEmptyMessageDelayed(0, 200);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(hasmore){
			handler.sendEmptyMessageDelayed(1, 200); 
		}else{
			// With no further pages, no request is made; after 500 ms it shows a toast and stops
			// the refresh indicator.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showCustomToast("没有更多的数据啦");
					mPullToRefreshView.onRefreshComplete();
				}
			}, 500);
		}
	}

}
