/*
 * Shows a paged list of system notifications loaded with api number "508", using a minid cursor
 * and a page size of 10. dispatchResponseToUi parses the "data" array on the calling thread, then
 * on the UI thread calls refreshList before refreshData. That order lets refreshList compare
 * against the minid that was sent, because refreshData then overwrites minid with the response's
 * value. refreshData also records "hasmore" and shows the empty view when the page has no items.
 * onRefresh resets the cursor to 0, and onMoreAsked loads the next page only while hasmore is 1
 * and the network is up.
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
import com.galrirex.fund.bean.NotifiData;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.adapter.MyRecyViewAdapter;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息界面----系统消息fragment
 */
public class NotificationFragment extends BaseFragment implements NetResponseListener,OnMoreListener,
SwipeRefreshLayout.OnRefreshListener {
	
	private static final int REFRESH_COMPLETE = 1111;
	private MyRecyViewAdapter adapter;
	SuperRecyclerView superView;
	LinearLayout text;
	private List<NotifiData> datas = new ArrayList<NotifiData>();
	String objectid;
	/**
	 * A value of 1 from the last response means another page exists; any other value makes
	 * onMoreAsked stop.
	 */
	int hasmoro;
	private Date time_data;
	private TimeUtils time;
	boolean DOTS =true;
	/**
	 * Cursor for the next request; 0 means the first page, which makes refreshList clear the
	 * existing items.
	 */
	private int minid = 0;
	private int pagesize = 10;
	private int id = 0;
	/**
	 * Adapter position of the last clicked item; it is -1 until the first click.
	 */
	private int last_item=-1;

	public int getLast_item() {
		return last_item;
	}

	public void setLast_item(int last_item) {
		this.last_item = last_item;
	}

	@Override
	protected int getLayoutResId() {
		
		return R.layout.fragment_notification;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setBackgroundDrawable(null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initAdapter();
		initWidget();
		loadData("508");
	}
	//获取服务器数据
	private void loadData(String apiNum) {
		// With no network, nothing is sent and only a toast is shown; unlike onMoreAsked, this
		// does not touch the list's progress indicators.
		if(NetWorkTypeUtils.isNetUnavailable()){
			ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
		}else{
			List<AParameter>  listAparameter=AppUtils.CreateAparameters();
			listAparameter.add(new AParameter("minid",minid));
			listAparameter.add(new AParameter("pagesize",pagesize));
			netManager.httpPost(getActivity(), listAparameter, apiNum);	
		}
	}

	//适配器
	@Override
	public void initAdapter() {
		adapter = new MyRecyViewAdapter(getActivity());
		adapter.setNotificationLister(new MyRecyViewAdapter.NotificationLister() {		
			@Override
			public void onitemClick(View view, int position) {
				if (last_item != -1) {

				}
				// Each click overwrites the stored position, so only the most recent one is kept.
				last_item = position;
			}
		});
	}

	@Override
	public void initWidget() {
		superView = (SuperRecyclerView) getView().findViewById(R.id.list_view);
		text = (LinearLayout) getView().findViewById(R.id.transaction_linlay);
		setupSuperView(superView, this, this);
		superView.setAdapter(adapter);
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
			// The page is parsed here, off the UI thread, and the posted runnable reads it later
			// through the datas field.
			datas=JsonHelper.deserializeList(json.getJSONArray("data").toString(), NotifiData.class);//解析方法
			LogUtils.i(TAG, "大小"+datas.size());
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override 
					public void run() {
						// This must run before refreshData: minid still holds the cursor that was
						// sent, so a refresh response (sent with 0) clears the adapter and a later
						// page appends to it.
						refreshList(datas);
						refreshData(json, Integer.valueOf(tag));
					}
				});
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		

	}
	protected void refreshData(JSONObject json, Integer apiNum) {
		switch (apiNum) {
		case 508:
			try {
				datas=JsonHelper.deserializeList(json.getJSONArray("data").toString(), NotifiData.class);
				hasmoro =  json.getInt("hasmore");
				// Example: if a first page is answered with minid 42, the next onMoreAsked request
				// sends 42.
				minid = json.getInt("minid");
				LogUtils.i(TAG, "hasmoro------------"+ hasmoro);
				LogUtils.i(TAG, "minid******************"+ minid);
				// The "data" array is parsed a second time here; an empty result switches the list
				// to the empty view with its message.
				if (datas == null || datas.size() == 0) {
					superView.hideProgress();
					superView.hideRecycler();
					superView.showEmptyView();
					superView.setEmptyText("暂无消息(没消息就是好消息，坐等利好哦)");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			break;
		}

	}
	
	//刷新适配器
	protected void refreshList(List<NotifiData> datas2) {
		if (datas2 != null && datas2.size() != 0) {
			if (minid == 0) {//minid为0表示下拉刷新，否则上拉加载更多
				adapter.clearItems();
			}
			adapter.addItems(datas2);
			
		}

	}


	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,int maxLastVisiblePosition) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			superView.hideMoreProgress();
			ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
		} else {
			// While the first response is still pending, hasmoro is 0, so an early scroll to the
			// end shows the no-more-data toast.
			if (hasmoro == 1) {
				loadData("508");
			} else {
				superView.hideMoreProgress();
				ToastHelper.showBottomInfo(getActivity(), "没有更多数据");
			}
		}
	}

	@Override
	public void onRefresh() {
		// Setting 0 both asks for the first page and makes refreshList clear the adapter when that
		// page arrives.
		minid = 0;
		LogUtils.i(TAG, "minid------------"+minid);
		loadData("508");
	}
}
