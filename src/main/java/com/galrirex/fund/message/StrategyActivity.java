/*
 * Shows a paged, pull-to-refresh message list for one subtype passed in the launching Intent, and
 * remembers which entries the user has opened. onRefresh or loadMore calls initData, which sends
 * request 513 with subtype and the minid cursor. paserJson stores the next cursor, the hasmore
 * flag and the page, and updateUI adds the page to the adapter. A row's title turns gray once its
 * id is saved in a private preferences file, and a tap saves that id before opening a screen
 * chosen by clienttype. initTitle picks the screen title from subtype.
 */
package com.galrirex.fund.message;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyActivity extends
		BaseRecyclerRefreshActivity<MessageCenter> implements NetStatusListener,
		TryAgainListener {
	/**
	 * Paging cursor: 0 requests the first page, and each response supplies the value for the next
	 * loadMore.
	 */
	private int minid = 0;
	private int hasmore = 0;
	/**
	 * Stays 0 until the first successful response. It controls the first-load toast and whether
	 * errors show the fail UI.
	 */
	private int first_loaded = 0;

	private List<MessageCenter> mList;

	/**
	 * Read from the Intent extra "subtype" and used for the request, the screen title and the row
	 * detail text.
	 */
	private int subtype;
	/**
	 * Scratch value that holds the stored read marker of the row being bound.
	 */
	private int number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The retry listener and subtype are set before super.onCreate, so they are in place if
		// the base class calls initTitle or other hooks while creating. The launching Intent must
		// carry extras, or getExtras returns null.
		tryListener = this;
		subtype = getIntent().getExtras().getInt("subtype");
		super.onCreate(savedInstanceState);
		initWidget();
		// When offline at start, no request is sent and the fail UI stays until tryAgain.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} else {
			onRefresh();
		}
	}

	@Override
	public void loadMore() {
		isRefresh = false;
		initData();
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		// A refresh resets the cursor so the first page is requested again.
		minid = 0;
		initData();
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {
	}

	private void requestMessagecenter(int minid) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("subtype", subtype));
		list.add(new AParameter("minid", minid));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				513);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public QuickAdapter2<MessageCenter> getAdapter() {
		mAdapter = new QuickAdapter2<MessageCenter>(this,
				R.layout.layout_strategy_item) {
			@Override
			public void convert(final BaseAdapterHelper helper,
					final MessageCenter item) {
				Log.i("position", "" + mAdapter.getRealPosition(helper));

				helper.setText(R.id.strategy_data,
						TimeUtils.newTimeDate(item.getCreatedtime()));

				// the date header is shown only on the first item of each day
				if (mAdapter.getRealPosition(helper) == 0) {
					helper.setVisible(R.id.strategy_lay_data, true);
				} else {

					// Example: entries from the same day give equal date strings, so the header is
					// hidden; if the previous entry's date string differs, the header is shown.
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
				// For subtype 1003 the detail is set to the summary itself instead of its string
				// concatenation, so a null summary is not shown as the text null.
				if (subtype == 1003) {
					helper.setText(R.id.strategy_detail, item.getSummary());
				}

				// ids of messages already opened are stored to grey out their titles
				final SharedPreferences sp = context.getSharedPreferences(
						"message_strategy", MODE_PRIVATE);

				// The key is "strategy" plus the id, and the stored value is the id itself; -1
				// comes back when nothing is stored. Example: after entry 57 is tapped, key
				// strategy57 holds 57, so the check below matches and the title is gray.
				number = sp.getInt("strategy" + item.getId(), -1);

				if (number == item.getId()) {
					helper.getTextView(R.id.strategy_stock).setTextColor(
							getResources().getColor(R.color.text_color_gray));
				} else {
					helper.getTextView(R.id.strategy_stock).setTextColor(
							getResources().getColor(R.color.text_color_black));
				}

				helper.getView(R.id.strategy_item).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// 点击之后的逻辑把

								SharedPreferences.Editor editor = sp.edit();
								editor.putInt("strategy" + item.getId(),
										item.getId());
								editor.commit();
								helper.getTextView(R.id.strategy_stock)
										.setTextColor(
												getResources().getColor(
														R.color.text_color_gray));
								switch (item.getClienttype()) {
								case 1000:
									// Subtypes 1003 and 1005 share one fixed detail-page title,
									// 1004 gets another, and any other subtype uses the entry's
									// own title.
									String mTitle;
									if (item.getSubtype() == 1005
											|| item.getSubtype() == 1003) {
										mTitle = "正文";
									} else
										if (item.getSubtype() == 1004) {
										mTitle = "下单消息";
									} else {
										mTitle = item.getTitle();
									}
									new ActivityBuilder(
											MessageDetailsActivity.class).set(
											"url", item.getWeburl()).set(
											"title", mTitle).start();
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
									// market index codes open a different page type than single stocks
									if ("399001".equals(item.getObjectid())
											|| "1A0001".equals(item
													.getObjectid())
											|| "399006".equals(item
													.getObjectid())
											|| "1A0300".equals(item
													.getObjectid())
											|| "399005".equals(item
													.getObjectid())
											|| "399300".equals(item
													.getObjectid())) {
										// The codes listed above open pagetype 1, and every other
										// objectid opens pagetype 2.
										new ActivityBuilder(
												MarketIndexPageActivity.class)
												.set("pagetype",
														Integer.valueOf(1))
												.set("stockno",
														item.getObjectid())
												.start();
									} else
										new ActivityBuilder(
												MarketIndexPageActivity.class)
												.set("pagetype",
														Integer.valueOf(2))
												.set("stockno",
														item.getObjectid())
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

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	public void initTitle() {
		// A subtype without a case leaves the title unset.
		switch (subtype) {
		case 1001:
			titleHelper.setTitle("操作策略");
			break;
		case 1002:
			titleHelper.setTitle("理念策略");
			break;
		case 1003:
			titleHelper.setTitle("个股消息");
			break;
		case 1004:
			titleHelper.setTitle("模拟盘消息");
			break;
		case 1005:
			titleHelper.setTitle("系统消息");
			break;
		}
	}

	@Override
	public void initData() {
		mList = new ArrayList<MessageCenter>();
		// The indicator closes when the request is sent, not when the reply arrives. mList is
		// reset first, so a reply with no minid key leaves an empty page.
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
		// After one successful load, errors keep the current list on screen and only show the
		// toast.
		if (first_loaded == 0) {
			showFailUI();
		}
		ToastUtil.show(this, R.string.net_connection_failed);
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 513:
			try {
				// Keys are read in order, so an exception at a later key leaves the earlier fields
				// updated and mList as initData set it.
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
			ToastUtil.show(this, "刷新成功");
		}
		first_loaded = 1;
		// Unlike the fragment, an empty page on refresh still clears the adapter and shows the
		// content area with no tip. hasmore is applied only inside this null check.
		if (mList != null) {
			if (isRefresh) {
				mAdapter.clear();
			}
			mAdapter.addAll(mList);
			showContent(true);
			if (hasmore == 0) {
				mRecyclerView.setHasLoadMore(false);
			} else if (hasmore == 1) {
				mRecyclerView.setHasLoadMore(true);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
