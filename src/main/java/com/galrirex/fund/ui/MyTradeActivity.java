/*
 * Shows the user's trade history as a pull-to-refresh list split into today, yesterday and earlier
 * groups, with a header that sums up today's buys and sells. Pages come from the server through
 * TradeListRequest using a minid cursor. The first load and each pull-down start at minid 0, and
 * pull-up asks for the next page with the minid the last response returned. dealTradeTada sorts
 * each response into three group lists that persist across pages, then rebuilds the outer trades
 * list from them for the adapter. Pull gestures go through a Handler, and its message code decides
 * whether paging state and counters are reset first.
 */
package com.galrirex.fund.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MySubTradeAdapter;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.TradeListRequest;
import com.galrirex.fund.data.TradeListResponse;
import com.galrirex.fund.domain.TradeListPageData;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MyTradeActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Number of trades requested per page.
	 */
	private static int PAGE_SIZE = 20;
	private ListView listView;
	private PullToRefreshListView mPullToRefreshView;
	private MySubTradeAdapter adapter;
	private String TAG = getClass().getSimpleName();
	private View header = null;
	/**
	 * After every successful response this holds exactly three entries in the order today,
	 * yesterday, earlier, and the entries are the todayList, yesList and onceList objects
	 * themselves.
	 */
	private List<List<TradeListPageData>> trades = new ArrayList<List<TradeListPageData>>();
	/**
	 * Holds only the page just received and is emptied before each new response is added.
	 */
	private List<TradeListPageData> tempList = new ArrayList<TradeListPageData>();
	/**
	 * The group lists grow across pull-up pages and are emptied only when a response for minid 0
	 * arrives.
	 */
	private List<TradeListPageData> todayList = new ArrayList<TradeListPageData>();
	private List<TradeListPageData> yesList = new ArrayList<TradeListPageData>();
	private List<TradeListPageData> onceList = new ArrayList<TradeListPageData>();
	/**
	 * Paging cursor taken from the latest response and sent back to fetch the following page; 0
	 * means start from the top.
	 */
	private int minid = 0;
	private boolean hasmore = false;
	private int totalCount = 0;
	/**
	 * These counts cover today's trades only and add up across pages; only a pull-down sets them
	 * back to zero.
	 */
	private int buyCount = 0;
	private int sellCount = 0;
	private int dyCount = 0;
	/**
	 * Subscribed fund ids from the last response, turned into dyStr by initDyStr.
	 */
	private int[] fundIds = {};
	private String dyStr = "";
	/**
	 * Chooses which of the two header formats loadHeaderData uses.
	 */
	private boolean isSubed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_sub_act);
		initView();
	}

	private void initView() {

		((TextView) findViewById(R.id.title)).setText("交易流水");
		initPullRefView();
		addOnClickListener();
	}

	private void addOnClickListener() {
		findViewById(R.id.back).setOnClickListener(this);
	}

	/**
	 * Joins the subscribed fund ids into dyStr, putting 号 after each id and commas between them,
	 * and sets isSubed. For ids {3, 7} the builder holds "3号,7号,", and cutting at the last comma
	 * leaves "3号,7号". With no ids, isSubed becomes false and dyStr keeps its earlier value, which
	 * the header then ignores.
	 */
	private void initDyStr() {
		if (fundIds == null || fundIds.length == 0) {
			isSubed = false;
			return;
		}
		isSubed = true;
		StringBuilder builder = new StringBuilder();
		for (int m = 0; m < fundIds.length; m++) {
			builder.append(fundIds[m] + "号,");
			Log.i(TAG, "你订阅了轻基金-----" + fundIds[m] + "号");
		}
		dyStr = builder.toString();
		dyStr = dyStr.subSequence(0, dyStr.lastIndexOf(",")).toString();
	}

	private void initPullRefView() {
		mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.pListView);
		mPullToRefreshView.setOnRefreshListener(this);
		listView = mPullToRefreshView.getRefreshableView();
		header = LayoutInflater.from(this).inflate(R.layout.sub_trade_header,
				null);
		((TextView) header.findViewById(R.id.tsTime)).setText("今日  Today");
		listView.addHeaderView(header);
		adapter = new MySubTradeAdapter(listView);
		// The first page is requested at minid 0 as soon as the views exist.
		loadNetData(minid);
	}

	/**
	 * Writes the summary into the header from the current counters. Example: 5 buys and 2 sells
	 * give "共7次操作,5次买入,2次卖出". When subscribed, a second line names dyStr with dyCount operations.
	 */
	private void loadHeaderData() {
		String dStr1 = "共%s次操作,%s次买入,%s次卖出\n你订阅的%s共有%s次操作。";
		String dStr2 = "共%s次操作,%s次买入,%s次卖出";
		if (isSubed) {
			((TextView) header.findViewById(R.id.dhView)).setText(String
					.format(dStr1, totalCount, buyCount, sellCount, dyStr,
							dyCount));
		} else {
			((TextView) header.findViewById(R.id.dhView)).setText(String
					.format(dStr2, totalCount, buyCount, sellCount));
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 0 comes from pull-down and resets the cursor and counters before reloading from
			// the top; any other code (pull-up sends 1) loads the next page with the current
			// minid.
			if (msg.what == 0) {
				minid = 0;
				hasmore = false;
				buyCount = 0;
				sellCount = 0;
				totalCount = 0;
				dyCount = 0;
			}
			loadNetData(minid);
		}
	};

	/**
	 * Fetches one page after minId. The refresh indicator is completed on the offline return and
	 * in every network callback, so it is closed on both failure and success.
	 */
	private void loadNetData(int minId) {
		if(!NetworkHelper.isNetworkAvailable(this)){
			showDialog("当前网络连接不稳定，请检查你的网络设置");
			mPullToRefreshView.onRefreshComplete();
			return;
		}
		TradeListRequest req = new TradeListRequest();
		req.setMinid(minId);
		req.setPagesize(PAGE_SIZE);
		new NetworkTask(this, req, new TradeListResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						mPullToRefreshView.onRefreshComplete();
						if (result.isSucc()) {
							// trades and tempList are emptied before the new page is grouped, but
							// the group lists are kept unless this was a minid-0 load, so pull-up
							// pages add to what is already shown.
							clearData();
							clearTempData();
							TradeListResponse res = (TradeListResponse) result;
							hasmore = res.getModel().isHasmore();
							minid = res.getModel().getMinid();
							fundIds = res.getModel().getDyfundIds();
							initDyStr();
							if (minId == 0) {
								// dyCount comes only from a first-page response; later pages leave
								// it unchanged.
								dyCount = res.getModel().getDyTCount();
							}
							List<TradeListPageData> list = res.getModel()
									.getData();
							if (minId == 0) {
								clearRiData();
							}
							tempList.addAll(list);
							dealTradeTada(tempList);
							adapter.setTradeData(MyTradeActivity.this, trades);
						}
					}
				}).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Puts each trade in a group by the label Util.dealTimeDiffToNow3 gives for its traded time: a
	 * label containing 今天 means today, 昨天 means yesterday, and anything else means earlier. A
	 * trade with an empty label is dropped. Only today's trades are counted, with tradetype 1 as a
	 * buy and any other type as a sell.
	 */
	private void dealTradeTada(List<TradeListPageData> data) {
		// An empty page still re-adds the three groups so the adapter gets the same shape, but the
		// header is not updated.
		if (data == null || data.size() == 0) {
			trades.add(todayList);
			trades.add(yesList);
			trades.add(onceList);
			return;
		}
		for (int m = 0; m < data.size(); m++) {
			String time = Util.dealTimeDiffToNow3(data.get(m).getTradedtime());
			if(TextUtils.isEmpty(time)) continue;
			if (time.contains("今天")) {
				if (data.get(m).getTradetype() == 1) {
					buyCount++;
				} else {
					sellCount++;
				}
				todayList.add(data.get(m));
			} else if (time.contains("昨天")) {
				yesList.add(data.get(m));
			} else {
				onceList.add(data.get(m));
			}
		}
		// The total counts today's trades only; for example, 3 buys and 1 sell give 4.
		totalCount = (buyCount + sellCount);
		loadHeaderData();
		Log.i(TAG, "今日交易数据总大小:---" + String.valueOf(todayList.size()));
		Log.i(TAG, "昨日交易数据总大小:---" + String.valueOf(yesList.size()));
		Log.i(TAG, "三天前交易数据总大小:---" + String.valueOf(onceList.size()));
		trades.add(todayList);
		trades.add(yesList);
		trades.add(onceList);

	}

	private void clearData() {
		if (trades != null && trades.size() > 0) {
			trades.clear();
		}
	}

	private void clearTempData() {
		if (tempList != null && tempList.size() > 0) {
			tempList.clear();
		}
	}

	/**
	 * Empties the groups in place, so trades can keep pointing at the same list objects.
	 */
	private void clearRiData() {
		if (todayList != null && todayList.size() > 0) {
			todayList.clear();
		}
		if (yesList != null && yesList.size() > 0) {
			yesList.clear();
		}
		if (onceList != null && onceList.size() > 0) {
			onceList.clear();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The 200 ms delayed message lets the handler reset paging before it reloads.
		handler.sendEmptyMessageDelayed(0, 200);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With no more pages, no network call will close the indicator, so the delayed runnable
		// shows a toast after 500 ms and closes it there.
		if (hasmore) {
			handler.sendEmptyMessageDelayed(1, 200);
		} else {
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
