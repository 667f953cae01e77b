/*
 * Shows a paged list of transaction rows with pull-to-refresh and load-more on scroll, and shows
 * or hides a dot indicator that belongs to the host activity. At setup it sends two requests
 * through the inherited netManager: API "128" with type 2, which decides the dot, and API "510"
 * starting at minid 0, which fills the list. Each reply reaches dispatchResponseToUi, which parses
 * the JSON and hands it to refreshData on the UI thread, routed by the reply's tag read as a
 * number. For "510", the hasmore and minid values from the server are stored as the paging cursor
 * for the next request. isRefresh decides whether a page replaces the adapter's rows or is
 * appended to them.
 */
package com.galrirex.fund.ui.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.Transaction;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.adapter.TransactionAdapter;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.listview.RewriteListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: (交易界面)
 */
public class TransactionFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, NetResponseListener, NetLoadingListener  {
	private TextView textView;
	private RewriteListView transaction_listview;
	private LinearLayout transaction_linlay;
	private SwipeRefreshLayout mSwipeLayout;
	/**
	 * Starting at 1 means the first throttle check compares against a time near the epoch and
	 * always passes.
	 */
	private long lastClickTime = 1;
	private TransactionAdapter transactionadapter;
	/**
	 * Holds only the most recently parsed page; the adapter keeps the rows built up so far.
	 */
	private List<Transaction> listtransaction = new ArrayList<Transaction>();
	/**
	 * Set from each "510" reply; 1 allows the scroll listener to request another page.
	 */
	private int hasmore;
	/**
	 * Set only by onRefresh, and cleared after a non-empty page has replaced the adapter's rows.
	 */
	private boolean isRefresh = false;
	/**
	 * Paging cursor from the last "510" reply; 0 asks for the first page.
	 */
	private int minid = 0;
	private Handler handler = new Handler();
	private View moreView;
	private ProgressBar moreProgressBar;
	private int hasnewabnormal;
	boolean DOTS = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initWidget();
		initAdapter();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_transaction;
	}

	@Override
	public void initAdapter() {
		transactionadapter = new TransactionAdapter(getActivity());
		transaction_listview.setAdapter(transactionadapter);
	}

	@Override
	public void initWidget() {
		// Passing this as the listener routes replies to dispatchResponseToUi below.
		netManager = new NetManager(null, this,
				map);
		transaction_listview = (RewriteListView) getView().findViewById(
				R.id.transaction_listview);
		transaction_linlay = (LinearLayout) getView().findViewById(
				R.id.transaction_linlay);
		// Looked up in the activity's view tree, not this fragment's layout, so the dot belongs to
		// the host activity.
		textView = (TextView) getActivity().findViewById(R.id.tv_dots3);
		textView.setVisibility(View.GONE);
		// These run before mSwipeLayout is assigned; the offline path touches it only when
		// isRefresh is true, and it is still false here.
		loadNetData1("128", 2);
		loadNetData("510", 0);
		mSwipeLayout = (SwipeRefreshLayout) getView().findViewById(
				R.id.transaction_swipe);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light);
		mSwipeLayout.setDistanceToTriggerSync(100);

		moreView = View.inflate(getActivity(), R.layout.layout_load, null);
		moreProgressBar = (ProgressBar) moreView.findViewById(R.id.pg);
		// The footer is added here, before initAdapter calls setAdapter, because older Android
		// versions require footers to be added before the adapter.
		transaction_listview.addFooterView(moreView);
		transaction_listview.setOnScrollListener(new MyListView());

		if (listtransaction != null) {
			transaction_linlay.setVisibility(View.GONE);
		} else {
			transaction_linlay.setVisibility(View.VISIBLE);
		}

		transaction_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping any row hides the dot.
				textView.setVisibility(View.GONE);
			}
		});
	}

	private class MyListView implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 停止滚动且还有更多数据时，加载下一页
			if (scrollState == SCROLL_STATE_IDLE && hasmore == 1) {

				switch (hasmore) {
				case 1:
					// 放置用户频繁滑动，双击
					if (!isFastDoubleClick()) {
						moreView.setVisibility(View.VISIBLE);
						moreProgressBar.setVisibility(View.VISIBLE);
						// 延迟加载
						handler.postDelayed(new Runnable() {
							public void run() {
								loadNetData("510", minid);
								moreProgressBar.setVisibility(View.GONE);
							}

						}, 2000);
					}
					break;
				default:
					break;
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

	}

	// 判断短期内用户是否，频繁点击
	private boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// From last=5000, a call at now=6999 gives 1999 < 2000 and returns true without moving
		// lastClickTime, so the window counts from the last accepted call.
		if (time - lastClickTime < 2000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * The minid parameter shadows the field; callers pass 0 for a fresh list or the field's value
	 * for the next page.
	 */
	private void loadNetData(String apiNum, int minid) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			if (isRefresh)
				mSwipeLayout.setRefreshing(false);
			ToastHelper.showBottomInfo(getActivity(),
					R.string.network_not_connected);
		} else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("minid", minid));
			parameters.add(new AParameter("pagesize", 20));
			netManager.httpPost(getActivity(), parameters, apiNum);
		}
	}
	/**
	 * Same offline handling as loadNetData, but sends a "type" value instead of paging parameters.
	 */
	private void loadNetData1(String apiNum, int type) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			if (isRefresh)
				mSwipeLayout.setRefreshing(false);
			ToastHelper.showBottomInfo(getActivity(),
					R.string.network_not_connected);
		} else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("type", type));
			netManager.httpPost(getActivity(), parameters, apiNum);
		}
	}
	
	@Override
	public void showLoading() {
		
	}

	@Override
	public void closeLoading() {
		
	}

	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		try {
			// The body is read and parsed on the calling thread; only the UI update is posted to
			// the main thread.
			String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			// getActivity() is null once the fragment is detached, and then the reply is dropped.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// /调用刷新数据方法
						refreshData(json, Integer.valueOf(tag));
					}
				});
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void refreshData(JSONObject json, Integer apinum) {
		try {
			switch (apinum) {
			case 128:
				hasnewabnormal = json.getJSONObject("data").getInt("hasnewabnormal");
				if (hasnewabnormal == 0) {
					textView.setVisibility(View.GONE);
				}else{
					textView.setVisibility(View.VISIBLE);
				}
				break;
			case 510:
				// The cursor fields are updated before the rows are parsed, so the next scroll
				// load uses these values.
				hasmore = json.getInt("hasmore");
				minid = json.getInt("minid");
				listtransaction = JsonHelper.deserializeList(
						json.getJSONArray("data").toString(), Transaction.class);
				
				// The empty placeholder is shown only when the reply is the first page (minid 0)
				// and has no rows.
				if (minid == 0 && listtransaction.size() == 0) {
					transaction_linlay.setVisibility(View.VISIBLE);
				} else {
					transaction_linlay.setVisibility(View.GONE);
				}

				if (listtransaction == null || listtransaction.size() <= 0) {
					return;
				}
				// A refresh replaces the rows, then clears the flag so later scroll pages are
				// appended.
				if (isRefresh) {
					
					transactionadapter.refresh(listtransaction);
					transactionadapter.notifyDataSetChanged();
					isRefresh = false;
				} else {
					transactionadapter.addData(listtransaction);
					transactionadapter.notifyDataSetChanged();
				}
				break;
				default:
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRefresh() {
		// After a 2000 ms delay, the first page is requested with isRefresh set; the spinner is
		// stopped as soon as the request is sent, not when the reply arrives.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				isRefresh = true;
				loadNetData("510",0);
				mSwipeLayout.setRefreshing(false);
			}
		}, 2000);
	}

	
	
}
