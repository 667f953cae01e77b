/*
 * Lists stock-pool stocks in pages of 20, ordered by the mode at R.id.ll_zhangdiefu_singlestock,
 * and opens a stock's detail screen on tap. Paging uses a cursor: mMinId is 0 for a fresh load and
 * afterwards holds the minid returned by the server, which the next pull-up sends. When a load
 * with error display enabled fails with a status ending in "004", the screen either keeps the
 * normal list or swaps it for a second plain list filled from the response, with the sort toggle
 * disabled.
 */
package com.galrirex.fund.ticai;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galrirex.fund.R;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.StockPoolStockListRequest;
import com.galrirex.fund.data.StockPoolStockListResponse;
import com.galrirex.fund.domain.PoolListStock;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ui.BaseActivity;
import com.galrirex.fund.ui.StockPoolIndividualActivity;
import com.galrirex.fund.ui.stockpool.SingleStockAdapter;

import java.util.ArrayList;
import java.util.List;

public class HaoguchiStockActivity extends BaseActivity implements OnRefreshListener2<ListView>,
	OnItemClickListener, OnClickListener{
	private PullToRefreshListView mPullToRefreshView;
	private ListView mListView;
	private ImageView mIvPaixuIcon;
	private LinearLayout mLayoutZhangdie;
	private SingleStockAdapter mAdapter;
	private List<PoolListStock> mData;
	private boolean mHasMore;
	/**
	 * Sort mode sent as ratioordertype; each tap on the toggle flips it between 2 and 1 and swaps
	 * the icon to match.
	 */
	private int mCurrentPaixu = 2;
	/**
	 * Paging cursor; it is reset to 0 before any load that must start again from the top.
	 */
	private int mMinId = 0;
	private ListView nDataListView;
	private SingleStockAdapter nAdapter;//无权限时，给列表添加适配器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hgc_stock_layout_act);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText("好股池");
		findViewById(R.id.back).setOnClickListener(this);
		mIvPaixuIcon = (ImageView) findViewById(R.id.iv_paixu_singlestock);

		mLayoutZhangdie = (LinearLayout) findViewById(R.id.ll_zhangdiefu_singlestock);
		mLayoutZhangdie.setOnClickListener(this);
		mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.ptrflv_singlestock_stockpool);
		mPullToRefreshView.setOnRefreshListener(this);
		mListView = mPullToRefreshView.getRefreshableView();
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setCacheColorHint(0);
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mListView.setDivider(null);
		mListView.setFadingEdgeLength(0);

		mData = new ArrayList<PoolListStock>();
		mAdapter = new SingleStockAdapter(this, mData);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		nDataListView = (ListView) findViewById(R.id.listview);
		nDataListView.setOnItemClickListener(this);

		loadData(true, true);
	}

	/**
	 * isRefresh tells the adapter to replace rows rather than append them. isShowError lets a
	 * "004" failure switch views and is false for pull-up loads, so a failed extra page only ends
	 * the spinner.
	 */
	private void loadData(final boolean isRefresh, final boolean isShowError) {
		StockPoolStockListRequest req = new StockPoolStockListRequest();
		req.setIntime(-1);
		req.setMinid(mMinId);
		req.setOperatetime(-1);
		req.setPagesize(20);
		req.setStocktype(-1);
		req.setZhuxianid(-1);
		if (mCurrentPaixu != -1) {
			req.setRatioordertype(mCurrentPaixu);
		}

		new NetworkTask(this, req, new StockPoolStockListResponse(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				// The spinner is closed before any branch, so it stops on success and on failure
				// alike.
				mPullToRefreshView.onRefreshComplete();
				StockPoolStockListResponse resp = (StockPoolStockListResponse) result;
				if (result.isSucc()) {
					// The new minid is stored only on success, so a failed pull-up retries later
					// from the same cursor.
					mMinId = resp.getMinid();
					mHasMore = resp.isHasmore();
					List<PoolListStock> list = resp.getStocklist();
					mAdapter.refresh(isRefresh, list);
				} else if (result.getStatus().endsWith("004") && isShowError) {
					// A failure message containing "用户不存在" keeps the normal refreshable list. Any
					// other "004" failure shows the stocks carried in the response in the separate
					// list.
					if (resp.getFailedmsg().contains("用户不存在")) {
						showAll();
					} else {
						showNoRightData(resp.getStocklist());
					}
				}
			}
		}).execute();
	}
	
	public void showAll() {
		mLayoutZhangdie.setEnabled(true);
		mPullToRefreshView.setVisibility(View.VISIBLE);
		nDataListView.setVisibility(View.GONE);
	}
	
	private void showNoRightData(List<PoolListStock> list) {
		mLayoutZhangdie.setEnabled(false);
		nDataListView.setVisibility(View.VISIBLE);
		mPullToRefreshView.setVisibility(View.GONE);
		// A null list leaves the separate list with whatever adapter it already had, which may be
		// none.
		if(list != null) {
			nAdapter = new SingleStockAdapter(this, list);
			nDataListView.setAdapter(nAdapter);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting the cursor makes this load start from the first page and replace the current
		// rows.
		mMinId = 0;
		loadData(true, true);
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
		if (mHasMore) {
			loadData(false, false);
		} else {
			// With no more pages, the toast and the end of the refresh are posted 500 ms later
			// instead of running inside the callback.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showCustomToast(R.string.no_more_data);
					refreshView.onRefreshComplete();
				}
			}, 500);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		PoolListStock stock = null;
		if(parent == mListView) {
			// The refreshable list counts a header row at position 0, so its positions are shifted
			// down by one. The separate list has no such row and uses the position as given.
			stock = mAdapter.getItem(position-1);
		} else if (parent == nDataListView) {
			stock = nAdapter.getItem(position);
		}
		
		Intent intent = new Intent();
		intent.putExtra("stockno", stock.getStockno());
		intent.putExtra("stockname", stock.getStockname());
		intent.setClass(this, StockPoolIndividualActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ll_zhangdiefu_singlestock:
			if (mCurrentPaixu == 1) {
				mIvPaixuIcon.setImageResource(R.drawable.zhangdiejiangxu);
				mCurrentPaixu = 2;
			} else {
				mIvPaixuIcon.setImageResource(R.drawable.zhangdieshengxu);
				mCurrentPaixu = 1;
			}
			// Changing the sort order restarts from the first page, so the rows are replaced in
			// the new order.
			mMinId = 0;
			loadData(true, true);
			break;
		}
	}
}
