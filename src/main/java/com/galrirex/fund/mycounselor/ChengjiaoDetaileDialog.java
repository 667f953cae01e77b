/*
 * Shows the trade details of one stock holding. It reads a holding id and an amount of money from
 * the intent and requests API 1305 in the background with that id. paserJson turns the response's
 * "detail" array into the list rows, and updateUI fills the header, keeps the stock name, number
 * and price, then adds the rows. Buy and sell buttons in the header open MyFundsActivity with
 * those kept values. updateUI reads the list that paserJson stored, so for each response paserJson
 * must run first.
 */
package com.galrirex.fund.mycounselor;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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

public class ChengjiaoDetaileDialog extends BaseRecyclerRefreshActivity<ClientDetail> implements NetStatusListener {

	private ImageView img_close;
	private TextView tv_syockno, tv_name_num, tv_nowprice, tv_upratio, tv_profitrate, tv_profitcount, tv_marketvalue, tv_averagecost, tv_holdcount, tv_cansellcount, tv_positions,
			tv_createdtime, tv_jiancang, tv_qingcang;
	/**
	 * Set from the "stockholdid" extra, or -1 when the extra is missing; -1 is still sent in the
	 * request.
	 */
	int stockholdid;
	CurrentStock sDetailed = null;
	ClientDetail clientDetail = null;
	/**
	 * Written by paserJson and read by updateUI. If parsing fails, it keeps the rows from the
	 * previous response.
	 */
	List<ClientDetail> details = new ArrayList<ClientDetail>();
	/**
	 * Rounds to two decimals, used for the percentage fields.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	TextView to_buy, to_sell;
	/**
	 * These stay null until a 1305 response has been handled, so a buy or sell tap before that
	 * passes null extras.
	 */
	String stockname, stockno, newprice;
	double money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stockholdid = this.getIntent().getIntExtra("stockholdid", -1);
		// Defaults to 0 when no "money" extra is present; it is only passed on to MyFundsActivity.
		money = this.getIntent().getDoubleExtra("money", 0);
		initWidget();
		initData();

	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public QuickAdapter2<ClientDetail> getAdapter() {

		QuickAdapter2<ClientDetail> adapter = new QuickAdapter2<ClientDetail>(this, R.layout.layout_dialog_item) {

			@Override
			public void convert(BaseAdapterHelper helper, ClientDetail item) {
				// An optype of 1 is labelled a buy (买入) and any other value a sell (卖出).
				helper.setText(R.id.dialog_time, TimeUtils.newTime(item.getOpdate()));
				helper.setText(R.id.dialog_jiawei, item.getCost() + "");
				helper.setText(R.id.dialog_shuliang, item.getVolume() + "");
				helper.setText(R.id.dialog_jine, item.getFunds() + "");
				if (item.getOptype() == 1) {
					helper.setText(R.id.dialog_other, "买入");
				} else {
					helper.setText(R.id.dialog_other, "卖出");
				}
			}
		};
		return adapter;

	}

	@Override
	public View getHeaderView() {
		// Binds the header views that updataheader writes to, so this must run before any response
		// arrives; both header buttons route to onClick.
		headerView = mInflater.inflate(R.layout.layout_historydialog_header, null);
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
		tv_jiancang = (TextView) headerView.findViewById(R.id.tv_jiancang);
		tv_qingcang = (TextView) headerView.findViewById(R.id.tv_qingcang);
		to_buy = (TextView) headerView.findViewById(R.id.to_buy);
		to_sell = (TextView) headerView.findViewById(R.id.to_sell);
		to_buy.setOnClickListener(this);
		to_sell.setOnClickListener(this);
		return headerView;
	}

	@Override
	public void initTitle() {
		titleHelper.setTitle("成交明细");
	}

	@Override
	public void initData() {
		loaddata(stockholdid);
	}

	private void loaddata(int holdId) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("stockholdid", holdId));
		// 1305 is the API number that paserJson and updateUI both switch on.
		NetCallBackBackground callBack = new NetCallBackBackground(className, 1305);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public void initWidget() {

	}

	@Override
	public void onRefresh() {
		// Marks the load as a refresh so updateUI clears the old rows before adding new ones.
		isRefresh = true;

		initData();
	}

	@Override
	public void loadMore() {

	}

	@Override
	public void onError(int apinum) {

	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
			case 1305:
				try {
					// A missing "detail" array throws, and details then keeps its earlier
					// contents.
					details = JsonHelper.deserializeList(json.getJSONArray("detail").toString(), ClientDetail.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
			case 1305:
				updataheader(json);
				try {
					// A status ending in "001" hides the refresh indicator even when rows follow.
					if (json.getString("status").endsWith("001")) {
						hideRefreshOrLoadMoreStatus();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					stockname = json.getString("stockname");
					stockno = json.getString("stockno");
					// Kept as a string of the double, for example 12.5 becomes "12.5".
					newprice = json.getDouble("newprice") + "";
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// With no rows, the adapter keeps whatever it already shows and only the indicator
				// is hidden.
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

	private void updataheader(JSONObject json) {

		// All the fields share one try block, so the first missing key stops every later field and
		// the colouring.
		try {
			tv_syockno.setText(json.getString("stockno"));
			tv_name_num.setText(json.getString("stockname"));
			tv_nowprice.setText(json.getDouble("newprice") + "");
			// The ratio is scaled to a percentage, for example 0.0312 becomes "3.12%".
			tv_upratio.setText(df.format(json.getDouble("upratio") * 100) + "%");
			tv_profitrate.setText(json.getDouble("profit") + "");
			tv_profitcount.setText(df.format(json.getDouble("profitrate") * 100) + "%");
			// The int cast truncates, so 1500.7 shows as "1500".
			tv_marketvalue.setText((int) json.getDouble("bidvolumn") + "");
			tv_averagecost.setText((int) json.getDouble("askvolumn") + "");
			tv_holdcount.setText(json.getDouble("bidfunds") + "");
			tv_cansellcount.setText(json.getDouble("askfunds") + "");
			tv_positions.setText(json.getDouble("bidcost") + "");
			tv_createdtime.setText(json.getDouble("askcost") + "");
			tv_jiancang.setText(TimeUtils.dealTime2MMdd(json.getString("opendate")));
			tv_qingcang.setText(TimeUtils.dealTime2MMdd(json.getString("cleardate")));

			// A positive ratio is red, while zero or a negative value is green.
			if (json.getDouble("upratio") > 0) {
				tv_upratio.setTextColor(getResources().getColor(R.color.text_color_red));
			} else {
				tv_upratio.setTextColor(getResources().getColor(R.color.text_color_green));
			}
			// The colour of tv_profitrate comes from the sign of "floatingrate", not from the
			// "profit" value it displays.
			if (json.getDouble("floatingrate") > 0) {
				tv_profitrate.setTextColor(getResources().getColor(R.color.text_color_red));
			} else {
				tv_profitrate.setTextColor(getResources().getColor(R.color.text_color_green));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; only the two header buttons are handled
		// here.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.to_buy:
				// A "buy" value of 1 opens the buy side and 2 opens the sell side; both pass the
				// name, number, price string and money captured earlier.
				new ActivityBuilder(MyFundsActivity.class).set("buy", 1).set("stock_name", stockname).set("stock_no", stockno).set("stock_money", newprice).set("money", money).start();
				break;
			case R.id.to_sell:
				new ActivityBuilder(MyFundsActivity.class).set("buy", 2).set("stock_name", stockname).set("stock_no", stockno).set("stock_money", newprice).set("money", money).start();
				break;
		}
	}

}
