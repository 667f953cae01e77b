/*
 * Shows the user's past stock holdings as a paged, pull-to-refresh list, ten rows per request.
 * onRefresh, and loadMore while more exists, set the page index, and after a 1.5-second delay
 * initData sends request 1302. paserJson stores the rows and the hasmore flag. updateUI then shows
 * an empty-history tip or merges the rows into the adapter. A failure steps an index above 1 back
 * by one, and a missing connection at start shows the failure view with tryAgain as its retry.
 * Tapping a row opens ChengjiaoDetaileDialog with the holding id and the money extra this screen
 * received.
 */
package com.galrirex.fund.mycounselor;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.galrirex.fund.R;
import com.galrirex.fund.entity.StockHistory;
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
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockHistpryActivity extends
		BaseRecyclerRefreshActivity<StockHistory> implements TryAgainListener,
		NetStatusListener {
	private List<StockHistory> mList = new ArrayList<StockHistory>();
	int index = 1;
	/**
	 * Rows per page, sent with every request.
	 */
	int size = 10;
	int isisRefresh;
	double money;
	int hasmore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Read from the launching intent and only forwarded on row taps; it is 0 if the extra is
		// absent.
		money = getIntent().getDoubleExtra("money", 0);
		super.onCreate(savedInstanceState);
		initWidget();
		tryListener = this;
		// With no connection, no request is sent. The failure view's retry reaches tryAgain
		// through tryListener.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} else {
			onRefresh();
		}

	}

	@Override
	public void initData() {

		listloadData(index, size);
	}

	private void listloadData(int index2, int size2) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("index", index2));
		list.add(new AParameter("size", size2));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				1302);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public void onRefresh() {
		index = 1;
		delayLoad();
	}

	@Override
	public void loadMore() {
		if (hasmore == 1) {
			index++;
			delayLoad();
		}
	}

	private void delayLoad() {
		// Waits 1500 ms before requesting. initData reads index when it runs, so it uses the value
		// set just before.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initData();
			}
		}, 1500);
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {
		new ActivityBuilder(ChengjiaoDetaileDialog.class)
				.set("stockholdid", mAdapter.getItem(position).getStockholdid())
				.set("money", money).start();

	}

	@Override
	public QuickAdapter2<StockHistory> getAdapter() {
		return new QuickAdapter2<StockHistory>(StockHistpryActivity.this,
				R.layout.layout_history_listitem) {
			@Override
			public void convert(BaseAdapterHelper helper, StockHistory item) {
				// Zero and negative rates both show green; only a positive rate is red.
				if (item.getProfitrate() > 0) {
					helper.setTextColor(
							R.id.upratio_text,
							getResources().getColor(
									R.color.text_color_red));
				} else {
					helper.setTextColor(
							R.id.upratio_text,
							getResources().getColor(
									R.color.text_color_green));

				}
				// The rate is multiplied by 100 before formatting with "#.00". For example, 0.125
				// becomes 12.5 and is shown with a trailing "%".
				helper.setText(R.id.stockname, item.getStockname())
						.setText(R.id.stockno, item.getStockno())
						.setText(R.id.price_text,
								DoubleUtils.format2("#.00",
										item.getProfit()))

						.setText(
								R.id.upratio_text,
								DoubleUtils.format2("#.00",
										item.getProfitrate() * 100) + "%");
				// Only the row at layout position 0 shows the title block, so it appears once
				// above the list.
				if (helper.getLayoutPosition() == 0) {
					helper.setVisible(R.id.layout_title, true);
				} else {
					helper.setVisible(R.id.layout_title, false);
				}
			}
		};
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	public void initTitle() {

		titleHelper.setTitle("历史持仓");
	}

	@Override
	public void initWidget() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.Left_back:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void tryAgain() {
		LogUtils.e("进入");
		// Reloads page 1 and restores the list area that the failure or empty tip hid.
		onRefresh();
		showContent(true);
		showTipImage(false);
		showTipError(false);
	}

	@Override
	public void onError(int apinum) {
		// Steps back a failed load-more so the next loadMore requests the same page. For example,
		// a failed page 3 leaves index at 2, and the next loadMore asks for 3 again.
		if (index > 1) {
			index--;
		}
		hideRefreshOrLoadMoreStatus();
		ToastUtil.show(this, R.string.net_connection_failed);
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 1302:
			try {

				mList = JsonHelper.deserializeList(json.getJSONArray("data")
						.toString(), StockHistory.class);
				// If parsing fails before this line, hasmore and the load-more state keep their
				// previous values.
				hasmore = json.getInt("hasmore");
				if (hasmore == 1) {
					mRecyclerView.setHasLoadMore(true);
				} else {
					mRecyclerView.setHasLoadMore(false);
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
		case 1302:
			// An empty first page shows the tip, yet the code below still clears the adapter and
			// appends nothing.
			if (mList.size() == 0 && index == 1) {
				LogUtils.e("进入");
				showContent(false);
				showTipImage(true);
				showTipError(true);
				setTipImageRes(R.drawable.other_warning);
				setTipText("没有历史持仓");
			}

			if (index == 1) {
				mAdapter.clear();
			}
			mAdapter.addAll(mList);
			try {
				// Only a status ending in "001" hides the refresh or load-more indicator.
				if (json.getString("status").endsWith("001")) {
					hideRefreshOrLoadMoreStatus();

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
