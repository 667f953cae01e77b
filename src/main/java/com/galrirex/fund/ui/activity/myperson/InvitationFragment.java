/*
 * Lists the user's favourites from API 627 in a SuperRecyclerView, ten at a time, with a minid
 * cursor and a type of 0. onCreate creates the NetManager and sends the first request;
 * onViewCreated then builds the adapter and attaches it. Each reply is deserialised into
 * ShoucangData and handed to the UI thread. There refreshList fills the adapter, and refreshData
 * stores the next cursor, the hasmore flag and the total count. Pull-to-refresh resets the cursor
 * to 0, and reaching the end asks for more only while hasmore is 1.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Response;
import com.galrirex.chart.utils.NetworkHelper;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.ShoucangData;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.adapter.ShoucangRecyclerViewAdapter;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitationFragment extends BaseFragment implements NetResponseListener, OnMoreListener,
		SwipeRefreshLayout.OnRefreshListener {

	private ShoucangRecyclerViewAdapter adapter;
	private SuperRecyclerView recyclerView;
	private TextView tv_invitation_number;
	private int pagesize=10;
	/**
	 * Paging cursor sent as minid; 0 means the first page, and refreshData replaces it with the
	 * server's minid.
	 */
	private int minId = 0;
    
    int id_number;
    /**
     * Server flag that is 1 when more rows exist; it stays 0 until the first reply, so no further
     * page is requested before then.
     */
    int hasmore;
	private List<ShoucangData> list=new ArrayList<ShoucangData>();
	/**
	 * Sent as the type request parameter and also passed to the adapter through setTest_number.
	 */
	int type=0;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The adapter has to exist before initWidget runs, because initWidget attaches it to the
		// recycler view.
		initAdapter();
		initWidget();
		super.onViewCreated(view, savedInstanceState);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		netManager = new NetManager(null, this, map);
        loadData("627");//获取收藏
	}
	private void loadData(String apinum) {
		if (!NetworkHelper.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "当前网络连接不稳定,请检查你的网络设置",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			List<AParameter> list = AppUtils.CreateAparameters();
			list.add(new AParameter("minid", minId));
			list.add(new AParameter("pagesize", pagesize));
			list.add(new AParameter("type", type));
			netManager.httpPost(getActivity(), list, apinum);
		}
	}
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_invitation;
	}

	
	@Override
	public void initAdapter() {
		adapter = new ShoucangRecyclerViewAdapter(getActivity());
		adapter.setOnItemClickLitener(new ShoucangRecyclerViewAdapter.OnItemClickLitener()
		{
			@Override
			public void onItemClick(View view, int position) {
					
			}

			@Override
			public void onItemLongClick(View view, int position) {
				
			}
		});
		adapter.setTest_number(type);
	}

	@Override
    public void initWidget() {
		recyclerView = (SuperRecyclerView) getView().findViewById(R.id.recyclerview);
		setupSuperView(recyclerView,this,this);
		tv_invitation_number=(TextView) getView().findViewById(R.id.tv_invitation_number);
		recyclerView.setAdapter(adapter);
		
    }
	 
	
	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		try {
			final String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			 list=JsonHelper.deserializeList(json.getJSONArray("data").toString(), ShoucangData.class);
			 JSONArray array = json.getJSONArray("data");
				if (array != null && array.length() > 0) {
					int length = array.length();
					for (int i = 0; i < length; i++) {
						array.getJSONObject(i);
					}

				}

			LogUtils.i(TAG,"API接口" + tag + "返回参数为" + jsonStr);
			// The response is dropped when the fragment is no longer attached.
			final Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				public void run() {
					LogUtils.i(TAG,"list大小+==============>"+list.size());
					// An empty data array switches to the empty view with its message and leaves
					// the adapter and cursor as they were.
					if(list==null||list.size()==0){
						recyclerView.hideProgress();
						recyclerView.hideRecycler();
						recyclerView.showEmptyView();
						recyclerView.setEmptyText("没有收藏");
					}else{
						// refreshList runs before refreshData, so it still sees the minid that was
						// sent: 0 clears the adapter before adding, and any other value appends
						// the next page.
						refreshList(list);
						refreshData(json, Integer.valueOf(tag));
					}
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	 protected void refreshData(JSONObject json, Integer apinum) {
			switch (apinum) {
               case 627:
                 try {
       				list=JsonHelper.deserializeList(json.getJSONArray("data").toString(), ShoucangData.class);
       				// The returned minid becomes the cursor for the next onMoreAsked request, and
       				// stays so until onRefresh resets it to 0.
       				minId=json.getInt("minid");
       				hasmore=json.getInt("hasmore");
       				id_number=json.getInt("totalcount");
       				// totalcount is shown as the overall number of saved posts, however many pages
       				// have been loaded.
       				tv_invitation_number.setText("共收藏"+id_number+"条帖子");
				} catch (JSONException e) {
					e.printStackTrace();
				}
   			   
					break;
  
				default:
					break;
				} 
	 }
	 
	 protected void refreshList(List<ShoucangData> newList) {
			// An empty page leaves the current items untouched.
			if (newList == null || newList.size() == 0)// 返回数据为空
				return;
			if(minId==0){
				adapter.clearItems();
			}
			adapter.addItems(newList);
		}
	 


	@Override
	public void onRefresh() {
		// Resetting the cursor makes the next reply clear the adapter and reload from the first
		// page.
		minId=0;
		loadData("627");//获取收藏
		
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
		// The more-progress indicator is hidden in each branch that sends no request; otherwise
		// the next page is fetched with the stored minId.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			recyclerView.hideMoreProgress();
			ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
		} else {
			if(hasmore==1){
				loadData("627");//获取收藏
			}else{
				recyclerView.hideMoreProgress();
			}
		}
		
	}

}
