/*
 * Shows a paged list of position news items, fetched as request 631. onViewCreated starts a
 * refresh when the network is up and shows the fail layout otherwise. onRefresh sets minid to 0
 * and isRefresh to true, while loadMore keeps the minid from the last page. The response is parsed
 * into dynamicData in paserJson, then updateUI either shows the empty tip or merges the page into
 * the adapter. Opening an item stores a mark in pHelper under "dynamic_item_click" plus its id,
 * and convert draws marked items gray.
 */
package com.galrirex.fund.mycounselor;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.app.ImageLoadConfig;
import com.galrirex.fund.entity.Dynamic;
import com.galrirex.fund.entity.DynamicHome;
import com.galrirex.fund.interact.InvitationActivity;
import com.galrirex.fund.market.MarketIndexPageActivity;
import com.galrirex.fund.message.MessageDetailsActivity;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.fragment.BaseRecyclerRefreshFragment;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的持仓--->持仓动态
 * 
 */

public class MyPositionDynamicFrg extends BaseRecyclerRefreshFragment<Dynamic> implements
		TryAgainListener, NetStatusListener {
    /**
     * Cursor sent with each request. 0 asks for the first page; after that it holds the minid
     * returned with the last page, so loadMore continues from there.
     */
    private int minid = 0;
    private int pagesize = 20;
	private DynamicHome dynamicData;
	/**
	 * A value of 1 keeps load-more enabled; any other value turns it off.
	 */
	private int hasmore;

	/**
	 * Stays true until a page is merged or an error has been shown. While it is true, a failure
	 * replaces the screen with the fail layout; after that, failures only show a toast.
	 */
	private boolean isShowIcon = true;
	@Override
	public void initTitle() {
	}
	
	@Override
	public int getTitleId() {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this fragment as the retry handler, so the retry action on the fail layout
		// calls tryAgain.
		tryListener=this;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initWidget();
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} else {
			showContent(false);
			showLoadingProgress(true);
			onRefresh();
		}
	}

	@Override
	public void initWidget() {

	}

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	public void initData() {
		requestDynamicData();
	}
	private void requestDynamicData() {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("minid", minid));
		list.add(new AParameter("pagesize", pagesize));
		// 631 tags the request, and the same number comes back to onError, paserJson and updateUI
		// to pick the case.
		NetCallBackBackground callBack = new NetCallBackBackground(className, 631);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);

	}

	@Override
	public QuickAdapter2<Dynamic> getAdapter() {
		return new QuickAdapter2<Dynamic>(mContext, R.layout.layout_dynamic_list_item) {
			@Override
			public void convert(BaseAdapterHelper helper, Dynamic item) {
				TextView tvTitle = helper.getTextView(R.id.dynamic_title);
				tvTitle.setText(item.getTitle());
				if ( !TextUtils.isEmpty(item.getTitle())) {
					tvTitle.setVisibility(View.VISIBLE);
					tvTitle.setText(item.getTitle());
				} else {
					tvTitle.setVisibility(View.GONE);
				}
				TextView tvContent = helper.getTextView(R.id.dynamic_content);
				if ( !TextUtils.isEmpty(item.getContent())) {
					tvContent.setVisibility(View.VISIBLE);
					tvContent.setText("网友精华 -" + item.getContent());
				} else {
					tvContent.setVisibility(View.GONE);
				}
				// A non-empty value under this key means the item was already opened: onItemClick
				// writes it, and such rows are drawn gray instead of black.
				String clicktag=pHelper.getString("dynamic_item_click" + item.getId(), "");
				if(!TextUtils.isEmpty(clicktag)){
					tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
					tvContent.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
				}else{
					tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
					tvContent.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
				}
				ImageView imgIcon = helper.getImageView(R.id.dynamic_image);
				if (!TextUtils.isEmpty(item.getImgurl())) {
					imgIcon.setVisibility(View.VISIBLE);
					String strImgUrl = item.getImgurl();
					if (!TextUtils.isEmpty(strImgUrl)) {
						ImageLoader.getInstance().displayImage(strImgUrl, imgIcon, ImageLoadConfig.options);
					}
				} else {
					imgIcon.setVisibility(View.GONE);
				}
				TextView tvTime = helper.getTextView(R.id.dynamic_time);
				if(!TextUtils.isEmpty(item.getStockname())){
					// With a stock name, the line reads "[name]" followed by the created time,
					// with no space between them.
					tvTime.setText("["+item.getStockname()+"]" + item.getCreatedtime());
				}else {
					tvTime.setText( item.getCreatedtime());
				}
			}
		};
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRefresh() {
		minid = 0;
		isRefresh = true;
		initData();
	}

	@Override
	public void loadMore() {
		isRefresh = false;
		initData();
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			ToastUtil.show(mContext, R.string.net_connection_failed);
		} else {
			Dynamic bignews = mAdapter.getItem(position);
			String clicktag=pHelper.getString("dynamic_item_click" + bignews.getId(), "");
			// The mark is written only once, and only this row is redrawn so its text turns gray.
			if(TextUtils.isEmpty(clicktag)){
				pHelper.putString("dynamic_item_click" + bignews.getId(), "" + bignews.getId());
				mAdapter.notifyItemChanged(position);
			}
			// Targets are tried in order. A gotourl opens the web page, linktype 1 opens
			// InvitationActivity, and linktype 2 opens the market page if there is a stock number.
			// Otherwise, text with a stock number and name opens QuanActivity, or an image with a
			// stock number opens the market page. An item matching none of these opens nothing.
			if (!TextUtils.isEmpty(bignews.getGotourl())) {
				new ActivityBuilder(MessageDetailsActivity.class).set("title", "持股诊断").set("url", bignews.getGotourl()).start();
			} else if (bignews.getLinktype() == 1) {
				// linkvalue must be a decimal integer here, since Integer.valueOf throws
				// NumberFormatException on anything else.
				int id=Integer.valueOf(bignews.getLinkvalue());
				new ActivityBuilder(InvitationActivity.class).set("id", id).start();
			} else if (bignews.getLinktype() == 2) {
				if(!TextUtils.isEmpty(bignews.getStockno())){
					new ActivityBuilder(MarketIndexPageActivity.class).set("pagetype", 2).set("stockno", bignews.getStockno()).start();
				}
			} else {//默认跳转圈子
				if(!TextUtils.isEmpty(bignews.getContent())){
					if (!TextUtils.isEmpty(bignews.getStockno()) && !TextUtils.isEmpty(bignews.getStockname())) {
						new ActivityBuilder(QuanActivity.class).set("stockno", bignews.getStockno())//圈子股票ID
								.set("stockname", bignews.getStockname())//圈子股票名称
								.start();
					}
				}else if(!TextUtils.isEmpty(bignews.getImgurl())){
					if(!TextUtils.isEmpty(bignews.getStockno())){//跳转到股票の行情页面
						new ActivityBuilder(MarketIndexPageActivity.class).set("pagetype", 2).set("stockno", bignews.getStockno()).start();
					}
				}
			}
		}
	}

	@Override
	public void onError(int apinum) {
		// The refresh or load-more indicator is stopped in both branches. Only the first failure
		// swaps in the fail layout.
		hideRefreshOrLoadMoreStatus();
		if(isShowIcon){
			showLoadingProgress(false);
			showFailUI();
			isShowIcon=false;
		}else{
			ToastUtil.show(mContext, R.string.net_connection_failed);
		}
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
			case 631:
				// Each response replaces dynamicData, so it only ever holds the latest page.
				dynamicData = JsonHelper.deserialize(json.toString(), DynamicHome.class);
				break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
			case 631:
				// On a refresh, an empty or missing list shows the tip layout with an add icon that
				// opens the stock search page. An empty load-more page keeps the shown list.
				if (isRefresh && (dynamicData.getData() == null || dynamicData.getData().size() == 0)) {
					showContent(false);
					showTipLayout(true);
					showLoadingProgress(false);
					setTipImageRes(R.drawable.mico_add);
					setTipImageClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String url = "http://fundapi.example:9002/customer/searchstock";
							new ActivityBuilder(MessageDetailsActivity.class).set("title", "持股诊断").set("url", url).start();
						}
					});
					setTipText("没有股票动态");
				} else {
					// Items are merged only when the status ends in 001. Any other status still
					// shows the content and clears the indicators, leaving the list as it was.
					if (dynamicData.getStatus().endsWith("001")) {
						updateUI();
					}
					showContent(true);
					showLoadingProgress(false);
					hideRefreshOrLoadMoreStatus();
				}
				break;
		}
	}
	private void updateUI() {
		// Clearing isShowIcon means later errors only show a toast. A refresh clears the adapter
		// before adding items, while load-more appends. minid and hasmore are taken from this
		// response for the next request.
		isShowIcon =false;
		if(dynamicData != null){
			if(dynamicData.getData() != null){
				if (isRefresh) {
					mAdapter.clear();
				}
				minid =dynamicData.getMinid();
				hasmore =dynamicData.getHasmore();
				mAdapter.addAll(dynamicData.getData());
				if (hasmore != 1) {
					mRecyclerView.setHasLoadMore(false);
				} else {
					mRecyclerView.setHasLoadMore(true);
				}
				mRecyclerView.addHeaderView(headerView);
			}
		}
	}

	@Override
	public void tryAgain() {
		// Hides the tip and error views and shows the spinner. It sets isShowIcon back to true, so
		// a failed retry shows the fail layout again.
		this.showTipImage(false);
		this.showTipError(false);
		this.showContent(false);
		this.showLoadingProgress(true);
		isShowIcon = true;
		onRefresh();

	}


}
