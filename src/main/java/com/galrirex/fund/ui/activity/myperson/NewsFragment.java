/*
 * Shows a paged list of saved news items fetched from API 627 and keeps a label with their total
 * count. onCreate posts the first request, and onViewCreated then builds the adapter and the list
 * view. dispatchResponseToUi parses each reply off the UI thread and hands the items to
 * refreshList and the paging fields to refreshData on the UI thread. Pull-to-refresh restarts from
 * minId 0. Load-more resends the request with the minId cursor from the last reply, but only while
 * hasmore is 1.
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

public class NewsFragment extends BaseFragment implements NetResponseListener,OnMoreListener,SwipeRefreshLayout.OnRefreshListener {
	private SuperRecyclerView recyclerView;
	private ShoucangRecyclerViewAdapter adapter;
	private TextView tv_invitation_number;// 收藏数
	/**
	 * Copied from the last reply's "hasmore"; onMoreAsked only asks for another page when it is 1.
	 */
	int hasmore;
	int id_number;
	private int pagesize = 10;
	/**
	 * Paging cursor sent as "minid"; 0 means the first page, later values come from the reply's
	 * "minid".
	 */
	private int minId = 0;

	private List<ShoucangData> list = new ArrayList<ShoucangData>();
	/**
	 * Sent as the request's "type" parameter and also handed to the adapter through
	 * setTest_number.
	 */
	int type = 1;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// initAdapter must run first because initWidget attaches the adapter to the recycler view
		// it looks up.
		initAdapter();
		initWidget();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so loadData can post the first request as soon as the fragment is created.
		netManager = new NetManager(null, this, map);
		loadData("627");
	}

	/**
	 * Sends minid, pagesize (always 10) and type plus the shared parameters from AppUtils; when
	 * offline it only shows a toast and posts nothing.
	 */
	private void loadData(String apinum) {
		if (!NetworkHelper.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "当前网络连接不稳定,请检查你的网络设置", Toast.LENGTH_SHORT)
					.show();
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
		adapter.setOnItemClickLitener(new ShoucangRecyclerViewAdapter.OnItemClickLitener() {
			@Override
			public void onItemLongClick(View view, int position) {
			}

			@Override
			public void onItemClick(View view, int position) {

			}
		});
		adapter.setTest_number(type);
	}

	@Override
	public void initWidget() {
		recyclerView = (SuperRecyclerView) getView().findViewById(
				R.id.recyclerview);
		setupSuperView(recyclerView, this, this);
		tv_invitation_number = (TextView) getView().findViewById(
				R.id.tv_invitation_number);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * 接口请求解析
	 */
	@Override
	public void dispatchResponseToUi(Response res, String tag) {
		try {
			String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			list = JsonHelper.deserializeList(json.getJSONArray("data")
					.toString(), ShoucangData.class);
			final JSONArray jsonArray = json.getJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					jsonArray.getJSONObject(i);
				}
			}
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			// View changes are posted to the UI thread; the response is dropped when the
			// fragment is no longer attached.
			final Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LogUtils.i(TAG, "list大小+==============>" + list.size());
					// An empty "data" array shows the empty view with its text and leaves the
					// adapter's current items as they are.
					if (list == null || list.size() == 0) {
						recyclerView.hideProgress();
						recyclerView.hideRecycler();
						recyclerView.showEmptyView();
						recyclerView.setEmptyText("没有收藏");
					} else {
						// refreshList runs before refreshData so minId still holds the cursor that
						// was sent: a reply to a minid 0 request clears the list first, and only
						// afterwards is minId moved to the reply's value, e.g. 41, for the next
						// page.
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

	protected void refreshData(JSONObject json, Integer apiNum) {
		switch (apiNum) {
		case 627:
			try {
				list = JsonHelper.deserializeList(json.getJSONArray("data")
						.toString(), ShoucangData.class);
				// The next load-more request sends this value, so the following page continues
				// after these items.
				minId = json.getInt("minid");
				hasmore = json.getInt("hasmore");
				id_number = json.getInt("totalcount");
				// Shows the server's "totalcount", not the number of rows loaded so far.
				tv_invitation_number.setText("共收藏" + id_number + "条新闻");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		default:
			break;
		}

	}

	/**
	 * Replaces the adapter contents when minId is 0 (a first page or a refresh) and appends to
	 * them otherwise; null or empty input is ignored.
	 */
	protected void refreshList(List<ShoucangData> newItems) {
		if (newItems == null || newItems.size() == 0) {
			return;
		}
		if (minId == 0) {
			adapter.clearItems();
		}
		adapter.addItems(newItems);
	}

	@Override
	public void onRefresh() {
		// Resetting the cursor makes the next reply count as a first page, so refreshList clears
		// the old items.
		minId = 0;
		loadData("627");

	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
			int maxLastVisiblePosition) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			recyclerView.hideMoreProgress();
			ToastHelper.showBottomInfo(getActivity(),
					R.string.network_not_connected);
		} else {
			// While hasmore is 1, the request reuses the current minId, e.g. a cursor of 41
			// fetches the items after that one and appends them.
			if (hasmore == 1) {
				loadData("627");
			} else {// 没有数据
				recyclerView.hideMoreProgress();
			}
		}

	}

}
