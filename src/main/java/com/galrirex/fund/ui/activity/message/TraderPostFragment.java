/*
 * Shows trader posts in a ListView with pull-to-refresh and a loading footer, loaded with api
 * number "512" and a page size of 10. initWidget creates the NetManager, wires up the swipe layout
 * and the scroll listener, and requests the first page. Each response is parsed on the UI thread
 * by refreshData, which stores "hasmore" and the next "minid" and then either replaces or appends
 * the adapter's items. The isRefresh flag decides which: onRefresh sets it before requesting minid
 * 0, and refreshData clears it once a non-empty refresh page has been shown. When scrolling comes
 * to rest while hasmore is 1, the page after the stored minid is requested two seconds later.
 */
package com.galrirex.fund.ui.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.NewsTrader;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.adapter.TraderPostAdapter;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.listview.RewriteListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TraderPostFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,NetResponseListener,NetLoadingListener {
	
	private ProgressBar pg;
	private Context context;
	private SwipeRefreshLayout mSwipeLayout;
	private View moreView;
	/**
	 * A value of 1 means the server has another page; the scroll listener checks it before loading
	 * more.
	 */
	private int hasmore;
	private List<NewsTrader> listtrader = new ArrayList<NewsTrader>();
	private RewriteListView traderpost_listview;
	private TraderPostAdapter traderadapter;
	/**
	 * Stays true from a pull-to-refresh request until a non-empty response replaces the adapter's
	 * content; an empty response leaves it set.
	 */
	private boolean isRefresh = false;
	/**
	 * Next-page cursor taken from each "512" response; refresh requests pass 0 as an argument and
	 * leave this field unchanged.
	 */
	private int minid = 0;
	/**
	 * Used only for scroll-triggered loads, so clearing its callbacks never cancels a pending
	 * refresh, which posts to its own Handler.
	 */
	private Handler handler = new Handler();
	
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
		return R.layout.fragment_traderpost;
	}

	@Override
	public void initAdapter() {
		traderadapter=new TraderPostAdapter(getActivity());
		traderpost_listview.setAdapter(traderadapter);
	}

	@Override
	public void initWidget() {
		// Created before the loadNetData call below, which needs it to send the first request.
		netManager = new NetManager(null, this,map);
		traderpost_listview=(RewriteListView) getView().findViewById(R.id.traderpost_listview);
		mSwipeLayout = (SwipeRefreshLayout) getView().findViewById(R.id.traderpost_swipe);
		mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        mSwipeLayout.setDistanceToTriggerSync(100);
        // First page; isRefresh is false here, so its items are appended to the still-empty
        // adapter.
        loadNetData("512",0);
		moreView=View.inflate(getActivity(), R.layout.layout_load, null);
        pg= (ProgressBar) moreView.findViewById(R.id.pg);
        traderpost_listview.addFooterView(moreView);
        traderpost_listview.setOnScrollListener(new MyListView());
	}

	/**
	 * The minid parameter hides the field of the same name, so each caller picks the cursor: 0 for
	 * the first page, or the stored field for the next one.
	 */
	private void loadNetData(String apiNum,int minid) {
		if(NetWorkTypeUtils.isNetUnavailable()){
			// Stops the refresh spinner only for a refresh request, since a scroll-triggered load
			// never started it.
			if(isRefresh) {
	            mSwipeLayout.setRefreshing(false);
			}
			ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
		}else{
			List<AParameter>  listAparameter=AppUtils.CreateAparameters();
			listAparameter.add(new AParameter("minid",minid));
			listAparameter.add(new AParameter("pagesize",10));
			netManager.httpPost(getActivity(), listAparameter, apiNum);		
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
			String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Integer.valueOf turns the tag into the api number that the switch in
						// refreshData matches against.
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
			case 512:
				hasmore = json.getInt("hasmore");
				minid = json.getInt("minid");
				listtrader = JsonHelper.deserializeList(json.getJSONArray("data").toString(), NewsTrader.class);
				if (listtrader != null && listtrader.size() > 0) {
					// Example: after a pull-to-refresh, a page of 10 items replaces the list
					// through refresh; later scroll pages are added through addData.
					if (isRefresh) {
						traderadapter.refresh(listtrader);
						 isRefresh = false;
					}else {
						traderadapter.addData(listtrader);
					}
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
		  // The request is sent two seconds after the pull, and the spinner is stopped right after
		  // sending instead of when the response arrives.
		  new Handler().postDelayed(new Runnable() {
	            @Override
	            public void run() {
	                isRefresh=true;
	                loadNetData("512", 0);
	                mSwipeLayout.setRefreshing(false);
	            }
	        }, 2000);
		
	}
	
	
	private class MyListView implements AbsListView.OnScrollListener{

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
	            // A change to the idle state while hasmore is 1 posts a delayed request for the
	            // stored cursor, replacing any request still waiting to be sent.
	            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && hasmore == 1) {
	                pg.setVisibility(View.VISIBLE);
	                handler.removeCallbacksAndMessages(null);
	                handler.postDelayed(new Runnable() {
	                    @Override 
	                    public void run() {
	                    	// minid is read when the delayed runnable runs, not when it is posted,
	                    	// so a response that arrives during the delay changes which page is
	                    	// requested.
	                    	loadNetData("512", minid);
	                        pg.setVisibility(View.GONE);
	                    }
	                }, 2000);
	            }
		}
	}
}
