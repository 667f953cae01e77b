/*
 * Shows a paged list of trade operations from API "204", groups the items by day and builds a
 * summary line that the adapter shows in its single header row. loadNetData posts the paging
 * cursor (minid) and page size. The response comes back in dispatchResponseToUi, which stores the
 * subscribed fund ids, builds their label with initDyStr and hands the JSON to refreshData on the
 * UI thread. refreshData tags each item, updates the counters that loadHeaderData formats, appends
 * the items and stores the next minid and hasmore. onRefresh resets all of this state so that the
 * next response is treated as a first page.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.TradeItemData;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllSubcriceFragment extends BaseFragment implements NetResponseListener,
		NetLoadingListener,SwipeRefreshLayout.OnRefreshListener,OnMoreListener {

	AllSubAdapter mAdapter;
	
	SuperRecyclerView superView;
	
	/**
	 * minid 0 means the first page; after each response it holds the server's cursor for the next
	 * page, and hasmore decides whether onMoreAsked sends another request.
	 */
	private int pagesize = 10;
	private boolean hasmore = false;
	private int minid = 0;
	
	/**
	 * Day labels that already have a header row; only the first item of each day group shows its
	 * time. The list lasts across pages until onRefresh clears it.
	 */
	private List<String> mList = new ArrayList<String>();
	//总共的操作次数
	private int totalCount = 0;
	//总共的买入次数
	private int buyCount = 0;
	//总共的卖出次数
	private int sellCount = 0;
	//订阅的人总的操作数
	private int dyCount = 0;
	//订阅的经理字符串
	private String dyStr = "";
	//是否订阅了人
	private boolean isSubed = false;
	//是否已经加载完数据
	private boolean isLoadData = false;
	//今日是否有数据
	private boolean todayHasData = false;
	//订阅的经理
	List<Integer> fundids;
	//描述字符串
	private String operation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this fragment as the response listener, so the results of httpPost arrive in
		// dispatchResponseToUi.
		netManager = new NetManager(null, this, map);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_all_sub;
	}

	@Override
	public void onViewCreated(View view,Bundle savedInstanceState){
		initAdapter();
		initWidget();
		// The data loads only once the fragment is visible and its view exists; either this call
		// or setUserVisibleHint may come first, and isLoadData stops a second load.
		if (getUserVisibleHint() && !isLoadData) {
			loadNetData("204");
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && getView() != null) {// 可见
			if (!isLoadData) {
				loadNetData("204");
			}
		} 
	}

	@Override
	public void initAdapter() {
		mAdapter = new AllSubAdapter(getActivity());
		mAdapter.setHeaderCount(1);
		mAdapter.setBottomCount(0);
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
		superView = (SuperRecyclerView)getView().findViewById(R.id.list_view);
		setupSuperView(superView, this, this);
		superView.setAdapter(mAdapter);
	}
	

	private void loadNetData(String apinum) {
		// The apinum passed to httpPost comes back as the tag in dispatchResponseToUi, where it
		// selects the parsing branch.
		List<AParameter> parameters = AppUtils.CreateAparameters();
		parameters.add(new AParameter("minid",minid));
		parameters.add(new AParameter("pagesize",pagesize));
		netManager.httpPost(getActivity(), parameters,apinum);
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void closeLoading() {

	}
	
	@Override
	public void dispatchResponseToUi(Response res,final String tag) {
		try {
			String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG,"API接口"+tag+"返回参数为" + jsonStr );
			if("204".equals(tag)){
				// Each response replaces fundids with the subscribed fund ids it carries.
				fundids = JsonHelper.deserializeList(json.getJSONArray("subscribefunds").toString(),Integer.class);
				initDyStr(fundids);
				// Skips the UI update when the fragment is no longer attached to an activity.
				if(getActivity()!=null){
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							refreshData(json,Integer.valueOf(tag));
						}
					});
				}
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}

	protected void refreshData(JSONObject json,Integer apinum) {
		try {
			switch (apinum) {
			case 204:
				List<TradeItemData> list = JsonHelper.deserializeList(json.getJSONArray("data").toString(),TradeItemData.class);
				if(list!=null&&list.size()>0){
					for (TradeItemData item : list) {
						String time = TimeUtils.dealTimeDiffToNow2(item.getTradedtime());
						// Counts today's operations by subscribed managers; for example, with
						// fundids [3,7], an item with fundid 7 and a time containing "今日" adds 1
						// to dyCount.
						if(fundids.contains(item.getFundid())&&time.contains("今日")){
							dyCount++;
						}
						if(time.contains("今日")){
							item.setIstoday(true);
							// Only today's items are counted: tradetype 0 counts as a sell and any
							// other value as a buy.
							if(item.getTradetype()==0){
								sellCount++;
							}else{
								buyCount++;
							}
							// Only the first item seen in each group (today, yesterday, anything
							// older) gets a visible time header.
							if(!mList.contains("今日")){
								item.setIsshowTime(true);
								mList.add("今日");
							}else{
								item.setIsshowTime(false);
							}
							todayHasData = true;
						}else if(time.contains("昨日")){
							item.setIstoday(false);
							if(!mList.contains("昨日")){
								item.setIsshowTime(true);
								mList.add("昨日");
							}else{
								item.setIsshowTime(false);
							}
							
						}else {
							item.setIstoday(false);
							if(!mList.contains("三天前")){
								item.setIsshowTime(true);
								mList.add("三天前");
							}else{
								item.setIsshowTime(false);
							}
						}
					}
					// The total covers only today's buys and sells.
					totalCount = buyCount + sellCount;
					//加载头部数据
					loadHeaderData();
					mAdapter.setDes(operation);
					// On the first page the adapter is cleared, and if no item is from today, a
					// placeholder item labelled "今日" with its header shown is put at the top.
					if(minid==0){
						mAdapter.clearItems();
						if(!todayHasData){
							TradeItemData item = new TradeItemData();
							item.setIsshowTime(true);
							item.setTradedtime("今日");
							list.add(0, item);
						}
					}
					mAdapter.addItems(list);
					isLoadData = true;
				}else{
					// An empty later page leaves the list unchanged; only an empty first page
					// switches to the empty view.
					if(minid==0){
						superView.hideProgress();
						superView.showEmptyView();
						superView.hideRecycler();
						superView.setEmptyText("没有数据");
					}
				}
				minid = json.getInt("minid");
				hasmore = json.getBoolean("hasmore");
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the label from the ids; for example, [3,7] gives "3号,7号," and trimming at the last
	 * comma leaves "3号,7号". isSubed is true only for a non-empty list.
	 */
	private void initDyStr(List<Integer> fundids) {
		if(fundids!=null&&fundids.size()!=0){
			isSubed = true;
			StringBuilder builder = new StringBuilder();
			for (Integer item : fundids) {
				builder.append(item+"号,");
			}
			dyStr = builder.toString();
			dyStr = dyStr.subSequence(0, dyStr.lastIndexOf(",")).toString();
			LogUtils.i(TAG, "你订阅了"+dyStr);
		}else{
			isSubed = false;
		}
		
	}
	
	private void loadHeaderData() {
		// For example, 2 buys and 1 sell give "共3次操作,2次买入,1次卖出"; dStr1 adds a second line with
		// dyStr and dyCount.
		String dStr1 = "共%s次操作,%s次买入,%s次卖出\n你订阅的%s共有%s次操作。";
		String dStr2 = "共%s次操作,%s次买入,%s次卖出";
		if(isSubed){
			operation = String.format(dStr1, totalCount,buyCount,sellCount,dyStr,dyCount);
		}else{
			operation = String.format(dStr2, totalCount,buyCount,sellCount);
		}
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
			int maxLastVisiblePosition) {
		// When offline, the load-more spinner is stopped and a toast is shown instead of sending a
		// request.
		if(NetWorkTypeUtils.isNetUnavailable()){
			superView.hideMoreProgress();
			ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
			return;
		}
		if(hasmore){
			loadNetData("204");
		}else{
			superView.hideMoreProgress();
			ToastHelper.showBottomInfo(getActivity(), "没有更多的数据");
		}
	}

	@Override
	public void onRefresh() {
		// The swipe indicator is dismissed at once, so the reload runs without it.
		superView.getSwipeToRefresh().setRefreshing(false);
		if(NetWorkTypeUtils.isNetUnavailable()){
			ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
			return;
		}
		// minid 0 makes refreshData clear the adapter and treat the response as a fresh first
		// page.
		minid = 0;
		hasmore = false;
		buyCount = 0;
		sellCount = 0;
		totalCount = 0;
		isSubed = false;
		dyStr = "";
		dyCount = 0;
		operation = "";
		mList.clear();
		loadNetData("204");
	}
}
