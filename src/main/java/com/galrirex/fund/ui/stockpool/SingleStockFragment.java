/*
 * Shows a paged stock list from the network in a pull-to-refresh list, plus two other panels that
 * can replace it: search results handed in from outside, and a restricted list shown when the
 * server answers with a status ending in "004". loadData builds the request from the paging cursor
 * mMinId and the sort flag mCurrentPaixu. On success it stores the next cursor and the has-more
 * flag, then passes the page and the isRefresh flag to the adapter. Pull-down, the sort toggle and
 * refresh() reset the cursor to 0 before loading, while pull-up continues from the stored cursor
 * only while more pages exist. Panel switches post EventUpdateUi on EventBus, 1 for the full list
 * and 2 for the restricted list, and a tap on a row in any of the three lists opens the detail
 * screen with that stock's number and name.
 */
package com.galrirex.fund.ui.stockpool;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galrirex.fund.R;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.StockPoolStockListRequest;
import com.galrirex.fund.data.StockPoolStockListResponse;
import com.galrirex.fund.domain.PoolListStock;
import com.galrirex.fund.fragment.BaseFragment;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ui.ScoreTaskListActivity2;
import com.galrirex.fund.ui.StockPoolIndividualActivity;
import com.galrirex.fund.ui.SubscribeFundActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SingleStockFragment extends BaseFragment implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

	private List<PoolListStock> mData;
	private SingleStockAdapter mAdapter;
	private ListView mListView;
	private PullToRefreshListView mPullToRefreshView;
	private LinearLayout mLayoutZhangdie;
	private ImageView mIvPaixuIcon;
	private ListView mLvSearch;
	private SingleStockAdapter mSearchAdapter;
	private View mSearchResultView;
	private View mViewBackToAll;
	private View mNoRightView;
	private ListView mLvNoRight;
	private SingleStockAdapter mNoRightAdapter;
	private View mViewCheckAll;
	/**
	 * The failure type and message from the last "004" response are kept so that the "check all"
	 * button can later pick a dialog and show that message.
	 */
	private int mFailedType;
	private String mFailedmsg;
	private static final int FAILED_TYPE_NO_BOOK = 4;
	private boolean mIsRefreshData = false;
	/**
	 * Holds 1 or 2 and is sent as the ratio order type. It starts at 2, so the first tap on the
	 * sort header switches it to 1. A value of -1 would leave the order unset in the request.
	 */
	private int mCurrentPaixu = 2;
	/**
	 * The paging cursor. 0 requests the first page, and each successful response replaces it with
	 * the server's minid for the next page.
	 */
	private int mMinId = 0;
	private boolean mHasMore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_singlestock, container,
				false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mIvPaixuIcon = (ImageView) view
				.findViewById(R.id.iv_paixu_singlestock);
		mLayoutZhangdie = (LinearLayout) view
				.findViewById(R.id.ll_zhangdiefu_singlestock);
		mLayoutZhangdie.setOnClickListener(this);
		mPullToRefreshView = (PullToRefreshListView) view
				.findViewById(R.id.ptrflv_singlestock_stockpool);
		mPullToRefreshView.setOnRefreshListener(this);

		mSearchResultView = view.findViewById(R.id.layout_search_root);
		mLvSearch = (ListView) mSearchResultView
				.findViewById(R.id.lv_search_result_singlestock);
		mLvSearch.setOnItemClickListener(this);
		mViewBackToAll = mSearchResultView
				.findViewById(R.id.layout_back_to_all_singlestock);
		mViewBackToAll.setOnClickListener(this);
		mNoRightView = view.findViewById(R.id.layout_noright_root);
		mLvNoRight = (ListView) view
				.findViewById(R.id.lv_noright_result_singlestock);
		mViewCheckAll = view.findViewById(R.id.layout_check_all_singlestock);
		mLvNoRight.setOnItemClickListener(this);
		mViewCheckAll.setOnClickListener(this);

		mListView = mPullToRefreshView.getRefreshableView();
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setCacheColorHint(0);
		mListView.setSelector(new ColorDrawable(0));
		mListView.setDivider(null);
		mListView.setFadingEdgeLength(0);
		mData = new ArrayList<PoolListStock>();
		mAdapter = new SingleStockAdapter(getActivity(), mData);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * The page size is fixed at 20, and every filter is sent as -1. isShowError is false only for
	 * load-more, so a failed extra page leaves the current panel as it is.
	 */
	private void loadData(final boolean isRefresh, final boolean isShowError) {
		StockPoolStockListRequest req = new StockPoolStockListRequest();
		req.setIntime(-1);
		req.setMinid(mMinId);
		req.setOperatetime(-1);
		req.setPagesize(20);
		req.setStocktype(-1);
		req.setZhuxianid(-1);
		if (mCurrentPaixu!=-1) {
			req.setRatioordertype(mCurrentPaixu);
		}

		new NetworkTask(getActivity(), req, new StockPoolStockListResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						// The refresh indicator is stopped before the result is checked, so it
						// also stops on failure.
						mPullToRefreshView.onRefreshComplete();
						StockPoolStockListResponse resp = (StockPoolStockListResponse) result;
						if (result.isSucc()) {
							showAll();
							mMinId = resp.getMinid();
							mHasMore = resp.isHasmore();
							List<PoolListStock> list = resp.getStocklist();
							mAdapter.refresh(isRefresh, list);
						} else {
							if (result.getStatus().endsWith("004")) {
								if (isShowError) {
									mFailedmsg = resp.getFailedmsg();
									mFailedType = resp.getFailedtype();
									// A failure whose message contains this text is treated as a
									// normal state and shows the full list instead of the
									// restricted panel.
									if(mFailedmsg.contains("用户不存在")){
										showAll();
									}else{
										// Type 2 tells the host activity to hide its search button
										// while the restricted panel is shown.
										EventBus.getDefault().post(new EventUpdateUi(2));
										showNoRightData(resp.getStocklist());	
									}
								}
							}
						}
					}

				}).execute();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_zhangdiefu_singlestock:
			// This toggles between 1 and 2 and swaps the header icon to match.
			if (mCurrentPaixu==1) {
				mIvPaixuIcon.setImageResource(R.drawable.zhangdiejiangxu);
				mCurrentPaixu = 2;
			}else{
				mIvPaixuIcon.setImageResource(R.drawable.zhangdieshengxu);
				mCurrentPaixu = 1;
			}
			
			// The cursor goes back to 0 so that the newly ordered list loads from its first page
			// rather than continuing from a cursor taken under the old order.
			mMinId = 0;
			loadData(true, true);
			break;

		case R.id.layout_check_all_singlestock:
			showAllFromNoright();
			break;
		case R.id.layout_back_to_all_singlestock:
			showAll();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
         PoolListStock stock;
         if (parent == mListView) {
        	 // the pull-to-refresh list has a header row before the data
        	 stock = mAdapter.getItem(position-1);
         }else if (parent == mLvSearch) {
        	 stock = mSearchAdapter.getItem(position);
         }else{
        	 // Any other parent is the restricted-panel list.
        	 stock = mNoRightAdapter.getItem(position);
         }
         
         Intent intent = new Intent();
         intent.putExtra("stockno", stock.getStockno());
         intent.putExtra("stockname", stock.getStockname());
         intent.setClass(getActivity(), StockPoolIndividualActivity.class);
 		startActivity(intent);
	}

	/**
	 * The flag makes the next refresh() call skip its reload once, so the search panel is not
	 * followed by a network load. If this runs before onViewCreated, the view fields are still
	 * null, and the resulting exception is printed and swallowed here.
	 */
	public void refreshForSearch(List<PoolListStock> data) {
		this.mIsRefreshData = true;
			try {
				showSearchResult(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	private void showSearchResult(List<PoolListStock> list) {

		// A new adapter is built for each search, and the other two panels are hidden.
		mSearchAdapter = new SingleStockAdapter(getActivity(), list);
		mLvSearch.setAdapter(mSearchAdapter);
		mSearchResultView.setVisibility(View.VISIBLE);
		mPullToRefreshView.setVisibility(View.GONE);
		mNoRightView.setVisibility(View.GONE);
	}

	private void showNoRightData(List<PoolListStock> list) {
		// Sorting is disabled while the restricted panel is visible. A null list keeps whatever
		// adapter the restricted list already had.
		mLayoutZhangdie.setEnabled(false);
		mSearchResultView.setVisibility(View.GONE);
		mNoRightView.setVisibility(View.VISIBLE);
		mPullToRefreshView.setVisibility(View.GONE);
		if (list != null) {
			mNoRightAdapter = new SingleStockAdapter(getActivity(), list);
			mLvNoRight.setAdapter(mNoRightAdapter);
		}
	}
     
	public void showAll(){
		// Re-enables the sort header and posts type 1 so the host shows its search button again.
		mLayoutZhangdie.setEnabled(true);
		mSearchResultView.setVisibility(View.GONE);
		mPullToRefreshView.setVisibility(View.VISIBLE);
		mNoRightView.setVisibility(View.GONE);
		EventBus.getDefault().post(new EventUpdateUi(1));
	}
	
	private void showAllFromNoright() {
		// A failure type of 4 offers the subscribe screen. Every other type offers a phone dial
		// and the score-task screen, both with the saved failure message.
		if (mFailedType == FAILED_TYPE_NO_BOOK) {
			Intent subscribeIntent = new Intent(getActivity(),
					SubscribeFundActivity.class);
			showDialog5(mFailedmsg, subscribeIntent, true, "马上去订阅");
		} else {
			Intent scoreTaskIntent = new Intent(getActivity(),
					ScoreTaskListActivity2.class);
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ "000-00000000"));
			showDialog3(mFailedmsg, dialIntent, scoreTaskIntent, true, "致电客服",
					"马上去攒积分");
		}
	}

	@Override
	protected void refresh() {
		// For example, after refreshForSearch the flag is true, so this call skips loading and
		// clears the flag. The next call then reloads from cursor 0.
		if (!mIsRefreshData) {
			mMinId = 0;
			loadData(true, true);
		}
		mIsRefreshData = false;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		mMinId = 0;
		loadData(true, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Without more pages, the toast appears and the indicator stops only after a 500 ms delay,
		// run on the handler of the calling thread.
		if (mHasMore) {
			loadData(false, false);
		} else {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					showCustomToast(R.string.no_more_data);
					mPullToRefreshView.onRefreshComplete();
				}
			}, 500);
		}
	}

}
