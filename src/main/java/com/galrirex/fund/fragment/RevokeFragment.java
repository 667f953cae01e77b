/*
 * Shows the customer's orders in a pull-to-refresh list and lets a pending order be cancelled from
 * its row. Each fetch turns the EntrustInfo results into string-keyed maps in the shared list
 * field. MyAdapter binds those maps by key, and RevokeItemRender styles each row by its deartype
 * and delegattype entries. A fetch runs when the view exists and the fragment is visible, from
 * either onViewCreated or setUserVisibleHint, and again on pull-down. A successful cancel rewrites
 * that row's delegattype in place instead of fetching again.
 */
package com.galrirex.fund.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MyAdapter;
import com.galrirex.fund.data.CancelorderRequest;
import com.galrirex.fund.data.CustomerDelegatlogsRequest;
import com.galrirex.fund.data.CustomerDelegatlogsResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.EntrustInfo;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RevokeFragment extends BaseFragment {
	private static final String TAG = "RevokeFragment";
	private EmptyLayout empLayout;
	/**
	 * Read from the arguments in onCreate with 0 as the default, while the requests below take the
	 * id from service.
	 */
	private int customerid;
	private PullToRefreshListView pullListView;
	private ListView listView;
	private MyAdapter myAdapter;
	/**
	 * Backing rows for myAdapter. The list is cleared and refilled in place rather than replaced,
	 * and each change is followed by notifyDataSetChanged.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Sent as the stock filter in every fetch; nothing shown here changes it from empty.
	 */
	private String stockno = "";

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customerid = getArguments().getInt("customerid", 0);
	}

	public static Fragment NewInstance (Bundle bundle) {
		RevokeFragment revokeFragment = new RevokeFragment();
		revokeFragment.setArguments(bundle);
		return revokeFragment;
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView被调用了");
		return inflater.inflate(R.layout.trade_revoke, container, false);
	}

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		Log.i(TAG, "onViewCreated被调用了");
		pullListView = (PullToRefreshListView) getView().findViewById(
				R.id.listview);
		listView = pullListView.getRefreshableView();
		empLayout = new EmptyLayout(getActivity(), listView);
		makeAdapter();
		fillAdapter();
		monitorOuterListView();
		// Handles a fragment that became visible before its view existed, because
		// setUserVisibleHint skips the fetch while getView() is null.
		if (getUserVisibleHint()) {
			getTradeRecord();
		}
	}

	private void makeAdapter () {
		// Keys and view ids pair up by position, so totalprice fills R.id.money. The keys must
		// match the ones getTradeRecord puts into each map.
		myAdapter = new MyAdapter(getActivity(), list, R.layout.revoke_list_item,
				new String[] { "stockno", "stockname", "price", "amount",
						"totalprice", "time" },
				new int[] { R.id.stockno, R.id.stockname, R.id.price,
						R.id.amount, R.id.money, R.id.time }, new RevokeItemRender());
	}

	private void fillAdapter () {
		listView.setLayoutAnimation(getListAnim());
		listView.setAdapter(myAdapter);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setFadingEdgeLength(0);
	}

	private void monitorOuterListView () {
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh (PullToRefreshBase refreshView) {
				getTradeRecord();
			}

			@Override
			public void onPullUpToRefresh (PullToRefreshBase refreshView) {
				// Pull-up loads nothing; the indicator is simply released after 500 ms.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run () {
						pullListView.onRefreshComplete();
					}
				}, 500);
			}
		});
	}

	@Override
	public void setUserVisibleHint (boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can be called before the view exists, and in that case onViewCreated does the first
		// fetch instead.
		if (isVisibleToUser && getView() != null) {
			Log.i(TAG, "setUserVisibleHint被调用了");
			getTradeRecord();
		}
	}

	@Override
	public void onPause () {
		Log.i(TAG, "onPause被调用了");
		super.onPause();
	}

	private void getTradeRecord () {
		CustomerDelegatlogsRequest req = new CustomerDelegatlogsRequest();
		req.setStockno(stockno);
		req.setCustomerid(service.getCustomerId());
		new NetworkTask(getActivity(), req, new CustomerDelegatlogsResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute (Response result) {
						if (result.isSucc()) {
							CustomerDelegatlogsResponse res = (CustomerDelegatlogsResponse) result;
							List<EntrustInfo> infos = res.getList();
							// A null or empty result leaves the previous rows on screen. A failed
							// request shows the empty state, but it does not clear the old rows
							// either.
							if (infos != null && infos.size() > 0) {
								if (list.size() > 0) {
									list.clear();
								}
								for (EntrustInfo info : infos) {
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("orderid", info.getOrderid());
									map.put("stockno", info.getStockno());
									map.put("stockname", info.getStockname());
									map.put("deartype", info.getDeartype());
									// Displayed values are stored as strings for the adapter's
									// text binding. orderid, deartype and delegattype are kept
									// unconverted because RevokeItemRender casts them to Integer.
									map.put("price", String.valueOf(info.getPrice()));
									map.put("amount", String.valueOf(info.getAmount()));
									map.put("time", Util.dealTimeHS1(info.getCreatedtime()));
									map.put("totalprice",
											String.valueOf(info.getTotalprice()));
									map.put("delegattype", info.getDelegattype());
									list.add(map);
								}
								myAdapter.notifyDataSetChanged();
							}
						} else {
							empLayout.showEmpty();
						}
						// Ends the pull indicator on both success and failure.
						pullListView.onRefreshComplete();
					}
				}).execute();
	}

	/**
	 * The update is applied by index, so position must still point at the same row when the reply
	 * arrives.
	 */
	private void revokeOrder (int orderId, final int position) {
		CancelorderRequest req = new CancelorderRequest();
		req.setCustomerid(service.getCustomerId());
		req.setOrderid(orderId);
		new NetworkTask(getActivity(), req, new Response(),
				new NetworkTaskResponder() {
					public void onPostExecute (Response result) {
						if (result.isSucc()) {
							RevokeFragment.this.showCustomToast("订单已取消");
							// Code 2 makes RevokeItemRender draw the cancelled state on the next
							// bind, without another fetch.
							list.get(position).put("delegattype", 2);
							myAdapter.notifyDataSetChanged();
						}
					}
				}).execute();
	}

	private void initData () {
		clearData();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("stockno", "600020");
		map.put("stockname", "中信银行");
		map.put("deartype", 1);
		map.put("price", String.valueOf(12.07));
		map.put("amount", String.valueOf(800));
		map.put("time", "13-7-31");
		map.put("totalprice", String.valueOf(1400));
		map.put("delegattype", 2);
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("stockno", "600020");
		map1.put("stockname", "中信银行");
		map1.put("deartype", 0);
		map1.put("price", String.valueOf(46.89));
		map1.put("amount", String.valueOf(1200));
		map1.put("time", "14-3-27");
		map1.put("totalprice", String.valueOf(12600));
		map1.put("delegattype", 0);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("stockno", "600020");
		map2.put("stockname", "中信银行");
		map2.put("deartype", 1);
		map2.put("price", String.valueOf(69.21));
		map2.put("amount", String.valueOf(5000));
		map2.put("time", "15-2-10");
		map2.put("price", "12.08");
		map2.put("totalprice", String.valueOf(7815));
		map2.put("delegattype", 1);
		list.add(map);
		list.add(map1);
		list.add(map2);
		myAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume () {
		Log.i(TAG, "onResume被调用了");
		super.onResume();
	}

	@Override
	public void onDestroyView () {
		Log.i(TAG, "onDestroyView被调用了");
		super.onDestroyView();
	}

	private void clearData () {
		if (list != null) {
			list.clear();
		}
	}

	/**
	 * Styles each row from its codes. A deartype of 0 reads as sell and any other value as buy. A
	 * delegattype of -1, 0, 1 or 2 maps to expired, pending, filled or cancelled.
	 */
	private class RevokeItemRender implements MyAdapter.OnItemRenderListener {
		@Override
		public void onItemRender (View convertView,
				final HashMap<String, Object> map, final int position) {
			final TextView type = (TextView) convertView.findViewById(R.id.type);
			TextView status = (TextView) convertView.findViewById(R.id.status);
			final TextView cancel = (TextView) convertView.findViewById(R.id.cancel);
			int dearType = (Integer) map.get("deartype");
			if (dearType == 0) {
				type.setText("卖出");
			} else {
				type.setText("买入");
			}
			final int status1 = (Integer) map.get("delegattype");
			// Only codes -1 to 2 are handled. Any other value leaves whatever text and colours a
			// reused row view already had. Cases 0 and 1 also force the cancel view visible, while
			// -1 and 2 leave its visibility unchanged.
			switch (status1) {
				case -1:
					cancel.setText("订单已失效");
					cancel.setTextColor(Color.parseColor("#393d3f"));
					cancel.setBackgroundColor(Color.parseColor("#ebedea"));
					status.setText("已失效");
					break;
				case 0:
					cancel.setVisibility(View.VISIBLE);
					cancel.setText("取消委托");
					cancel.setTextColor(Color.parseColor("#ffffff"));
					cancel.setBackgroundColor(Color.parseColor("#5aa0bd"));
					status.setText("待成交");
					break;
				case 1:
					cancel.setVisibility(View.VISIBLE);
					cancel.setText("订单已成交");
					cancel.setTextColor(Color.parseColor("#393d3f"));
					cancel.setBackgroundColor(Color.parseColor("#ebedea"));
					status.setText("已成交");
					break;
				case 2:
					cancel.setText("订单已取消");
					cancel.setTextColor(Color.parseColor("#393d3f"));
					cancel.setBackgroundColor(Color.parseColor("#ebedea"));
					status.setText("已取消");
					break;
			}
			// A new listener is attached on every bind, and it captures this row's status and
			// position as they were at bind time.
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick (View v) {
					// only pending orders can be cancelled
					if (status1 == 0) {
						// Unboxing this value fails if a row has no orderid entry.
						int orderid = (Integer) map.get("orderid");
						// Without a connection, no request is sent and an error dialog is shown
						// instead.
						if (NetworkHelper.isNetworkAvailable(getActivity())) {
							revokeOrder(orderid, position);
						} else {
							RevokeFragment.this.showDialog("当前网络连接不稳定，请检查你的网络设置");
						}
					}
				}
			});
		}
	}
}
