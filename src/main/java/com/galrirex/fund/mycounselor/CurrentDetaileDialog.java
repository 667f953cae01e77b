/*
 * Shows the trade records of one stock holding: a header with the stock's price, profit and
 * holding figures, above a list of individual buy and sell entries. onCreate reads the holding id
 * and money from the launching intent and sends request 1304 with that id. paserJson turns the
 * response's detail array into the details field, and updateUI then fills the header, remembers
 * the stock name, code and price, and adds the entries to the adapter. The header's two buttons
 * reuse those remembered values and the money to open MyFundsActivity, so they carry nulls until a
 * response has arrived.
 */
package com.galrirex.fund.mycounselor;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.ClientDetail;
import com.galrirex.fund.entity.CurrentStock;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrentDetaileDialog extends BaseRecyclerRefreshActivity<ClientDetail> implements
		NetStatusListener{

	CurrentStock sDetailed = null;
	ClientDetail clientDetail = null;
	List<ClientDetail> details = new ArrayList<ClientDetail>();
	/**
	 * Holding id from the intent, -1 when the extra is absent; it is the only parameter sent with
	 * request 1304 and is sent again on each refresh.
	 */
	int stockholdid;
	/**
	 * Amount from the intent, 0 when absent, forwarded unchanged to MyFundsActivity by both header
	 * buttons.
	 */
	double money;
	private TextView tv_name_num; // 股票名称
	private TextView tv_syockno; // 股票代码
	private TextView tv_nowprice; // 现价
	private TextView tv_upratio; // 涨幅
	private TextView tv_profitrate; // 浮动盈亏比例
	private TextView tv_profitcount;// 浮动盈亏
	private TextView tv_marketvalue;// 市值
	private TextView tv_averagecost;// 平均成本
	private TextView tv_holdcount; // 持仓数量
	private TextView tv_cansellcount; // 可卖数量
	private TextView tv_positions; // 持仓比
	private TextView tv_createdtime; // 创建时间
	private TextView to_buy; // 加仓
	private TextView to_sell; // 减仓
	/**
	 * Two fixed decimals for the percentage fields, e.g. a ratio of 0.0123 times 100 prints as
	 * 1.23.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Filled from each 1304 response in updateUI and passed on by onClick; null before the first
	 * response arrives.
	 */
	private String stock_name;
	private String stock_no;
	private String newprice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stockholdid = getIntent().getIntExtra("stockholdid", -1);
		money = getIntent().getDoubleExtra("money", 0);
		initWidget();
		initData();
	}

	@Override
	public void initTitle() {
		titleHelper.setTitle("成交明细");

	}

	@Override
	public void initData() {

		loaddata(stockholdid);
	}

	private void loaddata(int stockholdId) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("stockholdid", stockholdId));
		// The callback reports back to this activity with API number 1304, which paserJson and
		// updateUI both switch on.
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				1304);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public void onError(int apinum) {

	}

	@Override
	public void paserJson(int apinum, JSONObject json) {

		switch (apinum) {

		case 1304:
			// 成交明细
			try {
				// Replaces the whole list; if the detail array is missing, the exception is
				// printed and the previous list is kept.
				details = JsonHelper.deserializeList(
						json.getJSONArray("detail").toString(),
						ClientDetail.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {

		case 1304:
			// 成交明细
			updataheader(json);
			try {
				// Only a status ending in 001 stops the refresh indicator here; other statuses
				// leave that to the empty-list branch below.
				if (json.getString("status").endsWith("001")) {
					hideRefreshOrLoadMoreStatus();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				stock_name = json.getString("stockname");
				stock_no = json.getString("stockno");
				// Kept as text, e.g. 12.5 becomes "12.5", since it is passed on as a string extra.
				newprice = json.getDouble("newprice")+"";
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// With entries, a pull-to-refresh clears the old rows first, otherwise rows are
			// appended; an empty result only stops the indicator and leaves earlier rows in place.
			if (details.size() > 0) {
				if (isRefresh) {
					mAdapter.clearItems();
				}
				mAdapter.addAll(details);
			} else {
				hideRefreshOrLoadMoreStatus();
			}
			break;
		}
	}

	@Override
	public void initWidget() {
	}

	@Override
	public QuickAdapter2<ClientDetail> getAdapter() {
		return new QuickAdapter2<ClientDetail>(this,
				R.layout.layout_dialog_item) {

			@Override
			public void convert(BaseAdapterHelper helper, ClientDetail item) {

				helper.setText(R.id.dialog_time, TimeUtils.newTime(item.getOpdate()));
				helper.setText(R.id.dialog_jiawei, item.getCost() + "");
				helper.setText(R.id.dialog_shuliang, item.getVolume() + "");
				helper.setText(R.id.dialog_jine, item.getFunds() + "");
				// Optype 1 shows as a buy; every other value, including unexpected ones, shows as
				// a sell.
				if(item.getOptype()==1){
					helper.setText(R.id.dialog_other, "买入");
				}else{
					helper.setText(R.id.dialog_other, "卖出");
				}
			}
		};
	}

	private void updataheader(JSONObject json) {
		// All keys are read in one try block, so the first missing or non-numeric key leaves that
		// field and every later one unchanged, colours included.
		try {
			tv_syockno.setText(json.getString("stockno"));
			tv_name_num.setText(json.getString("stockname"));
			tv_nowprice.setText(json.getDouble("newprice") + "");
			tv_upratio.setText(df.format(json.getDouble("upratio") * 100) + "%");
			tv_profitrate.setText(df.format(json.getDouble("floatingrate") * 100) + "%");
			tv_profitcount.setText(json.getDouble("profit") + "");
			tv_marketvalue.setText(json.getDouble("sharesvalue") + "");
			tv_averagecost.setText(json.getDouble("avgprice") + "");
			tv_holdcount.setText(json.getInt("holdings") + "");
			tv_cansellcount.setText(json.getInt("avlholdings") + "");
			tv_positions.setText(df.format(json.getDouble("position") * 100) + "%");
			tv_createdtime.setText(TimeUtils.dealTime2MMdd(json
					.getString("buydate")));
			// Zero counts as not rising and turns green, as does any negative value; the same rule
			// applies to floatingrate below.
			if (json.getDouble("upratio")>0) {
				tv_upratio.setTextColor(getResources().getColor(
						R.color.text_color_red));
			}else{
				tv_upratio.setTextColor(getResources().getColor(
						R.color.text_color_green));
			}
			if (json.getDouble("floatingrate")>0) {
				tv_profitrate.setTextColor(getResources().getColor(
						R.color.text_color_red));
			}else{
				tv_profitrate.setTextColor(getResources().getColor(
						R.color.text_color_green));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public View getHeaderView() {

		// The only place the header TextViews are assigned, so updataheader can fill them only
		// after this has built the header.
		headerView = mInflater.inflate(R.layout.layout_dialog_header, null);
		tv_name_num = (TextView) headerView.findViewById(R.id.tv_name_num);
		tv_syockno = (TextView) headerView.findViewById(R.id.tv_syockno);
		tv_nowprice = (TextView) headerView.findViewById(R.id.tv_nowprice);
		tv_upratio = (TextView) headerView.findViewById(R.id.tv_upratio);
		tv_profitrate = (TextView) headerView.findViewById(R.id.tv_profitrate);
		tv_profitcount = (TextView) headerView.findViewById(R.id.tv_profitcount);
		tv_marketvalue = (TextView) headerView.findViewById(R.id.tv_marketvalue);
		tv_averagecost = (TextView) headerView.findViewById(R.id.tv_averagecost);
		tv_holdcount = (TextView) headerView.findViewById(R.id.tv_holdcount);
		tv_cansellcount = (TextView) headerView.findViewById(R.id.tv_cansellcount);
		tv_positions = (TextView) headerView.findViewById(R.id.tv_positions);
		tv_createdtime = (TextView) headerView.findViewById(R.id.tv_createdtime);
		to_buy = (TextView) headerView.findViewById(R.id.to_buy);
		to_sell = (TextView) headerView.findViewById(R.id.to_sell);
		// Both buttons are handled by onClick below through this activity.
		to_buy.setOnClickListener(this);
		to_sell.setOnClickListener(this);
		return headerView;
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every click; the switch then handles the buy and sell
		// buttons.
		super.onClick(v);
		switch (v.getId()) {

		// The buy button sends buy 1 and the sell case below sends 2; all other extras are the
		// same in both cases.
		case R.id.to_buy:
			// 买入
			new ActivityBuilder(MyFundsActivity.class).set("buy", 1)
					.set("stock_name", stock_name)
					.set("stock_no", stock_no)
					.set("stock_money", newprice)
					.set("money", money).start();
			break;
		case R.id.to_sell:
			// 卖出
			new ActivityBuilder(MyFundsActivity.class).set("buy", 2)
			.set("stock_name", stock_name)
			.set("stock_no", stock_no)
			.set("stock_money", newprice)
			.set("money", money).start();
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Set before reloading so that updateUI clears the list instead of appending the same
		// entries again.
		isRefresh = true;
		initData();

	}

	@Override
	public void loadMore() {

	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {
	}
}
