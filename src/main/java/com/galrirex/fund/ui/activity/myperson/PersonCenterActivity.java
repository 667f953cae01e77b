/*
 * Shows a customer's profile header and a paged list of their posts. Loading is chained:
 * initWidget posts API 636, and its reply is stored and triggers API 637 for a page of posts. Only
 * the first 637 reply gives the adapter the stored 636 JSON and the post total. pageIndex and
 * hasmore are shared by onRefresh, which restarts at page 1 from 636, and onMoreAsked, which
 * advances the page. Replies are parsed on the calling thread and applied on the UI thread.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.PersonPostInfo;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.interact.InvitationActivity_;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonCenterActivity extends BaseActivity implements
		View.OnClickListener, NetLoadingListener, NetResponseListener,
		SwipeRefreshLayout.OnRefreshListener, OnMoreListener,
		BaseRecyclerAdapter.BaseOnItemClickListener {

	@Override
	public int getLayoutId() {
		return R.layout.activity_person_center;
	}

	private Toolbar toolbar;
	private PersonCenterAdapter mAdapter;

	/**
	 * Page number sent as "pageindex"; 1 makes a 637 reply replace the list instead of appending.
	 */
	private int pageIndex = 1;
	/**
	 * Page size for the 636 request only; post pages always ask for 10.
	 */
	private int pageSize = 5;
	private int hasmore;
	private int customerid;// 客户ID
	SuperRecyclerView superView;
	/**
	 * The 636 reply, kept until the first 637 reply passes it to the adapter as header data.
	 */
	private JSONObject obj;
	/**
	 * Cleared by the first 637 reply and never set again, onRefresh included.
	 */
	private boolean isFirstLoaded = true;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.galrirex.fund.ui.base.BaseActivity#initVariable()
	 */
	@Override
	public void initVariable() {
		netManager = new NetManager(this, this, map);
		// A missing or zero "customerid" extra falls back to the customer id from infoHelper.
		customerid = getIntent().getExtras().getInt("customerid");
		if (customerid == 0)
			customerid = infoHelper.getCustomerId();
		initAdapter();
	}

	@Override
	public void initTitle() {
		toolbar = (Toolbar) findViewById(R.id.tl_custom);
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	/**
	 * 初始化自定义标题栏 设置标题与文字颜色
	 */
	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		ImageView left = (ImageView) view.findViewById(R.id.back);
		left.setImageResource(R.drawable.left);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("个人中心");
		title.setTextColor(getResources().getColor(R.color.text_color_blue));
		toolbar.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		view.findViewById(R.id.back_layout).setOnClickListener(this);
	}

	@Override
	public void initWidget() {
		superView = (SuperRecyclerView) findViewById(R.id.list_view);
		setupSuperView(superView, null, this);
		superView.setAdapter(mAdapter);
		// Starts the 636 then 637 chain once the list view has its adapter.
		loadStockHold("636");
	}

	private void initAdapter() {
		mAdapter = new PersonCenterAdapter(this);
		mAdapter.setOnItemListener(this);
		mAdapter.setCustomerid(customerid);
		// The adapter reserves one header row and no footer rows.
		mAdapter.setBottomCount(0);
		mAdapter.setHeaderCount(1);
	}

	private void loadStockHold(String apiNum) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			List<AParameter> list = AppUtils.CreateAparameters();
			list.add(new AParameter("pageindex", pageIndex));
			list.add(new AParameter("pagesize", pageSize));
			list.add(new AParameter("customerid", customerid));
			netManager.httpPost(this, list, apiNum);
		}
	}

	/**
	 * The empty view is shown only when offline with nothing listed yet; in every other case,
	 * including offline with items shown, the request is posted.
	 */
	private void loadPostData(String apiNum) {
		if (NetWorkTypeUtils.isNetUnavailable()
				&& mAdapter.getItemCount() == 0) {
			superView.hideProgress();
			superView.showEmptyView();
			superView.setEmptyText(getResources().getString(
					R.string.network_not_connected));
			return;
		}
		List<AParameter> list = AppUtils.CreateAparameters();
		list.add(new AParameter("pageindex", pageIndex));
		list.add(new AParameter("pagesize", 10));
		list.add(new AParameter("customerid", customerid));
		netManager.httpPost(this, list, apiNum);
	}

	@Override
	public void setupEvents() {

	}

	/**
	 * 接口请求解析
	 */
	@Override
	public void dispatchResponseToUi(Response res, String tag) {
		try {
			String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The tag is parsed as the API number that refreshData switches on.
					refreshData(json, Integer.valueOf(tag));
				}
			});
		} catch (IOException | JSONException e) {
			// A failed read or malformed JSON is logged and leaves the screen unchanged.
			e.printStackTrace();
		}
	}

	protected void refreshData(JSONObject json, Integer apiNum) {
		try {
			switch (apiNum) {
			case 636:
				obj = json;
				// Posts are requested only after the profile reply arrives, so obj is set before
				// any 637 reply is handled.
				loadPostData("637");
				break;
			case 637:
				if (isFirstLoaded) {
					mAdapter.setPostCount(json.getInt("totalcount"));
					mAdapter.setJson01(obj);
					isFirstLoaded = false;
				}
				List<PersonPostInfo> mList = JsonHelper.deserializeList(
						json.getJSONArray("data").toString(),
						PersonPostInfo.class);
				// Page 1 replaces the adapter items; later pages are appended after them.
				if (pageIndex == 1) {
					mAdapter.clearItems();
				}
				mAdapter.addItems(mList);
				// Read after the items are added; onMoreAsked checks it to decide whether to fetch
				// another page.
				hasmore = json.getInt("hasmore");
				break;
			default:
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
			int maxLastVisiblePosition) {
		// pageIndex is raised before the request, e.g. after page 1 with hasmore 1 the request
		// sends pageindex 2 and its items are appended.
		if (hasmore == 1) {
			pageIndex++;
			loadPostData("637");
		} else {
			superView.hideMoreProgress();
			ToastHelper.showBottomInfo(this, "没有更多的数据啦");
		}
	}

	@Override
	public void onRefresh() {
		// Clearing hasmore blocks load-more until the new 637 reply sets it again.
		hasmore = 0;
		pageIndex = 1;
		loadStockHold("636");
	}

	@Override
	public void onItemClick(View view, int position) {
		// The position is passed to getItemData unchanged, and the post's id goes to
		// InvitationActivity_ as the "post_id" extra.
		PersonPostInfo info = mAdapter.getItemData(position);
		Intent intent = new Intent(this, InvitationActivity_.class);
		intent.putExtra("post_id", info.getPostid());
		startActivity(intent);
	}

	@Override
	public void onItemLongClick(View view, int position) {

	}
}
