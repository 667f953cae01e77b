/*
 * Lists the customer's simulated trade orders and lets a pending order be cancelled. Loading
 * starts in onViewCreated, onRefresh or tryAgain and sends request 610. paserJson parses the
 * response into mList, and updateUI shows it. The cancel button on a pending row sends request 611
 * with the order id; a successful reply shows the server's message and reloads the list.
 * isShowIcon decides whether a failure replaces the whole page or only shows a toast.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.SimulationChargeback;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.fragment.BaseRecyclerRefreshFragment;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.utils.ContextUtil;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟买卖---委托撤单页面
 * 
 */
public class SimulationChargebackFrg extends
		BaseRecyclerRefreshFragment<SimulationChargeback> implements
		TryAgainListener, NetStatusListener {
	/** 委托撤销的集合列表 */
	private List<SimulationChargeback> mList = null;
	/** 加载失败时是否显示整页失败界面 */
	private boolean isShowIcon = true;
	/**
	 * Posted to mHandler so the first load starts after onViewCreated has finished its own setup.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			onRefresh();
		}
	};

	@Override
	public View getHeaderView() {
		return null;
	}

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
		// Hands this fragment to the base class as its TryAgainListener, so a retry from the
		// failure view calls tryAgain.
		tryListener = this;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initWidget();
		// Without a connection, the failure view is shown at once and no request is made.
		// isShowIcon stays true, so the first error after a retry still gets the full-page view.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} else {
			showContent(false);
			showLoadingProgress(true);
			mHandler.post(runnable);
		}
	}
	
	@Override
	public void initWidget() {

	}

	@Override
	public QuickAdapter2<SimulationChargeback> getAdapter() {
		return new QuickAdapter2<SimulationChargeback>(getActivity(),
				R.layout.layout_simulation_chargeback_item) {

			@Override
			public void convert(BaseAdapterHelper helper,
					final SimulationChargeback item) {
				/** 股票名称 */
				helper.getTextView(R.id.tv_frag_chargeback_stockname)
						.setText(item.getStockname());
				/** 股票代码 */
				helper.getTextView(R.id.tv_frag_chargeback_stockno).setText(
						item.getStockno());
				/** 委托数量 */
				helper.getTextView(R.id.tv_frag_chargeback_amount).setText(
						item.getAmount() + "");
				/** 委托价格 */
				helper.getTextView(R.id.tv_frag_chargeback_price).setText(
						item.getPrice() + "");
				/** 委托时间 */
				helper.getTextView(R.id.tv_frag_chargeback_createdtime).setText(
						TimeUtils.getTimeString(item.getCreatedtime(),
								"HH:mm:ss"));
				/** 买卖类型 */
				TextView tvDeartype = helper
						.getTextView(R.id.tv_frag_chargeback_deartype);
				// deartype 0 is a sell shown in green and 1 is a buy shown in red. Any other value
				// leaves the label as it was last bound.
				if (item.getDeartype() == 0) {
					tvDeartype.setText("卖出");
					tvDeartype.setTextColor(ContextUtil
							.getColor(R.color.text_color_green));
				} else if (item.getDeartype() == 1) {
					tvDeartype.setText("买入");
					tvDeartype.setTextColor(ContextUtil
							.getColor(R.color.text_color_red));
				}
				/** 成交情况--委托状态 */
				TextView tvDelegattype = helper
						.getTextView(R.id.tv_frag_chargeback_delegattype);
				TextView tvDelegattype2 = helper.getTextView(R.id.tv_frag_chargeback_delegattype2);
				// delegattype picks which of two views is visible. For -1 (expired), 1 (filled)
				// and 2 (cancelled) the status text shows. For 0 (pending) the status text is
				// hidden and the second view serves as a cancel button. Other values leave both
				// views unchanged.
				switch (item.getDelegattype()) {
				case -1:
					tvDelegattype.setVisibility(View.VISIBLE);
					tvDelegattype2.setVisibility(View.GONE);
					tvDelegattype.setText("已失效");
					break;
				case 0:
					tvDelegattype.setVisibility(View.GONE);
					tvDelegattype2.setVisibility(View.VISIBLE);
					// The listener is set again on each bind, so the captured item, and with it
					// the order id sent, matches the row currently shown.
					tvDelegattype2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							/** 撤销该笔委托 */
							requestRepeal(item.getOrderid());
						}
					});
					break;
				case 1:
					tvDelegattype.setVisibility(View.VISIBLE);
					tvDelegattype2.setVisibility(View.GONE);
					tvDelegattype.setText("已成交");
					break;
				case 2:
					tvDelegattype.setVisibility(View.VISIBLE);
					tvDelegattype2.setVisibility(View.GONE);
					tvDelegattype.setText("已取消");
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void initData() {
		// Request 610 carries the customer id from infoHelper. paserJson and updateUI both switch
		// on this number.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("customerid", infoHelper.getCustomerId()+""));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				610);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	/**
	 * Request 611 cancels a single order for the current customer.
	 */
	private void requestRepeal(int orderid) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("customerid", infoHelper.getCustomerId()+""));
		list.add(new AParameter("orderid", orderid+""));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				611);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}
	
	@Override
	public void onRefresh() {
		isRefresh = true;
		initData();
	}

	@Override
	public void loadMore() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {

	}

	/**
	 * Returns the tip views to a loading state. It also sets isShowIcon back to true, so a failure
	 * of this retry shows the full-page failure view again.
	 */
	@Override
	public void tryAgain() {
		showTipImage(false);
		showTipError(false);
		showContent(false);
		showLoadingProgress(true);
		isShowIcon = true;
		onRefresh();
	}

	/**
	 * While isShowIcon is true (before any successful load), a failure replaces the page with the
	 * failure view and clears the flag. Later failures, such as a failed pull-to-refresh, only
	 * show a toast.
	 */
	@Override
	public void onError(int apinum) {
		hideRefreshOrLoadMoreStatus();
		if (isShowIcon) {
			showLoadingProgress(false);
			showFailUI();
			isShowIcon = false;
		} else {
			ToastUtil.show(mContext, R.string.net_connection_failed);
		}
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 610:
			try {
				// Only a status ending in 001 replaces mList. Any other status, or a JSON error,
				// leaves the previous contents in place.
				if (json.getString("status").endsWith("001")) {
					mList = JsonHelper.deserializeList(json.getJSONArray("data").toString(),
							SimulationChargeback.class);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
		case 610:
			try {
				// On success the flag is cleared, so later errors show a toast instead of blanking
				// the list. The adapter is cleared before adding, so a refresh replaces the rows
				// instead of appending to them.
				if (json.getString("status").endsWith("001")) {
					isShowIcon = false;
					showContent(true);
					showTipLayout(false);
					showLoadingProgress(false);
					/** 先清除再添加 */
					mAdapter.clear();
					if (mList == null)
						break;
					mAdapter.addAll(mList);
				}
				// A status ending in 002 is treated as an empty result and shows the "no data"
				// tip.
				if (json.getString("status").endsWith("002")) {
					showContent(false);
					showTipLayout(true);
					showLoadingProgress(false);
					setTipText("没有数据");
				}
				hideRefreshOrLoadMoreStatus();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		case 611:
			try {
				if (json.getString("status").endsWith("001")) {
					// On a successful cancel, the data field holds the message to show. The list
					// is then reloaded so the order's new status appears.
					String data = json.getString("data");
					ToastUtil.show(getActivity(), data);
					onRefresh();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
}
