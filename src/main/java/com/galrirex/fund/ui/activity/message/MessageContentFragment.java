/*
 * Shows a paged list of reply messages in a SuperRecyclerView, loaded with api number "511". Each
 * request posts the stored minid cursor and a page size of 10. dispatchResponseToUi reads the body
 * off the calling thread and passes "511" responses to refreshData on the UI thread. refreshData
 * parses the "data" list, the "hasmore" flag and the next "minid", then either shows the empty
 * view or hands the items to refreshList. Pull-to-refresh resets the cursor to 0, and reaching the
 * list's end loads the next page while hasmore is 1.
 */
package com.galrirex.fund.ui.activity.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.ReplyData;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.adapter.MyReplyRecyclerviewAdapter;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息内容fragment
 */
public class MessageContentFragment  extends BaseFragment implements NetResponseListener,OnMoreListener,
SwipeRefreshLayout.OnRefreshListener{
	
	
	SuperRecyclerView superView;
	LinearLayout text;
	private MyReplyRecyclerviewAdapter adpater;
	private List<ReplyData> datas = new ArrayList<ReplyData>();
	/**
	 * The last "hasmore" value from the server; only 1 lets onMoreAsked request another page, and
	 * it stays 0 until the first response arrives.
	 */
	int hasmoro;
	/**
	 * Paging cursor sent as "minid"; 0 asks for the first page and makes refreshList replace the
	 * list instead of appending to it.
	 */
	private int minid = 0;
	private int pagesize = 10;

	@Override
	protected int getLayoutResId() {
		
		return R.layout.fragment_messagecontent;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initAdapter();
		initWidget();
		// The first page is requested with minid still 0, after the adapter and list widget are
		// set up.
		Loaddata("511");
	}
	//获取服务器数据
	private void Loaddata(String apiNum) {
		// No network check is made here, unlike in onMoreAsked; the request always goes out with
		// the current minid.
		List<AParameter>  listAparameter=AppUtils.CreateAparameters();
		listAparameter.add(new AParameter("minid",minid));
		listAparameter.add(new AParameter("pagesize",pagesize));
		netManager.httpPost(getActivity(), listAparameter, apiNum);	
	}

	//适配器
	@Override
	public void initAdapter() {
		adpater=new MyReplyRecyclerviewAdapter(getActivity());
		adpater.setNotificationLister(new MyReplyRecyclerviewAdapter.NotificationLister() {
			
			@Override
			public void onitemClick(View view, int position) {
			}
		});
	}

	@Override
	public void initWidget() {
		superView = (SuperRecyclerView) getView().findViewById(R.id.list_view);
		text = (LinearLayout) getView().findViewById(R.id.transaction_linlay);
		setupSuperView(superView, this, this);
		superView.setAdapter(adpater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		netManager = new NetManager(null, this,map);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		try {
			String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			// A response that arrives after the fragment is detached is dropped, since there is no
			// activity to post the UI work to.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
							// Only "511" reaches refreshData, so Integer.valueOf never sees any
							// other tag.
							if ("511".equals(tag)) {
								refreshData(json, Integer.valueOf(tag));
							}
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	protected void refreshData(JSONObject json, Integer apiNum) {
		switch (apiNum) {
		case 511:
			try {
				datas=JsonHelper.deserializeList(json.getJSONArray("data").toString(), ReplyData.class);
				hasmoro =  json.getInt("hasmore");
				// Stored after refreshList runs, so the minid == 0 check there sees the value
				// that was sent, not the one from this response.
				int nextMinid = json.getInt("minid");
				LogUtils.i(TAG, "hasmoro------------"+ hasmoro);
				LogUtils.i(TAG, "minid******************"+ nextMinid);
				if (datas == null || datas.size() == 0) {
					superView.hideProgress();
					superView.hideRecycler();
					superView.showEmptyView();
					superView.setEmptyText("暂无消息(没消息就是好消息，坐等利好哦)");
				}else {
					refreshList(datas);
				}
				minid = nextMinid;
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			break;
		}

	}
	
	//刷新适配器
	protected void refreshList(List<ReplyData> datas2) {
		if (datas2 != null && datas2.size() != 0) {
			// Example: after a response carrying minid 37, the next page request sends 37, so its
			// items are appended; after onRefresh sends 0, the old items are cleared first.
			if (minid == 0) {
				adpater.clearItems();
			}
			adpater.addItems(datas2);
		}

	}


	@Override
	public void onRefresh() {
		// Resetting the cursor both requests the first page and tells refreshList to clear the
		// adapter when that page arrives.
		minid = 0;
		Loaddata("511");
		
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
			int maxLastVisiblePosition) {
		if(NetWorkTypeUtils.isNetUnavailable()){
			superView.hideMoreProgress();
			ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
		}else{
			// Example: after a response with hasmore 0, a load is not requested; the more-progress
			// indicator is hidden and a toast is shown.
			if (hasmoro ==1) {
				Loaddata("511");
			}else {
				superView.hideMoreProgress();
				ToastHelper.showBottomInfo(getActivity(), "没有更多数据");
			}
		}
		
	}	
}
