/*
 * Shows three ranked lists, each in its own ListView fed by its own TableAdapter, and keeps them
 * current by polling one shared request. The Handler/Runnable pair fetches and reposts itself
 * every TIME_DELAY while the fragment is visible. setUserVisibleHint and onResume start it,
 * onPause and a hidden hint stop it, and onRefreshData restarts it. One response carries all three
 * lists, which are split across the adapters. Tapping a row opens a detail screen with that list
 * and position, and tapping a header icon opens a full list screen chosen by block type.
 */
package com.galrirex.chart.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galrirex.chart.R;
import com.galrirex.chart.adapter.TableAdapter;
import com.galrirex.chart.fragment.BaseFragment;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.BlockRankListResponse;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.ui.StockTableDataActivity;
import com.galrirex.chart.ui.StockTableDetailActivity;
import com.galrirex.chart.utils.NetworkHelper;

import java.io.Serializable;

public class StockTableFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Each ListView is paired with the TableAdapter of the same suffix; onItemClick tells the
	 * lists apart by comparing its parent to these fields.
	 */
	private ListView mLvHangye;
	private ListView mLvArea;
	private ListView mLvGainina;
	private TableAdapter mAdapterHangye;
	private TableAdapter mAdapterArea;
	private TableAdapter mAdapterGainian;
	/**
	 * Records whether polling has started for the current visible period, so onResume does not
	 * post a second copy.
	 */
	private boolean mVisibleToUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.chart_stocktable_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initView(view);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			mVisibleToUser = true;
			// Polling starts 300 ms after the fragment becomes visible; becoming hidden cancels
			// every pending post.
			handler.postDelayed(runnable, 300);
		} else {
			mVisibleToUser = false;
			clearRunnable();
		}
	}
	
	private Handler handler = new Handler();
	/**
	 * Reposts itself after each fetch, so the lists refresh every 8 seconds (8 * 1000 ms) until
	 * clearRunnable removes it.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			getBlockRankList(true);
			handler.postDelayed(runnable, TIME_DELAY);
		}
	};
	private long TIME_DELAY = 8 * 1000;
	
	private void clearRunnable() {
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
		}
	}
	
	 @Override public void onResume() {
		 super.onResume();
		 // After a pause this restarts polling at once, but only when the hint still says visible
		 // and no start has been recorded.
		 if (!mVisibleToUser && getUserVisibleHint()) {
			 mVisibleToUser = true;
			 handler.post(runnable);
		 }
	 }
	 
	@Override
	public void onPause() {
		super.onPause();
		mVisibleToUser = false;
		clearRunnable();
	}

	private void initView(View view) {
		// All three header icons share this fragment's onClick, which tells them apart by view id.
		view.findViewById(R.id.iv_more_hangye_header).setOnClickListener(this);
		view.findViewById(R.id.iv_more_area_header).setOnClickListener(this);
		view.findViewById(R.id.iv_more_gainian_header).setOnClickListener(this);
		
		mLvHangye = (ListView) view.findViewById(R.id.lv_hangye_stocktable);
		mLvArea = (ListView) view.findViewById(R.id.lv_area_stocktable);
		mLvGainina = (ListView) view.findViewById(R.id.lv_gainian_stocktable);
		
		mLvHangye.setOnItemClickListener(this);
		mLvArea.setOnItemClickListener(this);
		mLvGainina.setOnItemClickListener(this);
		
		mAdapterHangye = new TableAdapter(mContext);
		mAdapterArea = new TableAdapter(mContext);
		mAdapterGainian = new TableAdapter(mContext);
		mLvHangye.setAdapter(mAdapterHangye);
		mLvArea.setAdapter(mAdapterArea);
		mLvGainina.setAdapter(mAdapterGainian);
	}

	private void getBlockRankList(final boolean isRefresh) {
		// Without a connection it only shows a toast and returns; the loop keeps running and tries
		// again on its next tick.
		if (!NetworkHelper.isNetworkAvailable(getActivity())) {
			showCustomToast("网络连接失败,请检查");
			return;
		}
		
		showRefreshAnimation(true);
		
		OneRequest req = new OneRequest("blockranklist", null);
		new NetworkTask(getActivity(), req, new BlockRankListResponse(), 
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						// One response fills all three adapters in the same order as the lists; a
						// failed result leaves all three unchanged.
						showRefreshAnimation(false);
						BlockRankListResponse res = (BlockRankListResponse) result;
						if (result.isSucc()) {
							mAdapterHangye.refresh(isRefresh, res.getIndustryList());
							mAdapterArea.refresh(isRefresh, res.getRegionList());
							mAdapterGainian.refresh(isRefresh, res.getConceptList());
						}
					}
		}).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent(mContext, StockTableDetailActivity.class);
		// Any parent that is neither of the first two lists is treated as the third. The tapped
		// adapter's whole data list is passed along with the row position rather than a single
		// item, and the cast needs that list to be Serializable.
		if (parent == mLvHangye) {
			it.putExtra("blocklist", (Serializable) mAdapterHangye.getmDatas());
		} else if (parent == mLvArea) {
			it.putExtra("blocklist", (Serializable) mAdapterArea.getmDatas());
		} else {
			it.putExtra("blocklist", (Serializable) mAdapterGainian.getmDatas());
		}
		it.putExtra("position", position);
		startActivity(it);
	}

	@Override
	public void onRefreshData() {
		// Removing pending posts first keeps a single loop running, restarted after 300 ms.
		clearRunnable();
		handler.postDelayed(runnable, 300);
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(getActivity(), StockTableDataActivity.class);
		int viewId = v.getId();
		// Block types 1, 2 and 3 pair with the three headers and their title strings; only these
		// three views have this listener, so one branch matches each tap.
		if (viewId == R.id.iv_more_hangye_header) {
			it.putExtra("titleid", R.string.table_hangye_title);
			it.putExtra("blocktype", 1);
		} else if (viewId == R.id.iv_more_area_header) {
			it.putExtra("titleid", R.string.table_area_title);
			it.putExtra("blocktype", 2);
		} else if (viewId == R.id.iv_more_gainian_header) {
			it.putExtra("titleid", R.string.table_gainian_title);
			it.putExtra("blocktype", 3);
		}
		startActivity(it);
	}
}
