/*
 * Shows a paged, pull-to-refresh list of Yzls records for the customer and company ids passed in
 * the fragment arguments. Once the view is created, the list is set up and page 1 is requested
 * through YzlsManager, which answers on mHandler. The message's what value gives the request kind:
 * 1 for a refresh that replaces the list, 2 for a load-more that appends, and 0 for a failed
 * request. The adapter holds the same mList instance, so each change to mList followed by
 * notifyDataSetChanged updates the rows.
 */
package com.galrirex.fund.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.fund.R;
import com.galrirex.fund.data.YzlsManager;
import com.galrirex.fund.domain.Yzls;
import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 银证转账对应的列表的fragment
 */

@SuppressLint("HandlerLeak")
public class YzlsFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	// 下拉刷新组件和基本组件
	private PullToRefreshListView pListView;
	private ListView mListView;
	private YzlsAdapter adapter;
	/**
	 * Shared by reference with the adapter, so it must be changed in place and not reassigned, or
	 * the list view stops seeing updates.
	 */
	private List<Yzls> mList = new ArrayList<Yzls>();
	private List<Yzls> tempList = new ArrayList<Yzls>();
	/**
	 * One-based page number sent with each request. It is raised before a load-more and rolled
	 * back on failure, so a retry asks for the same page.
	 */
	private int pageIndex = 1;
	private final int PAGESIZE = 10;
	private int pageSize = PAGESIZE;

	// 标记是否还有更多数据
	private boolean hasmore = false;

	private int customerId;
	private String companyId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The creator must have set arguments with these keys; if no arguments were set,
		// getArguments() returns null and this line throws.
		customerId = getArguments().getInt("customerid");
		companyId = getArguments().getString("companyid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yzls_child_act, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initListView();
		// Uses a what value of 1 so the first response takes the same clear-then-add path as a
		// pull-down refresh.
		loadNetWorkData(1);
	}

	private void initListView() {
		// The list is looked up through this fragment's inflated view, which is available here
		// even before it is attached to the activity's view tree.
		pListView = (PullToRefreshListView) getView().findViewById(
				R.id.listView);
		pListView.setOnRefreshListener(this);
		mListView = pListView.getRefreshableView();
		adapter = new YzlsAdapter(mList);
		mListView.setAdapter(adapter);
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
	}

	private void initData() {
		for (int i = 0; i < 3; i++) {
			Yzls ls = new Yzls();
			ls.setOpertime("2015-03-05 4:10");
			ls.setBankcode("中国银行");
			ls.setZzcount(900000000d);
			ls.setStatus("成功");
			tempList.add(ls);
		}
		mList.addAll(tempList);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void loadNetWorkData(int what) {
		YzlsManager.getInstance().requestYzlsInfo(getActivity(), companyId,
				customerId, pageIndex, pageSize, what, mHandler);
	}

	private void clearListData() {
		if (mList != null && mList.size() > 0) {
			mList.clear();
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// 下拉刷新需要清空列表，不能没请求一次数据就添加一次
				clearListData();
			} else if (msg.what == 2) {
				// 上啦加载不需要清空列表
			} else if (msg.what == 0) {
				// A failed load-more has already raised pageIndex, so stepping it back makes the
				// next pull-up ask for that page again; a failure on page 3 leaves pageIndex at 2.
				// Page 1 is never lowered.
				if (pageIndex > 1) {
					pageIndex -= 1;
				}
				if (pListView != null) {
					pListView.onRefreshComplete();
				}
				return;
			}
			// Reached only for what 1 or 2. The response's hasmore flag decides whether the next
			// pull-up sends a request at all.
			YzlsManager.YzlsResponse res = (YzlsManager.YzlsResponse) msg.obj;
			hasmore = res.isHasmore();
			mList.addAll(res.getList());
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (pListView != null) {
				pListView.onRefreshComplete();
			}
		};
	};

	// 下拉刷新，重置数据
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets the page first, so this request and later load-mores count from page 1.
		pageIndex = 1;
		loadNetWorkData(1);
	}

	// 上拉加载，有更多数据时间隔200毫秒请求下一页，否则只结束刷新状态
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (hasmore) {
			pageIndex += 1;
			// The new Handler is bound to the calling thread's looper, so loadNetWorkData runs
			// later on that same thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadNetWorkData(2);
				}
			}, 200);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (pListView != null) {
						pListView.onRefreshComplete();
					}
				}
			}, 200);
		}
	}

	private class YzlsAdapter extends BaseAdapter {

		private List<Yzls> list;

		public YzlsAdapter(List<Yzls> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// Returns 0 for a null list; getItem below likewise returns null when the list is
			// empty.
			return (list != null && list.size() > 0) ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (list != null && list.size() > 0) ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row is inflated only when no recycled view is given. A reused row has all four
				// text fields overwritten, so no stale values remain.
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.yzls_list_item, null);
			}

			Yzls ls = (Yzls) getItem(position);
			((TextView) convertView.findViewById(R.id.zztime)).setText(Util
					.dealTimeYMD2(ls.getOpertime()));
			((TextView) convertView.findViewById(R.id.yhcode)).setText(ls
					.getBankcode());
			((TextView) convertView.findViewById(R.id.zzamount))
					.setText(StockUtil.getAmountFormat(ls.getZzcount()));
			((TextView) convertView.findViewById(R.id.status)).setText(ls
					.getStatus());
			return convertView;
		}

	}

}
