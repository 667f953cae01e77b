/*
 * Pages through a block's stocks with pull-to-refresh: onCreate picks the block from the intent,
 * initView wires the header and list, and refreshStockList fetches page one. Pull-up asks for the
 * next page while hasmore is 1; sort clicks, refresh clicks and pull-down restart at page one with
 * the current order. pageindex is raised before a page-up request and lowered again when that
 * request fails, so it names the last page loaded.
 */
package com.galrirex.chart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.adapter.StockTableDetailAdapter;
import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.BlockStockListResponse;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.domain.BlockInfo;
import com.galrirex.chart.utils.NetworkHelper;
import com.galrirex.chart.view.PullToRefreshBase;
import com.galrirex.chart.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The stocks of one block, ranked by rise. The "blocklist" extra holds the caller's blocks and
 * "position" the chosen one. Uses the block table's layout: the title shows the block name and the
 * sort header flips between descending and ascending.
 */
public class StockTableDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
	private BlockInfo mBlock;
	private StockTableDetailAdapter mAdapter;
	private PullToRefreshListView mPullToRefreshListView;
	private ImageView mIvRefresh;
	private ImageView mIvPaixu;
	private int mOrderType = 1; // 排序：1降序，2升序
	private int pageindex = 1; // 当前页（默认1）
	private int pagesize = 10; // 页显示条数（默认10）
	private int hasmore; // 是否还有更多数据

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_stocktable_data);
		setStatusColor(statusColor);
		List<BlockInfo> blocks = (List<BlockInfo>) getIntent().getSerializableExtra("blocklist");
		int position = getIntent().getIntExtra("position", 0);
		// Bad extras end the screen at once; the return keeps initView from running on a null
		// block.
		if (blocks == null || position < 0 || position >= blocks.size()) {
			finish();
			return;
		}
		mBlock = blocks.get(position);
		initView();
		refreshStockList();
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText(mBlock.getBlockname());
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.layout_refresh).setOnClickListener(this);
		mIvRefresh = (ImageView) findViewById(R.id.refresh);
		mIvRefresh.setVisibility(View.VISIBLE);
		mIvRefresh.setOnClickListener(this);
		findViewById(R.id.rightImage).setVisibility(View.GONE);
		mIvPaixu = (ImageView) findViewById(R.id.iv_paixu);
		mIvPaixu.setImageResource(R.drawable.chart_zhangdiejiangxu);
		findViewById(R.id.layout_paixu).setOnClickListener(this);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_data_stocktable);
		mPullToRefreshListView.initStyle();
		mPullToRefreshListView.setOnRefreshListener(this);
		ListView listView = mPullToRefreshListView.getRefreshableView();
		mAdapter = new StockTableDetailAdapter(this);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.back) {
			finish();
		} else if (viewId == R.id.layout_paixu) {
			// Each toggle restarts at page one, since pages fetched in the old order would not
			// line up with the new one.
			if (mOrderType == 1) {
				mIvPaixu.setImageResource(R.drawable.chart_zhangdieshengxu);
				mOrderType = 2;
			} else {
				mIvPaixu.setImageResource(R.drawable.chart_zhangdiejiangxu);
				mOrderType = 1;
			}
			refreshStockList();
		} else if (viewId == R.id.layout_refresh || viewId == R.id.refresh) {
			refreshStockList();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's first row is the pull-to-refresh header.
		int index = position - 1;
		// A tap on list position 3 opens adapter row 2; a tap on the header gives -1 and is
		// ignored.
		if (index < 0 || index >= mAdapter.getCount()) {
			return;
		}
		int size = mAdapter.getCount();
		String[] strs = new String[size];
		// All loaded codes are passed, so the stock screen receives the whole loaded list together
		// with the tapped index within it.
		for (int m = 0; m < size; m++) {
			strs[m] = mAdapter.getItem(m).getStockno();
		}
		Intent intent = new Intent(this, StockSituationActivity.class);
		intent.putExtra("stocknoarray", strs);
		intent.putExtra("position", index);
		startActivity(intent);
	}

	private void refreshStockList() {
		pageindex = 1;
		// Clearing hasmore stops pull-up paging until the first reply states it again.
		hasmore = 0;
		getBlockStockList(true);
	}

	private void getBlockStockList(final boolean isRefresh) {
		if (!NetworkHelper.isNetworkAvailable(this)) {
			mPullToRefreshListView.onRefreshComplete();
			// Only a page-up load undoes its increment; a refresh is already at page one.
			if (!isRefresh) {
				pageindex--;
			}
			showCustomToast("网络连接失败,请检查");
			return;
		}
		// The header spinner turns on only for first-page loads.
		if (pageindex == 1) {
			changeRefreshAnimation(this, mIvRefresh, true);
		}
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("blockno", mBlock.getBlockno()));
		params.add(new AParameter("pagesize", "" + pagesize));
		params.add(new AParameter("pageindex", "" + pageindex));
		params.add(new AParameter("ordertype", "" + mOrderType));
		OneRequest req = new OneRequest("blockstocklist", params);
		new NetworkTask(this, req, new BlockStockListResponse(), new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				// Both indicators stop whatever the outcome of the request.
				mPullToRefreshListView.onRefreshComplete();
				changeRefreshAnimation(StockTableDetailActivity.this, mIvRefresh, false);
				BlockStockListResponse res = (BlockStockListResponse) result;
				// hasmore is read before the success check, so a failed reply sets it as well.
				hasmore = res.getHasmore();
				// A null list counts as failure, so a page-up load rolls back its page number and
				// the same page is asked for again next time.
				if (result.isSucc() && res.getStockList() != null) {
					mAdapter.refresh(isRefresh, res.getStockList());
				} else if (!isRefresh) {
					pageindex--;
				}
			}
		}).execute();
	}

	@Override
	public void onPullDownToRefresh() {
		refreshStockList();
	}

	@Override
	public void onPullUpToRefresh() {
		// With pagesize 10 and hasmore 1 after page 2, pull-up asks for page 3 (rows 21 to 30);
		// when hasmore is 0 it only closes the footer and tells the user.
		if (hasmore == 1) {
			pageindex++;
			getBlockStockList(false);
		} else {
			mPullToRefreshListView.onRefreshComplete();
			showCustomToast("没有更多的数据");
		}
	}
}
