package com.galrirex.fund.ui.activity.caozuo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.GoodStockInfo;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.interfaces.NetConnectFailListener;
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

import org.androidannotations.annotations.EFragment;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists stocks from API 303 a page at a time. The zhangfu header toggles the sort order, and minid
 * is the paging cursor the server returns.
 */
@EFragment
public class GoodStockFragment extends BaseFragment implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, OnMoreListener,
			NetResponseListener,NetLoadingListener,NetConnectFailListener{
	
	SuperRecyclerView  superView;
	GoodStockAdapter adapter;
	TextView zhangfuView;
	/**
	 * Starts false while orderType starts at 2. The first header click therefore takes the else
	 * branch: the order stays descending and only the icon changes from the neutral one to
	 * drawable2.
	 */
	private boolean isDown = false;
	Drawable drawable,drawable1,drawable2;
	private int orderType = 2;//默认是降序
	/**
	 * 0 means "first page". refreshData clears the list only when this is 0, then stores the
	 * server's minid for the next request.
	 */
	private int minid = 0;
	private int pagesize = 10;
	private boolean hasmore;
	private boolean isLoadData = false;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_good_stock;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Responses come back through this fragment's NetResponseListener methods. Failures come
		// through onNetConnectFailed.
		netManager = new NetManager(null, this, map);
		netManager.setFailedListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initWidget();
		if (getUserVisibleHint() && !isLoadData)
			loadNetData("303");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * 初始化adapter
	 */
	@Override
	public void initAdapter() {
		adapter = new GoodStockAdapter(getActivity());
		
		adapter.setOnItemListener(new BaseRecyclerAdapter.BaseOnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				GoodStockInfo info = adapter.getItemData(position);
				String stockNo = info.getStockno();
				String[] array = new String[1];
				// If stockNo is null or empty, the array still has length 1 and holds null.
				if(stockNo != null && !stockNo.equals(""))
					array[0] = stockNo;
				Intent intent = new Intent(getActivity(), StockSituationActivity.class);
				intent.putExtra("stocknoarray", array);
				// Index 0 points at the only entry in stocknoarray.
				intent.putExtra("position", 0);
				startActivity(intent);
			}

			@Override
			public void onItemLongClick(View view, int position) {
				
			}
			
		});
	}

	@Override
	public void initWidget() {
		// The adapter must exist before setAdapter below.
		initAdapter();
		superView = (SuperRecyclerView) getView().findViewById(R.id.list);
		setupSuperView(superView, this, this);
		superView.setAdapter(adapter);
		drawable = getResources().getDrawable(R.drawable.zhangdie);
		// setCompoundDrawables draws with the drawable's bounds, so bounds are set here once. The
		// two arrow icons below take their height from drawable, so all three share one height.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable1 = getResources().getDrawable(R.drawable.zhangdieshengxu);
		drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable2 = getResources().getDrawable(R.drawable.zhangdiejiangxu);
		drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		zhangfuView = (TextView)getView().findViewById(R.id.zhangfu);
		zhangfuView.setCompoundDrawables(null, null, drawable, null);
		zhangfuView.setOnClickListener(this);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);
	    // loadNetData uses adapter and superView, which exist only after initWidget has run.
	    if (isVisibleToUser && getView() != null) {
	        if(!isLoadData)
	        	loadNetData("303");
	    }
	}
	
	/**
	 * Sends the -1 filters with the current sort order and cursor. The reply is handled by
	 * dispatchResponseToUi with tag "303".
	 */
	private void loadNetData(String apiNum){
		if(NetWorkTypeUtils.isNetUnavailable() && adapter.getItemCount() == 0){
			superView.hideProgress();
			superView.showEmptyView();
			superView.setEmptyText(getResources().getString(R.string.network_not_connected));
		}else{
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("stocktype", -1));
	        parameters.add(new AParameter("operatetime", -1));
	        parameters.add(new AParameter("intime", -1));
	        parameters.add(new AParameter("zhuxianid", -1));
	        parameters.add(new AParameter("ratioordertype", orderType));//排序方法;1,升序;2，降序。
	        parameters.add(new AParameter("minid", minid));
	        parameters.add(new AParameter("pagesize", pagesize));//返回条数
			netManager.httpPost(getActivity(), parameters, apiNum);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each click flips the order and resets minid to 0, so the reply replaces the list instead
		// of appending to it.
		case R.id.zhangfu:
			if(isDown){
				zhangfuView.setCompoundDrawables(null, null, drawable1, null);
				isDown = false;
				orderType = 1;
				minid = 0;
				hasmore = false;
				loadNetData("303");
			}else{
				zhangfuView.setCompoundDrawables(null, null, drawable2, null);
				isDown = true;
				orderType = 2;
				minid = 0;
				hasmore = false;
				loadNetData("303");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
			int maxLastVisiblePosition) {
		if(NetWorkTypeUtils.isNetUnavailable()){
			superView.hideMoreProgress();
			ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
		}else if(hasmore){//还有新数据
			loadNetData("303");
		}else{
			superView.hideMoreProgress();
			ToastHelper.showBottomInfo(getActivity(), "没有更多的数据");
		}
	}

	@Override
	public void onRefresh() {
		if(NetWorkTypeUtils.isNetUnavailable()){
			superView.getSwipeToRefresh().setRefreshing(false);
			ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
		}else{
			// Restarts from the first page, so the reply replaces the current items.
			minid = 0;
			hasmore = false;
			loadNetData("303");
		}
	}

	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		try {
			String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			if(getActivity() != null){
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						refreshData(json, Integer.valueOf(tag));
					}
				});
			}
		} catch (java.lang.NumberFormatException e) {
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
			case 303:
				List<GoodStockInfo> mList = JsonHelper.deserializeList(
						json.getJSONArray("data").toString(),
						GoodStockInfo.class);
				// Must run before minid is overwritten below. Otherwise a first-page reply would
				// be appended to the old rows.
				if(minid == 0)
					adapter.clearItems();
				adapter.addItems(mList);
				isLoadData = true;
				// Items are already added at this point. If hasmore or minid is missing, the
				// JSONException leaves the cursor unchanged.
				hasmore = json.getBoolean("hasmore");
				minid = json.getInt("minid");
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showLoading() {
		
	}

	@Override
	public void closeLoading() {
		
	}

	@Override
	public void onNetConnectFailed() {
		// Posts to the UI thread, then stops every spinner (refresh, initial, load-more) and shows
		// the recycler.
		if(getActivity() != null){
			getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run() {
					superView.getSwipeToRefresh().setRefreshing(false);
					superView.showRecycler();
					superView.hideProgress();
					superView.hideMoreProgress();
					ToastHelper.showBottomInfo(getActivity(), "网络访问异常");
				}
			});
		}
	}
	
}
