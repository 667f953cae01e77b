/*
 * Shows one message subtype as a paged, pull-to-refresh list with a date header for each day. A
 * refresh or load-more goes through initData, which closes the spinner and sends request 513 with
 * subtype and the current minid cursor. paserJson then stores the next cursor, the hasmore flag
 * and the parsed page in mList, and updateUI moves that page into the adapter. Each row formats
 * its entry and sends a tap to another screen chosen by the entry's clienttype. first_loaded
 * records whether any response has succeeded, which decides whether a failure shows the full fail
 * UI.
 */
package com.galrirex.fund.message;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.MessageCenter;
import com.galrirex.fund.interact.InvitationActivity;
import com.galrirex.fund.market.MarketIndexPageActivity;
import com.galrirex.fund.mycounselor.ChatActivity;
import com.galrirex.fund.operation.OperationIndividualActivity;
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
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyFrg extends BaseRecyclerRefreshFragment<MessageCenter>
		implements NetStatusListener, TryAgainListener {

	/**
	 * Paging cursor sent as the minid parameter. 0 asks for the first page, and each response
	 * replaces it with the value to send next; for example, a reply with minid 120 makes the
	 * following loadMore send 120.
	 */
	private int minid = 0;
	/**
	 * Copied from each response: 0 turns load-more off, 1 turns it on, and any other value leaves
	 * the last setting.
	 */
	private int hasmore = 0;
	private boolean isRefresh = true;
	/**
	 * Stays 0 until the first successful response, then becomes 1. While it is 0, errors show the
	 * fail UI and a success shows a toast.
	 */
	private int first_loaded = 0;

	private List<MessageCenter> mList;

	/**
	 * Subtype code sent with every request and set through setArguments(int) before the fragment
	 * loads; the value 1003 also changes how the detail text is built.
	 */
	private int subtype;
	private int number;

	@Override
	public int getTitleId() {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the retry listener is already set for anything the
		// base class does while creating.
		tryListener = this;
		super.onCreate(savedInstanceState);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initWidget();
		// Without a connection no request is sent, and the fail UI stays until tryAgain.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} else {
			onRefresh();
		}

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void loadMore() {
		isRefresh = false;
		initData();
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		// A refresh restarts from the first page, so the cursor goes back to 0 before the request.
		minid = 0;
		initData();
	}

	private void requestMessagecenter(int minid) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("subtype", subtype));
		list.add(new AParameter("minid", minid));
		// 513 is the request id; paserJson and updateUI get it back as apinum and handle only this
		// value.
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				513);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public QuickAdapter2<MessageCenter> getAdapter() {
		mAdapter = new QuickAdapter2<MessageCenter>(getActivity(),
				R.layout.layout_strategy_item) {
			@Override
			public void convert(BaseAdapterHelper helper,
					final MessageCenter item) {
				Log.i("position", "" + mAdapter.getRealPosition(helper));

				helper.setText(R.id.strategy_data,
						TimeUtils.newTimeDate(item.getCreatedtime()));

				// the date header is shown only on the first item of each day
				if (mAdapter.getRealPosition(helper) == 0) {
					helper.setVisible(R.id.strategy_lay_data, true);
				} else {

					// Example: if item 3 and item 2 format to the same date string, item 3 hides
					// its header; if the day changes between them, item 3 shows it.
					String former = TimeUtils.newTimeDate(mAdapter
							.getItem(mAdapter.getRealPosition(helper) - 1)
							.getCreatedtime());
					String later = TimeUtils.newTimeDate(mAdapter
							.getItem(mAdapter.getRealPosition(helper))
							.getCreatedtime());

					if (former.equals(later)) {
						helper.setVisible(R.id.strategy_lay_data, false);
					} else {
						helper.setVisible(R.id.strategy_lay_data, true);
					}
				}

				helper.setText(R.id.strategy_stock, item.getTitle());

				helper.setText(R.id.strategy_time,
						""
								+ TimeUtils.getTimeString(item.getCreatedtime(),
										"HH:mm"));
				helper.setText(R.id.strategy_detail, item.getSummary() + "");
				// For subtype 1003 the detail is rebuilt as objectid, a colon, then the summary,
				// replacing the text set just above.
				if (subtype == 1003) {
					helper.setText(R.id.strategy_detail, item.getObjectid()
							+ ":" + item.getSummary());
				}
				helper.getTextView(R.id.strategy_stock).setTextColor(
						getResources().getColor(R.color.text_color_gray));

				helper.getView(R.id.strategy_item).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// 点击之后的逻辑把
								switch (item.getClienttype()) {
								case 1000:
									new ActivityBuilder(
											MessageDetailsActivity.class).set(
											"url", item.getWeburl()).set(
											"title", item.getTitle()).start();
									break;
								case 1001:
									new ActivityBuilder(ChatActivity.class)
											.start();
									break;
								case 1002:
									new ActivityBuilder(
											OperationIndividualActivity.class)
											.set("fundId", item.getObjectid())
											.start();
									break;
								case 1003:
									new ActivityBuilder(
											InvitationActivity.class).set("id",
											Integer.valueOf(item.getObjectid()))
											.start();
									break;
								case 1004:
									new ActivityBuilder(
											MarketIndexPageActivity.class).set(
											"pagetype",
											Integer.valueOf(2))
											.set("stockno", item.getObjectid())
											.start();
									break;
								case 1005:
									new ActivityBuilder(ChatActivity.class)
											.start();
									break;
								}
							}
						});

			}

		};
		return mAdapter;

	}

	/**
	 * Overload that takes the subtype code instead of a Bundle. The value is kept only in a plain
	 * field, so each instance must get it before it is shown, as PolicyListActivity does.
	 */
	public void setArguments(int string) {
		subtype = string;
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initData() {
		mList = new ArrayList<MessageCenter>();
		// The refresh or load-more indicator closes as soon as the request is sent, not when the
		// reply arrives. mList is reset first, so a reply that fails to parse leaves an empty
		// page.
		if (isRefresh)
			mRefreshLayout.onRefreshComplete();
		else
			mRecyclerView.onLoadMoreComplete();
		requestMessagecenter(minid);
	}

	@Override
	public void initWidget() {

	}

	@Override
	public void tryAgain() {
		// Switches from the fail UI back to the loading state before refreshing.
		showContent(false);
		showTipImage(false);
		showTipError(false);
		showLoadingProgress(true);
		onRefresh();
	}

	@Override
	public void onError(int apinum) {
		hideRefreshOrLoadMoreStatus();
		showLoadingProgress(false);
		// Once any page has loaded, later errors keep the list on screen and only show the toast.
		if (first_loaded == 0) {
			showFailUI();
		}
		ToastUtil.show(mContext, R.string.net_connection_failed);
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 513:
			try {
				// Keys are read in order, so if a later key is missing the earlier fields are
				// already updated and mList stays the empty list from initData.
				minid = json.getInt("minid");
				hasmore = json.getInt("hasmore");
				mList = JsonHelper.deserializeList(json.getJSONArray("data")
						.toString(), MessageCenter.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		hideRefreshOrLoadMoreStatus();
		if (first_loaded == 0) {
			ToastUtil.show(mContext, "刷新成功");
		}
		// Set after the check so the success toast appears only for the first response.
		first_loaded = 1;
		// An empty refresh page shows the empty tip. On refresh the old items are then left in the
		// adapter, because clear runs only inside this branch.
		if (mList != null && mList.size() != 0) {
			if (isRefresh) {
				mAdapter.clear();
			}
			mAdapter.addAll(mList);
			showContent(true);
		} else if (isRefresh) {
			showContent(false);
			setTipText("暂无策略");
		}
		// Applied whether or not the page had any items.
		if (hasmore == 0) {
			mRecyclerView.setHasLoadMore(false);
		} else if (hasmore == 1) {
			mRecyclerView.setHasLoadMore(true);
		}
	}

}
