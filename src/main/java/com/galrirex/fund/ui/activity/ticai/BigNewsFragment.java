/*
 * Shows a paged news list in a SuperRecyclerView. The first time the fragment becomes visible it
 * requests page 1 through NetManager under API number 801. Pull-to-refresh reloads from page 1,
 * and scrolling to the end requests the next page when the server last reported more. Responses
 * are parsed off the UI thread and posted to refreshData, which replaces or appends items and
 * stores the server's hasmore flag. Item clicks open the detail activity.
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

public class BigNewsFragment extends BaseFragment implements
		BaseRecyclerAdapter.BaseOnItemClickListener, NetResponseListener, NetLoadingListener,
		SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

	/**
	 * Paging state: pageindex is the 1-based page to request, and hasmore is the flag from the
	 * last response.
	 */
	private int pagesize = 10;
	private int pageindex = 1;
	private boolean hasmore = false;

	SuperRecyclerView superView;
	BigNewsAdapter mAdapter;
	/**
	 * Set only once a response reaches refreshData. Until then, each time the fragment becomes
	 * visible it sends the request again.
	 */
	private boolean isload = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment acts as both the response listener and the loading listener for its network
		// manager.
		netManager = new NetManager(this, this, map);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_operation;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The adapter must exist before initWidget hands it to the list view.
		initAdapter();
		initWidget();
	}

	@Override
	public void initAdapter() {
		mAdapter = new BigNewsAdapter(getActivity());
		mAdapter.setOnItemListener(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Fetches only when the user sees the fragment and no response has been handled yet, so
		// hidden pages in a pager don't load.
		if (isVisibleToUser && !isload) {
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

	@Override
	public void initWidget() {
		superView = (SuperRecyclerView) getView().findViewById(R.id.list_view);
		setupSuperView(superView, this, this);
		superView.setAdapter(mAdapter);
	}

	private void loadData(String apinum) {
		List<AParameter> p = AppUtils.CreateAparameters();
		// The server paginates with pageno and pagesize, and newstype is fixed at 0.
		p.add(new AParameter("pageno", Integer.valueOf(pageindex)));
		p.add(new AParameter("pagesize", Integer.valueOf(pagesize)));
		p.add(new AParameter("newstype", Integer.valueOf(0)));
		netManager.httpPost(getActivity(), p, apinum);
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
			int maxLastVisiblePosition) {
		// When offline, the footer spinner stops and pageindex stays the same.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			superView.hideMoreProgress();
			ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
			return;
		}
		// Advance the page before requesting. After page 1 with hasmore true, page 2 is fetched,
		// and refreshData appends it because pageindex is no longer 1.
		if (hasmore) {
			pageindex++;
			loadData("801");
		} else {
			ToastHelper.showBottomInfo(getActivity(), "没有更多的数据");
		}
	}

	@Override
	public void onRefresh() {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			superView.getSwipeToRefresh().setRefreshing(false);
			ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
			return;
		}
		// Resetting to page 1 makes refreshData clear the old items before adding new ones.
		pageindex = 1;
		hasmore = false;
		loadData("801");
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
			// The body is read and parsed on the calling thread, and only the list update is
			// posted to the UI thread. Read or parse errors are printed and the list is left
			// unchanged.
			final String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			// A detached fragment has no activity, so its result is dropped.
			if (getActivity() != null)
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						refreshData(json, Integer.valueOf(tag));
					}
				});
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
			isload = true;
			switch (apinum) {
			case 801:
				List<BigNews> mList = JsonHelper.deserializeList(
						json.getJSONArray("data").toString(), BigNews.class);
				if (mList != null && mList.size() > 0) {
					// Page 1 replaces the list and later pages append. An empty page 1 shows the
					// empty view with text, while an empty later page changes nothing.
					if (pageindex == 1) {
						mAdapter.clearItems();
					}
					mAdapter.addItems(mList);
				} else {
					if (pageindex == 1) {
						superView.hideProgress();
						superView.showEmptyView();
						superView.setEmptyText("没有数据");
					}
				}
				// Read after the items are added. If the key is missing, the JSONException leaves
				// hasmore at its previous value.
				hasmore = json.getBoolean("hasmore");
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		int id = mAdapter.getItemData(position).getId();
		String title = mAdapter.getItemData(position).getTitle();
		String summary = mAdapter.getItemData(position).getSummary();
		// Passes the item's id as a string, along with type 1, the title and the summary, to the
		// detail activity's intent builder.
		NewsDetailActivity_.intent(getActivity()).navsid("" + id).type(1).title(title).summary(summary).start();
	}

	@Override
	public void onItemLongClick(View view, int position) {

	}

}
