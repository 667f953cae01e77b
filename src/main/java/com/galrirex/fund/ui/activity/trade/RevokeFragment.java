/*
 * Shows the current customer's delegated order records, fetched with the "customerdelegatlogs"
 * request, in a SuperRecyclerView backed by RevokeAdapter. A load starts in three cases: when the
 * view is created while the fragment is already visible, when the fragment later becomes visible
 * after its view exists, and on pull-to-refresh. Each of these passes isRefresh = true, so the
 * adapter is cleared and refilled. When there is no network, or the request fails, the list is
 * hidden and the empty view shows a message instead.
 */
package com.galrirex.fund.ui.activity.trade;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.response.CustomerDelegatlogsResponse;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托撤单
 */
public class RevokeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener{

/**
 * Read from the arguments in onCreate and defaults to 0 when the key is absent; the request below
 * sends infoHelper.getCustomerId() rather than this field.
 */
private int customerid;	
	
private RevokeAdapter mAdapter;
	
private SuperRecyclerView superView;
	@Override
	protected int getLayoutResId() {
		return R.layout.trade_revoke;
	}

	public static Fragment NewInstance(Bundle bundle) {
		// The caller's bundle becomes the arguments, so it is where onCreate looks for
		// "customerid".
		RevokeFragment fragment = new RevokeFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		customerid  = bundle.getInt("customerid", 0);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The adapter must exist before initWidget attaches it to the list.
		initAdapter();
		initWidget();
		// The first load happens here only if the fragment is already visible; otherwise
		// setUserVisibleHint starts it once the user switches to this page.
		if (getUserVisibleHint()) {
			getTradeRecord(true);
		}
	}
	
	@Override
	public void initAdapter() {
		mAdapter = new RevokeAdapter(getActivity());
	}
	
	@Override
	public void initWidget() {
		superView = (SuperRecyclerView) getView().findViewById(R.id.list_view);
		// Passing this registers the fragment as the pull-to-refresh listener, which leads to
		// onRefresh.
		setupSuperView(superView, this, null);
		superView.setAdapter(mAdapter);
	}

	/**
	 * 当该fragment展示给用户的时候，会被自动调用的生命周期方法
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The visibility hint can arrive before onViewCreated, when superView is still null; in
		// that case the load is left to onViewCreated.
		if(isVisibleToUser && superView != null)
		{
			getTradeRecord(true);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/** 获取委托撤单列表数据
	 * @param isRefresh
	 */
	private void getTradeRecord(boolean isRefresh) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			// With no network the request is skipped and the empty view shows the not-connected
			// text.
			superView.hideProgress(); 
			superView.showEmptyView();
			superView.hideRecycler();
			superView.setEmptyText(getResources().getString(R.string.network_not_connected));
		} else {
			List<AParameter> params = new ArrayList<>();
	    	params.add(new AParameter("customerid",""+infoHelper.getCustomerId()));		
			OneRequest req = new OneRequest("customerdelegatlogs",params);
			NetworkTask task = new NetworkTask(getActivity(), req, new CustomerDelegatlogsResponse (),new NetworkTaskResponder() {
				
				@Override
				public void onPostExecute(Response result) {
					if (result.isSucc()) {
						CustomerDelegatlogsResponse res = (CustomerDelegatlogsResponse) result;
						// On a refresh the old rows are cleared so the results replace the list
						// instead of being appended.
						if (isRefresh) {
							mAdapter.clearItems();
						}
						mAdapter.addItems(res.getList());
					} else {
						// On a failed response the list is hidden and the empty view shows the
						// generic empty message.
						superView.hideProgress(); 
						superView.showEmptyView();
						superView.hideRecycler();
						superView.setEmptyText(getResources().getString(R.string.empty_message));
					}
				}
			});
			task.execute();
		}
	}
	
	
	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
			int maxLastVisiblePosition) {
		
	}

	@Override
	public void onRefresh() {
		getTradeRecord(true);
	}

	@Override
	public void onResume() {
		Log.i(TAG, "onResume被调用了");
		super.onResume();
	}
	
	@Override
	public void onDestroyView() {
		Log.i(TAG, "onDestroyView被调用了");
		super.onDestroyView();
	}

}
