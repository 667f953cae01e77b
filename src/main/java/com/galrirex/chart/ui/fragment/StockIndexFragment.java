/*
 * Shows a list of index quotes with a chart page in a WebView, and keeps the list current by
 * polling the server while the fragment is visible. One Runnable on the Handler fetches the data
 * and reposts itself every TIME_DELAY. setUserVisibleHint and onResume start it, onPause and a
 * hidden hint remove it, and onRefreshData restarts it. Each fetch goes through NetworkTask, whose
 * callback drops the first returned entry and refreshes the adapter. Tapping a row, or releasing a
 * touch on the WebView, opens StockSituationActivity with the chosen stock code.
 */
package com.galrirex.chart.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galrirex.chart.R;
import com.galrirex.chart.adapter.IndexAdapter;
import com.galrirex.chart.fragment.BaseFragment;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.IndexListResponse;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.domain.StockInfo;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.chart.utils.NetworkHelper;

import java.util.List;

/**
 * 行情界面大盘指数Fragment
 * 
 */
public class StockIndexFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, View.OnTouchListener {
	/** Listview显示指数数据 */
	private ListView mListView;
	/** 大盘指数适配器 */
	private IndexAdapter mAdapter;
	/** 指数数据源 */
	private List<StockInfo> mList;
	/** 用户是否可见 */
	private boolean mVisibleToUser;
	/** 显示日分时图WebView */
	private WebView mWebView;
	/** 所属Activity */
	private Activity mActivity;
	/**
	 * The Handler binds to the looper of the thread that constructs the fragment, and the polling
	 * Runnable runs on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Fetches once and then reposts itself, so it loops with an 8-second period (8 * 1000 ms)
	 * until removeCallbacks in clearRunnable stops it.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			getIndexData(true);
			handler.postDelayed(runnable, TIME_DELAY);
		}
	};
	private long TIME_DELAY = 8 * 1000;
	private String url = "http://k.chartsite.example/hgfd?stockno=1a0001";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.chart_stockindex_fragment, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initViews();
		getIndexData(true);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible starts polling after 300 ms and reloads the chart page; the null check
		// covers calls that arrive before onViewCreated has created the WebView.
		if (isVisibleToUser) {
			mVisibleToUser = true;
			handler.postDelayed(runnable, 300);
			if (mWebView != null) mWebView.loadUrl(url);
		} else {
			mVisibleToUser = false;
			clearRunnable();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPause clears mVisibleToUser, so returning to a fragment whose hint is still true
		// restarts polling here at once; if setUserVisibleHint already set the flag, this branch
		// is skipped and no second copy is posted.
		if (!mVisibleToUser && getUserVisibleHint()) {
			mVisibleToUser = true;
			handler.post(runnable);
			if (mWebView != null) mWebView.loadUrl(url);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping here keeps the loop from fetching while the fragment is paused.
		mVisibleToUser = false;
		clearRunnable();
	}

	private void clearRunnable() {
		if (handler != null && runnable != null) {
			// removeCallbacks drops every pending post of this Runnable, so one call stops the
			// loop however many times it was posted.
			handler.removeCallbacks(runnable);
		}
	}

	private void initViews() {
		// Both init methods call getView(), so initViews must run from onViewCreated or later.
		initWebView();

		mAdapter = new IndexAdapter(mContext, mList);
		mListView = (ListView) getView().findViewById(R.id.lv_stockindex);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * 初始化显示分时图WebView
	 */
	private void initWebView() {
		mWebView = (WebView) getView().findViewById(R.id.web_display);
		setUpWebSettings();
		mWebView.setOnTouchListener(this);
		mWebView.loadUrl(url);
	}

	/**
	 * 设置WebView，显示图片
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void setUpWebSettings() {
		// Cache is cleared and the app cache disabled so each loadUrl fetches the chart page again
		// rather than a stored copy; JavaScript and DOM storage are enabled for the page's
		// scripts.
		mWebView.clearCache(true);
		mWebView.getSettings().setAppCacheEnabled(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setAppCacheEnabled(false);
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		mWebView.setWebViewClient(new IndexWebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient());

		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setHorizontalFadingEdgeEnabled(false);
		mWebView.setVerticalFadingEdgeEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
	}

	public class IndexWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading each link in the same WebView and returning true keeps navigation inside
			// this view instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * 请求网络获取大盘指数数据
	 * 
	 * @param isRefresh
	 *            是否刷新
	 */
	private void getIndexData(boolean isRefresh) {
		// Without a connection it only shows a toast and returns, so the refresh animation never
		// starts and the loop tries again on its next tick.
		if (!NetworkHelper.isNetworkAvailable(getActivity())) {
			showCustomToast("网络连接失败,请检查");
			return;
		}
		
		showRefreshAnimation(true);
		OneRequest req = new OneRequest("indexdata", null);
		new NetworkTask(mActivity, req, new IndexListResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						// The animation stops whether or not the request succeeded; a failed
						// result leaves the list as it was.
						showRefreshAnimation(false);
						IndexListResponse res = (IndexListResponse) result;
						if (result.isSucc()) {
							List<StockInfo> infos = res.getZsList();
							// The first entry of the returned list is removed before the rest go
							// to the adapter, and isRefresh is passed on unchanged.
							infos.remove(0);
							mAdapter.refresh(isRefresh, infos);
						}
					}
				}).execute();
	}

	@Override
	public void onRefreshData() {
		// Removing before reposting leaves a single copy of the loop running, restarted 300 ms
		// later.
		clearRunnable();
		handler.postDelayed(runnable, 300);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the detail screen only when the adapter returns an item for this position, passing
		// that item's code and name.
		if (mAdapter.getItem(position) != null) {
			StockInfo info = mAdapter.getItem(position);
			Intent intent = new Intent(mContext, StockSituationActivity.class);
			intent.putExtra("isstocksituation", true);
			intent.putExtra("stockcode", info.getStockno());
			intent.putExtra("stockname", info.getStockname());
			startActivity(intent);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Every touch that ends in ACTION_UP on the chart opens the fixed index code; returning
		// false still lets the WebView handle the event itself.
		case MotionEvent.ACTION_UP:
			Intent intent = new Intent(mContext, StockSituationActivity.class);
			intent.putExtra("isstocksituation", true);
			intent.putExtra("stockcode", "1A0001");
			startActivity(intent);
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
