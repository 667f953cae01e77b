/*
 * Shows a paged list of ThemeLibary rows under one header row, both fetched with NetManager posts
 * tagged "1101" for the header and "1103" for the list. The first load runs once the fragment is
 * visible and its adapter exists, from either onViewCreated or setUserVisibleHint. It is retried
 * on each visibility change until a non-empty list page sets isload. dispatchResponseToUi parses
 * each reply and hands it to refreshData or refreshList on the UI thread. Paging state (pageindex,
 * hasmore) and filter state (ordertype, typename) are shared by pull-to-refresh, load-more, the
 * sort event and the sort receiver, and each of these resets or advances that state before
 * posting.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.ThemeLibary;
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

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChanceFragment extends BaseFragment implements BaseRecyclerAdapter.BaseOnItemClickListener,NetResponseListener,NetLoadingListener,SwipeRefreshLayout.OnRefreshListener,OnMoreListener,NetConnectFailListener{

	SuperRecyclerView superView;
	List<ThemeLibary> mList;
	/**
	 * Rows per request; the same value is also sent as the header request's pagesize.
	 */
	private int pagesize = 10;	
	/**
	 * 1-based page of the list; while it is 1 the next reply replaces the rows instead of being
	 * appended.
	 */
	private int pageindex = 1;	
	/**
	 * Copied from the last "1103" reply; only the value 1 lets onMoreAsked fetch another page.
	 */
	private int hasmore = 0;
	/**
	 * Sort order sent with every list request and mirrored into the adapter, set by the sort event
	 * or the receiver.
	 */
	private int ordertype = 0;
	ChanceAdapter mAdapter; 
    /**
     * Empty for all themes, or "我监控的" for the monitored filter, which also switches the adapter's
     * order to -1.
     */
    private String typename = "";
    /**
     * Set only after a non-empty list page is shown; while false, becoming visible starts the
     * first load again.
     */
    private boolean isload = false;
    private OrderByReceiver receiver;
	
	 @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // Replies come back to dispatchResponseToUi and failures to onNetConnectFailed;
         // netManager must exist before either load path runs.
         netManager = new NetManager(null,this,map);
         netManager.setFailedListener(this);
         receiver = new OrderByReceiver();
         // Registration lets onEventMainThread receive ChanceItemClicker events; onDestroy
         // unregisters to match.
         EventBus.getDefault().register(this);
     }
	 
	 @Override
     public void onViewCreated(View view, Bundle savedInstanceState) {
         initAdapter();
         initWidget();
         // A visibility hint that came before the adapter existed skipped the load in
         // setUserVisibleHint, so it is started here when the fragment is already visible.
         if(getUserVisibleHint() && !isload) {
             loadHeaderData("1101");
             loadData("1103");
         }
    }

	 @Override
	 protected int getLayoutResId() {
		    return R.layout.fragment_operation;
	 }

	@Override
	public void initAdapter() {
		mAdapter = new ChanceAdapter(getActivity());
		mAdapter.setOnItemListener(this);
		// One header row holds the JSON from the "1101" reply; no footer rows.
		mAdapter.setHeaderCount(1);
		mAdapter.setBottomCount(0);
	}

	@Override
	public void initWidget() {	
	   superView = (SuperRecyclerView) getView().findViewById(R.id.list_view);
	   setupSuperView(superView,this,this);
	   superView.setAdapter(mAdapter);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);
	    // The null checks skip hints that arrive before onCreate or onViewCreated; onViewCreated
	    // then performs the first load instead.
	    if(isVisibleToUser && !isload && netManager != null && mAdapter != null) {
	    	loadHeaderData("1101");
	  	    loadData("1103");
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
	public void onDestroyView() {
	    super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
	    EventBus.getDefault().unregister(this);
	    super.onDestroy();
	}
	
	 /**
     * 题财库列表
     * @param apinum
     */
    private void loadData(String apinum) {
	    // Paging and filter values travel with every list request, so each caller sets pageindex,
	    // typename and ordertype before calling.
	    List<AParameter> parameters = AppUtils.CreateAparameters();
	    parameters.add(new AParameter("pageindex", pageindex));
	    parameters.add(new AParameter("pagesize", pagesize));
	    parameters.add(new AParameter("typename", typename));
	    parameters.add(new AParameter("ordertype", ordertype));
	    netManager.httpPost(getActivity(), parameters, apinum);
	}
    
    private void loadHeaderData(String apiNum) {
    	 List<AParameter> parameters = AppUtils.CreateAparameters();
	     // The header request always starts at minid 0 with type 1 and is never paged.
	     parameters.add(new AParameter("minid",0));
	     parameters.add(new AParameter("pagesize",pagesize));
	     parameters.add(new AParameter("type",1));
	     netManager.httpPost(getActivity(), parameters, apiNum);
	}
  
	@Override
	public void onMoreAsked(int overallItemsCount,
			int itemsBeforeMore, int maxLastVisiblePosition) {
		if(NetWorkTypeUtils.isNetUnavailable()) {
			 superView.hideMoreProgress();
			 ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
	    }else {
		    // Example: page 1 replied hasmore 1, so pageindex becomes 2 and refreshList appends
		    // that reply to the existing rows.
		    if(hasmore==1) {
		    	 pageindex ++;
		    	 // The adapter's order is re-synced on both branches: -1 for the monitored filter,
		    	 // otherwise the current ordertype.
		    	 if("我监控的".equals(typename)) {
		    		 mAdapter.setOrdertype(-1); 
		    	 }else {
		    		 mAdapter.setOrdertype(ordertype); 
		    	 }
		    	 loadData("1103");
		    }else {
		    	 superView.hideMoreProgress();
		    	 ToastHelper.showBottomInfo(getActivity(), "没有更多的数据");
		    	 
		    	 if("我监控的".equals(typename)) {
		    		 mAdapter.setOrdertype(-1); 
		    	 }else {
		    		 mAdapter.setOrdertype(ordertype); 
		    	 }
		    	
		    }
	    }
	}

	@Override
	public void onRefresh() {
		if(NetWorkTypeUtils.isNetUnavailable()) { 
			superView.getSwipeToRefresh().setRefreshing(false);
			ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
	    }else {
	    	if("我监控的".equals(typename)) {
	   		    mAdapter.setOrdertype(-1); 
		    }else {
				mAdapter.setOrdertype(ordertype); 
			}
			// Back to page 1 so the reply replaces the rows; the header is fetched again as well.
			pageindex = 1;
  		    hasmore = 0;
	  	    loadHeaderData("1101");
	  	    loadData("1103");
	    }
	}

	@Override
	public void showLoading() {
		
	}

	@Override
	public void closeLoading() {
		
	}

	@Override
	public void dispatchResponseToUi(Response res,String tag) {
		try {
			// Parsing runs on the calling thread; only the view updates are posted to the UI
			// thread.
			String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口"+tag+"返回参数为"+jsonStr);
			if("1103".equals(tag)){
				// For "1103" the rows and hasmore are stored in fields before posting, so the
				// Runnable reads mList and onMoreAsked sees the new hasmore.
				mList = JsonHelper.deserializeList(json.getJSONArray("data").toString(),ThemeLibary.class);
				hasmore = json.getInt("hasmore");			 
			}  
			// A reply that arrives after the fragment has detached is parsed but not shown.
			if(getActivity()!=null){
            	getActivity().runOnUiThread(new Runnable() {
                	public void run() {
			            if("1101".equals(tag)){
							refreshData(json, Integer.valueOf(tag));
						}else if("1103".equals(tag)) {
							refreshList(mList);
						}
                	}
            	});
            }
		} catch (NumberFormatException e) {
			// A malformed reply is only logged; rows, paging state and progress views stay as they
			// were.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void refreshList(List<ThemeLibary> list) {
		// An empty later page leaves the current rows in place; an empty page 1 clears them. On
		// page 1 a toast appears only for the monitored filter, and isload stays false.
		if(list==null || list.size()==0) {
			if(pageindex == 1) {
				mAdapter.clearItems();
				if("我监控的".equals(typename)) {
					ToastHelper.showBottomInfo(getActivity(), "暂无监控");
				}
			} 
  		    return;
        }
        if(pageindex == 1) {
        	mAdapter.clearItems();
  	    }
        
        mAdapter.addItems(list);
        isload = true;
	}

	/**
	 * Only tag 1101 is handled, and its whole JSON object is handed to the adapter.
	 */
	protected void refreshData(JSONObject json, Integer apinum) {
        switch (apinum) {
	    case 1101: 
		     mAdapter.setJson(json);
		     break;
		default:
			break;
        }
	}

	@Override
	public void onItemClick(View view, int position) {
		// The tapped theme's id as a string, name, monitor flag, attention and average up ratio
		// are passed to the detail screen.
		ThemeLibary libary = mAdapter.getItemData(position);
		ThemeKuDetailActivity_.intent(getActivity()).
		    themeid(""+libary.getId()).
		    themename(libary.getName()).
		    hasmonitor(libary.getHasmonitor()).
		    attention(libary.getAttention()).
		    avgupratio(libary.getAvgupratio()).start();
 	}

	@Override
	public void onItemLongClick(View view, int position) {
	   
	}
	
	/**
     * 接收排序
     * @param event
     */
    public void onEventMainThread(ChanceItemClicker event) {  
    	// Each event clears the monitored filter first. Positions 0, 1 and 2 map to orders 1, 0
    	// and 2. Position 3 sets the filter and keeps the previous ordertype.
    	typename = "";
    	switch (event.getPosition()) {
	    case 0: ordertype = 1; 	break;			
		case 1: ordertype = 0; 	break;
		case 2: ordertype = 2; 	break; 
		case 3: typename = "我监控的"; break;
		}
    	
    	// Only the list reloads, from page 1; the header is not fetched again.
    	pageindex = 1; 
 	    hasmore = 0;
 	    loadData("1103");
    }
    
    private class OrderByReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null){
				String action = intent.getAction();
				// Same reset as onEventMainThread, except ordertype starts at 0, so position 0
				// gives order 0 here instead of 1.
				if("RECEIVER_ORDER_BY".equals(action)) {	
					int position = intent.getIntExtra("position", 0);
					typename = "";
					ordertype = 0;
					switch (position) {
				    case 0:
						break;
					case 1: ordertype = 0; 	break;
					case 2: ordertype = 2; 	break; 
					case 3: typename = "我监控的"; break;
					}
		    	
					pageindex = 1; 
					hasmore = 0;
					loadData("1103");
			    }	
			}
		}
	}

    @Override
	public void onNetConnectFailed() {
		if(getActivity()!=null){
        	getActivity().runOnUiThread(new Runnable() {
            	public void run() {
                    // Every spinner is stopped and the list is shown again, so a pending refresh
                    // or load-more does not stay on screen after a failure.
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
