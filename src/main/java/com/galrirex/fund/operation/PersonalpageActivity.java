/*
 * Shows one trader's page for the fund id passed in the numberid extra: a header with the
 * introduction, monthly profit extremes, counts of profit and loss months, rank and up to five
 * impression tags, above a paged list of history periods. onRefresh fires three background
 * requests tagged 212, 209 and 208, and each response returns through paserJson and updateUI with
 * its tag. Tag 208 pages the history list, using season as a cursor that loadMore resends while
 * hasmore is true. Tapping a history row opens MonthHistoryHoldDialog for that period, season and
 * fund.
 */
package com.galrirex.fund.operation;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.galrirex.fund.R;
import com.galrirex.fund.bean.AllHistory;
import com.galrirex.fund.entity.FundImpression;
import com.galrirex.fund.utils.DoubleUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @explain: 操盘手-个人主页
 * 
 */

public class PersonalpageActivity extends BaseRecyclerRefreshActivity<AllHistory>
		implements TryAgainListener, NetStatusListener {

	// 数据
	TextView proMonthView;
	TextView lossMonthView;
	TextView proView;
	TextView lossView;
	TextView rankView;

	// 查看全部历史的干股评价
	List<FundImpression> fundimprelist = new ArrayList<FundImpression>();
	// 五个标签
	TextView impression_tv1, impression_tv2, impression_tv3, impression_tv4,
			impression_tv5;

	/**
	 * Holds only the latest page from tag 208; updateUI appends it to the adapter, which holds the
	 * full list.
	 */
	List<AllHistory> digList = new ArrayList<AllHistory>();

	// 数据
	boolean hasmore;
	// 查看全部历史的kong布局
	LinearLayout layout;
	int test;

	// 参数
	int period = 0;
	/**
	 * Paging cursor: 0 on refresh, then the smallest season in the last page, which the next
	 * loadMore sends.
	 */
	int season = 0;
	/**
	 * Page size sent with every 208 request.
	 */
	int pagesize = 5;

	/**
	 * Defaults to -1 when the extra is absent, and that -1 is then sent as fundid.
	 */
	int number;// 基金id

	String miaoshu;
	String operatenper;// 操盘手名字
	/**************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so number and miaoshu are already set if the base
		// class builds the title or header while it runs; initTitle and getHeaderView use them.
		number = getIntent().getIntExtra("numberid", -1);
		miaoshu = getIntent().getStringExtra("introduction");
		operatenper = getIntent().getStringExtra("operatenper");
		super.onCreate(savedInstanceState);

		tryListener = this;
		// When offline, no request is sent; tryAgain later calls onRefresh.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} else {
			initWidget();
			onRefresh();
		}

	}

	@Override
	public void onRefresh() {
		// Restarts paging from season 0 and marks the next 208 response to replace the list rather
		// than append to it.
		season = 0;
		isRefresh = true;

		// The three requests are not chained, and each updateUI branch touches only its own views,
		// so no response depends on another.
		lodadata(number);
		loadListData(number);
		loadNetData(number);

	}

	@Override
	public void loadMore() {
		// Without hasmore no request is sent; otherwise the current season cursor fetches the next
		// page to append.
		if (hasmore) {
			isRefresh = false;
			loadNetData(number);
		}
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder vh, int position) {
		AllHistory ah = mAdapter.getItem(position);
		// The dialog gets the row's period and season plus this page's fund id.
		new ActivityBuilder(MonthHistoryHoldDialog.class).set("Period",
				ah.getPeriod()).set("Season", ah.getSeason())
				.set("fundId", number).start();

	}

	@Override
	public QuickAdapter2<AllHistory> getAdapter() {
		return new QuickAdapter2<AllHistory>(this, R.layout.layout_all_history_list_item) {
			@Override
			public void convert(BaseAdapterHelper helper, AllHistory mplus) {
				// Profit rate is a fraction: 0.0523 becomes 5.23 before formatting with #.00 and a
				// % sign. Positive rates get the red background, while negative rates and zero
				// both get green.
				helper.setText(R.id.time, mplus.getStartdate() + "-"
						+ mplus.getEnddate());
				
				helper.setText(R.id.upradio,
						DoubleUtils.format2("#.00", mplus.getProfitrate() * 100) + "%" );
				if (mplus.getProfitrate() > 0) {
					helper.setBackgroundColor(R.id.upradio,context.getResources().getColor(R.color.bg_color_red));
				} else if (mplus.getProfitrate() < 0) {
					helper.setBackgroundColor(R.id.upradio,context.getResources().getColor(R.color.bg_color_green));
				} else {
					helper.setBackgroundColor(R.id.upradio,context.getResources().getColor(R.color.bg_color_green));
				}
			}
		};
	}

	TextView tv_liangdian;

	@Override
	public View getHeaderView() {
		headerView = mInflater.inflate(R.layout.layout_personal, null);
		tv_liangdian = (TextView) headerView.findViewById(R.id.tv_liangdian);
		tv_liangdian.setText(miaoshu.trim());
		proMonthView = (TextView) headerView.findViewById(R.id.profit_month);
		lossMonthView = (TextView) headerView.findViewById(R.id.loss_month);
		proView = (TextView) headerView.findViewById(R.id.total_profit);
		lossView = (TextView) headerView.findViewById(R.id.total_loss);
		rankView = (TextView) headerView.findViewById(R.id.total_rank);
		impression_tv1 = (TextView) headerView
				.findViewById(R.id.impression_tv1);
		impression_tv2 = (TextView) headerView
				.findViewById(R.id.impression_tv2);
		impression_tv3 = (TextView) headerView
				.findViewById(R.id.impression_tv3);
		impression_tv4 = (TextView) headerView
				.findViewById(R.id.impression_tv4);
		impression_tv5 = (TextView) headerView
				.findViewById(R.id.impression_tv5);

		return headerView;
	}

	@Override
	public void initTitle() {
		// The fund id is placed directly before 操盘手, so fund 12 gives the title 12操盘手.
		titleHelper.setTitle(number + "操盘手");
	}

	@Override
	public void initData() {

	}

	@Override
	public void initWidget() {

	}

	/**
	 * Tag 208 request: the fund id plus the paging inputs period, season and pagesize.
	 */
	private void loadNetData(int fundId) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("fundid", fundId));
		params.add(new AParameter("period", period));
		params.add(new AParameter("season", season));
		params.add(new AParameter("pagesize", pagesize));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				208);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(params, callBack);
	}

	/**
	 * Tag 209 returns the summary statistics that updateUI reads.
	 */
	private void loadListData(int fundId) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("fundid", fundId));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				209);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(params, callBack);
	}

	/**
	 * Tag 212 returns the impression tags that paserJson parses.
	 */
	private void lodadata(int fundId) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("fundid", fundId));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				212);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(params, callBack);

	}

	@Override
	public void tryAgain() {
		onRefresh();

	}

	@Override
	public void onError(int apinum) {
		// Only the refresh or load-more indicator is stopped; no failure UI or toast is shown, so
		// the page keeps what it already displays.
		hideRefreshOrLoadMoreStatus();
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		// Tag 209 has no branch here; its values are read straight from json in updateUI.
		switch (apinum) {
		case 208:
			try {
				// digList is replaced first and hasmore second; a JSONException stops at the
				// failing key and leaves the later field unchanged.
				digList = JsonHelper.deserializeList(json.getJSONArray("data")
						.toString(), AllHistory.class);
				hasmore = json.getBoolean("hasmore");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 212:
			try {
				fundimprelist = JsonHelper.deserializeList(json.getJSONArray(
						"data").toString(), FundImpression.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;

		}

	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		try {
			// The indicator is hidden only when status ends with 001; other statuses or a missing
			// status key leave it running, and the per-tag handling below still runs.
			if (json.getString("status").endsWith("001")) {
				LogUtils.e("进入");
				// 请求成功后隐藏进度条
				hideRefreshOrLoadMoreStatus();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		switch (apinum) {
		case 208:
			// Finds the smallest season in the page: seasons 12, 11, 10 leave season at 10, which
			// loadMore then sends. An empty page keeps the old season.
			int size = digList.size();
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					season = digList.get(i).getSeason();
				} else {
					AllHistory history = digList.get(i);
					if (history.getSeason() < season) {
						season = history.getSeason();
					}
				}
			}
			
			
			// Load more stays enabled only while the response reports hasmore.
			if (hasmore) {
				mRecyclerView.setHasLoadMore(true);
			} else {
				mRecyclerView.setHasLoadMore(false);
			}
	
			// Refresh replaces the list; a load-more page is appended after the existing rows.
			if (isRefresh) {
				mAdapter.clearItems();
			}
			
			mAdapter.addAll(digList);
			
			break;
		case 209:

			try {
				// Rates are fractions scaled by 100: a maxprofit of 0.1234 shows as 最高+ followed
				// by 12.34 and %. The plus sign is literal text, so only the maximum gets it.
				proMonthView.setText("最高+"
						+ DoubleUtils.format2("#.00",
								json.getDouble("maxprofit") * 100) + "%");
				lossMonthView.setText("最低"
						+ DoubleUtils.format2("#.00",
								json.getDouble("minprofit") * 100) + "%");
				proView.setText("共" + json.getInt("profitcount") + "个月盈利");
				lossView.setText("共" + json.getInt("losscount") + "个月亏损");
				rankView.setText("No." + json.getInt("ranking"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 212:
			// 操盘手的干股评价
			if (fundimprelist.size() != 0) {
				impression_tv1.setVisibility(View.GONE);
				impression_tv2.setVisibility(View.GONE);
				impression_tv3.setVisibility(View.GONE);
				impression_tv4.setVisibility(View.GONE);
				impression_tv5.setVisibility(View.GONE);

				if (fundimprelist != null && fundimprelist.size() > 0) {
					for (int i = 0; i < fundimprelist.size(); i++) {

						FundImpression funimpre = fundimprelist.get(i);
						if (i == 0) {
							impression_tv1.setVisibility(View.VISIBLE);
							impression_tv1.setText(funimpre.getImpressionname());
						} else if (i == 1) {
							impression_tv2.setVisibility(View.VISIBLE);
							impression_tv2.setText(funimpre.getImpressionname());
						} else if (i == 2) {
							impression_tv3.setVisibility(View.VISIBLE);
							impression_tv3.setText(funimpre.getImpressionname());
						} else if (i == 3) {
							impression_tv4.setVisibility(View.VISIBLE);
							impression_tv4.setText(funimpre.getImpressionname());
						} else if (i == 4) {
							impression_tv5.setVisibility(View.VISIBLE);
							impression_tv5.setText(funimpre.getImpressionname());
						}

					}
				}
			}
			break;

		}
	}

}
