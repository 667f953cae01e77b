/*
 * Shows a paged news list fetched from API "801" in a SuperRecyclerView and opens the tapped item
 * in NewsDetailActivity. The first page loads when the fragment is first visible with its adapter
 * built, from onViewCreated or setUserVisibleHint, whichever comes last. Swipe-to-refresh restarts
 * at page 1, and load-more asks for the next page only while the last response said hasmore.
 * NetManager hands each response to dispatchResponseToUi, which reads the body and passes the
 * parsed JSON to refreshData on the UI thread. pageindex, hasmore and isload are shared state that
 * these callbacks read and change.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.BigNews;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTimeFragment extends BaseFragment implements BaseRecyclerAdapter.BaseOnItemClickListener, NetResponseListener, NetLoadingListener, SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

	SuperRecyclerView superView;
	BigNewsAdapter mAdapter;
	/**
	 * pageindex is 1-based and is sent as "pageno". isload turns true once any response has been
	 * handled, and after that, becoming visible no longer reloads.
	 */
	private int pagesize = 10;
	private int pageindex = 1;
	private boolean hasmore = false;
	private boolean isload = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is both the response listener and the loading listener; map comes from
		// BaseFragment.
		netManager = new NetManager(this, this, map);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_operation;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initAdapter();
		initWidget();
		// Both this path and setUserVisibleHint can start the first load, so isload keeps a later
		// visibility change from loading again once data has arrived.
		if (getUserVisibleHint() && !isload) {
			loadData("801");
		}
	}

	@Override
	public void initAdapter() {
		mAdapter = new BigNewsAdapter(getActivity());
		mAdapter.setOnItemListener(this);
	}

	@Override
	public void initWidget() {
		superView = (SuperRecyclerView) getView().findViewById(R.id.list_view);
		setupSuperView(superView, this, this);
		superView.setAdapter(mAdapter);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// mAdapter is null until initAdapter has run in onViewCreated, so a visibility hint before
		// the views exist is skipped and onViewCreated does the load instead.
		if (isVisibleToUser && !isload && mAdapter != null) {
			loadData("801");
		}
	}

	private void loadData(String apinum) {
		// The request always uses the current pageindex. apinum also comes back as the response
		// tag, and refreshData parses it as an integer to pick its case.
		List<AParameter> parameters = AppUtils.CreateAparameters();
		parameters.add(new AParameter("pageno", pageindex));
		parameters.add(new AParameter("pagesize", pagesize));
		parameters.add(new AParameter("newstype", 1));
		netManager.httpPost(getActivity(), parameters, apinum);
	}

	@Override
	public void onItemClick(View view, int position) {
		int id = mAdapter.getItemData(position).getId();
		String title = mAdapter.getItemData(position).getTitle();
		String summary = mAdapter.getItemData(position).getSummary();
		// The id is passed as navsid, and type 1 makes NewsDetailActivity build a news-detail URL
		// from it.
		NewsDetailActivity_.intent(getActivity()).navsid(id + "").type(1).title(title).summary(summary).start();
	}

	@Override
	public void onItemLongClick(View view, int position) {

	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			// Hiding the more-progress is needed because no response will arrive to clear it.
			superView.hideMoreProgress();
			ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
		} else {
			if (hasmore) {
				// The page number goes up before the request; for example, after page 1 with
				// hasmore true, the next call sends pageno=2.
				pageindex += 1;
				loadData("801");
			} else {
				ToastHelper.showBottomInfo(getActivity(), "没有更多的数据");
			}
		}
	}

	@Override
	public void onRefresh() {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			// Stops the refresh spinner here, since no request is made.
			superView.getSwipeToRefresh().setRefreshing(false);
			ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
		} else {
			pageindex = 1;
			// hasmore stays false until the page 1 response sets it again.
			hasmore = false;
			loadData("801");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// -----------------------------网络请求初始-----------------------------

	@Override
	public void showLoading() {
	}

	@Override
	public void closeLoading() {
	}

	@Override
	public void dispatchResponseToUi(Response res, String tag) {
		try {
			String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			// If the fragment is detached, getActivity() is null and the response is dropped.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The tag "801" becomes 801, which selects the list case; a non-numeric
						// tag throws NumberFormatException inside run().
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
			// This is set before parsing, so even an empty or malformed response marks the list as
			// loaded.
			isload = true;
			switch (apinum) {
			case 801:
				List<BigNews> mList = JsonHelper.deserializeList(json.getJSONArray("data").toString(), BigNews.class);
				if (mList != null && mList.size() > 0) {
					// Page 1 replaces the list and later pages append to it. An empty later page
					// leaves the list unchanged, and an empty page 1 shows the empty view.
					if (pageindex == 1) {
						mAdapter.clearItems();
					}
					mAdapter.addItems(mList);
				} else if (pageindex == 1) {// 没有数据
					superView.hideProgress();
					superView.showEmptyView();
					superView.setEmptyText("没有数据");
				}
				// If "hasmore" is missing, the JSONException is caught and hasmore keeps its
				// previous value.
				hasmore = json.getBoolean("hasmore");
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
