/*
 * Shows a simulated-trading account summary with two position lists, and reloads it from the
 * server each time the screen resumes or the user pulls to refresh. requestSimulationTrade sends
 * API 606. Results come back through the NetStatusListener methods: paserJson stores the parsed
 * SimulationTrade in mockData, and updateUI then reads that field to fill the summary views and
 * list adapters, so for one response paserJson must run first. Tapping a row opens a detail dialog
 * for that row's hold id, and the buy, sell and revocation buttons start other activities.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.SimulationHistoryHoldDetails;
import com.galrirex.fund.entity.SimulationNowHoldDetails;
import com.galrirex.fund.entity.SimulationTrade;
import com.galrirex.fund.entity.SimulationTradeData;
import com.galrirex.fund.entity.SimulationTradeOperateStock;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.swiperefresh.SwipeRefreshLayoutFinal;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.ToastUtil;
import com.galrirex.support.widget.NestedListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SimulationTradeActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, NetStatusListener {

	private TextView tvStartDate, tvFunding, tvMarketvalue, tvProfitrate, tvAvailablefunds, tvRanding;
	private TextView tvBuy, tvSell, tvRevocation, tvLvNowNull, tvLvHistoryNull;
	/**
	 * Last parsed 606 response, null until the first one arrives; both the private updateUI and
	 * the revocation click check it before use.
	 */
	private SimulationTrade mockData;
	private SimulationNowHoldDetails nowData;
	private SimulationHistoryHoldDetails historyData;
	/**
	 * Built on the first tap and reused after that; see onItemClick.
	 */
	private SimulationTradeNowDialog nowDialog;
	private SimulationTradeHistoryDialog historyDialog;
	private NestedListView lvNowpostion, lvHistoryPostion;
	private SimulationNowPositionAdapter nowAdapter;
	private SimulationHistoryPositionAdapter historyAdapter;

	private SwipeRefreshLayoutFinal mRefreshLayout;

	@Override
	public void initTitle() {
		titleHelper.setTitle("模拟交易");
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_simu_trade;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		initWidget();
	}

	@Override
	public void initWidget() {
		mRefreshLayout = (SwipeRefreshLayoutFinal) findViewById(R.id.refresh_layout);
		mRefreshLayout.setOnRefreshListener(this);
		tvStartDate = (TextView) findViewById(R.id.tv_mock_startdate);
		tvFunding = (TextView) findViewById(R.id.tv_mock_funding);
		tvMarketvalue = (TextView) findViewById(R.id.tv_mock_marketvalue);
		tvProfitrate = (TextView) findViewById(R.id.tv_mock_profitrate);
		tvAvailablefunds = (TextView) findViewById(R.id.tv_mock_availablefunds);
		tvRanding = (TextView) findViewById(R.id.tv_mock_randing);

		tvBuy = (TextView) findViewById(R.id.tv_mock_buy);
		tvRevocation = (TextView) findViewById(R.id.tv_mock_revocation);
		tvSell = (TextView) findViewById(R.id.tv_mock_sell);
		tvBuy.setOnClickListener(this);
		tvRevocation.setOnClickListener(this);
		tvSell.setOnClickListener(this);

		tvLvNowNull = (TextView) findViewById(R.id.tv_mock_trading_lvnow_null);
		tvLvHistoryNull = (TextView) findViewById(R.id.tv_mock_trading_lvhistory_null);

		lvNowpostion = (NestedListView) findViewById(R.id.lv_nowpostion);
		lvNowpostion.setOnItemClickListener(this);
		// Each list gets its own controller, because getListAnim builds a new one on every call.
		lvNowpostion.setLayoutAnimation(getListAnim());
		lvNowpostion.setFocusable(false);

		lvHistoryPostion = (NestedListView) findViewById(R.id.lv_history_postion);
		lvHistoryPostion.setOnItemClickListener(this);
		lvHistoryPostion.setLayoutAnimation(getListAnim());
		lvHistoryPostion.setFocusable(false);
	}

	/** 列表动画 **/
	public LayoutAnimationController getListAnim() {
		// Rows fade in over 300 ms while sliding down into place over 500 ms, starting one row
		// height above, so the whole set runs 500 ms.
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(300);
		set.addAnimation(animation);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(500);
		set.addAnimation(animation);
		// A delay of 0.5 staggers rows by half the set's duration, so with 500 ms each row starts
		// 250 ms after the one before it.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		return controller;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here, not just once in onCreate, refreshes the figures when the user comes
		// back from the buy or sell screens started by onClick.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		initData();
	}

	@Override
	public void initData() {
		requestSimulationTrade();
	}

	private void requestSimulationTrade() {
		List<AParameter> list = new ArrayList<AParameter>();
		// The request carries only type 1. The number 606 is echoed back to paserJson, updateUI
		// and onError so they can tell this response apart.
		list.add(new AParameter("type", 1));
		NetCallBackBackground callBack = new NetCallBackBackground(className, 606);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public void onError(int apinum) {
		// Ends the pull-to-refresh spinner so a failed request does not leave it running.
		mRefreshLayout.onRefreshComplete();
		ToastUtil.show(this, R.string.net_connection_failed);
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 606:
			// Replaces mockData on every 606 response, whatever its status; updateUI checks the
			// status afterwards.
			mockData = JsonHelper.deserialize(json.toString(), SimulationTrade.class);
			break;
		case 640:
			try {
				String stutas = json.getString("status");
				// Only a status ending in 001 replaces nowData; a JSONException leaves it as it
				// was.
				if (stutas.endsWith("001")) {
					nowData = JsonHelper.deserialize(json.getJSONObject("data").toString(), SimulationNowHoldDetails.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 641:
			try {
				String stutas1 = json.getString("status");
				if (stutas1.endsWith("001")) {
					historyData = JsonHelper.deserialize(json.getJSONObject("data").toString(), SimulationHistoryHoldDetails.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
		case 606:
			String stutas = mockData.getStatus();
			// Only statuses ending in 001 or 002 redraw the screen. Any other status leaves the
			// views as they are; the refresh indicator and loading state end either way.
			if (stutas.endsWith("001") || stutas.endsWith("002")) {
				// The private updateUI fills the views before the content and tip layouts are made
				// visible.
				updateUI();
				mRefreshLayout.onRefreshComplete();
				showContent(true);
				showTipLayout(true);
				showLoadingProgress(false);
			} else {
				mRefreshLayout.onRefreshComplete();
				showLoadingProgress(false);
			}
			break;
		}
	}

	private void updateUI() {
		if (mockData != null) {
			tvStartDate.setText(mockData.getStartdate());
			// Appending "" turns the numeric getters into strings, so setText shows the number
			// instead of treating it as a resource id.
			tvFunding.setText(mockData.getFunding() + "");
			tvMarketvalue.setText(mockData.getMarketvalue() + "");
			// StringColorUtils turns the profit rate into HTML, and Html.fromHtml renders it as
			// styled text.
			tvProfitrate.setText(Html.fromHtml(StringColorUtils.dealUpradioColor100(mockData.getProfitrate())));
			tvAvailablefunds.setText(mockData.getAvailablefunds() + "");
			tvRanding.setText(mockData.getRanding() + "");
			// An empty position list hides the list and shows the placeholder text in its place. A
			// new adapter is built on each refresh instead of updating the old one.
			if (mockData.getData().size() != 0) {
				nowAdapter = new SimulationNowPositionAdapter(mockData.getData(), this);
				lvNowpostion.setAdapter(nowAdapter);
				lvNowpostion.setVisibility(View.VISIBLE);
				tvLvNowNull.setVisibility(View.GONE);
			} else {
				lvNowpostion.setVisibility(View.GONE);
				tvLvNowNull.setVisibility(View.VISIBLE);
			}
			if (mockData.getOperatestock().size() != 0) {
				historyAdapter = new SimulationHistoryPositionAdapter(mockData.getOperatestock(), this);
				lvHistoryPostion.setAdapter(historyAdapter);
				lvHistoryPostion.setVisibility(View.VISIBLE);
				tvLvHistoryNull.setVisibility(View.GONE);
			} else {
				lvHistoryPostion.setVisibility(View.GONE);
				tvLvHistoryNull.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Buy opens stock selection. Sell and revocation open the same buy/sell screen, told apart
		// by from_where and current_index (1 for sell, 2 for revocation).
		ActivityBuilder selectStockBuilder = new ActivityBuilder(SelectStockActivity.class);
		ActivityBuilder buySellBuilder = new ActivityBuilder(SimulationBuySellActivity.class);
		switch (v.getId()) {
		case R.id.tv_mock_buy:
			selectStockBuilder.start();
			break;
		case R.id.tv_mock_sell:
			buySellBuilder.set("from_where", "sell");
			buySellBuilder.set("current_index", 1);
			buySellBuilder.start();
			break;
		case R.id.tv_mock_revocation:
			buySellBuilder.set("from_where", "revocation");
			buySellBuilder.set("current_index", 2);
			// customerid is passed only once a 606 response has been parsed; before that the
			// screen is started without it.
			if (mockData != null) {
				buySellBuilder.set("customerid", mockData.getCustomerid());
			}
			buySellBuilder.start();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.lv_nowpostion:
			// position indexes the adapter set in the private updateUI. The list only becomes
			// visible, and so clickable, after that adapter has been set.
			SimulationTradeData nowItem = nowAdapter.getItem(position);
			int nowHoldId = nowItem.getHoldid();
			// The first tap builds the dialog, whose constructor already sends the request. Later
			// taps reuse it and request the new hold id.
			if (nowDialog == null) {
				nowDialog = new SimulationTradeNowDialog(this, R.style.CustomDialog_NoTitle_Translucent, nowHoldId);
			} else {
				nowDialog.requestNowHold(nowHoldId);
			}
			nowDialog.show();
			break;
		case R.id.lv_history_postion:
			SimulationTradeOperateStock historyItem = historyAdapter.getItem(position);
			int historyHoldId = historyItem.getHoldid();
			if (historyDialog == null) {
				historyDialog = new SimulationTradeHistoryDialog(this, R.style.CustomDialog_NoTitle_Translucent, historyHoldId);
			} else {
				historyDialog.requestHistoryHold(historyHoldId);
			}
			historyDialog.show();
			break;
		}
	}

}
