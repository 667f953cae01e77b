/*
 * Pops up the details of one historical simulated position, identified by a hold id. The
 * constructor inflates the layout, sizes the window, looks up the views and sends API 641.
 * paserJson then stores the parsed SimulationHistoryHoldDetails in historyData, and updateUI hands
 * it to setData and hides the progress overlay. requestHistoryHold can be called again on an
 * existing instance to load another hold, and a network error shows a toast and dismisses the
 * dialog.
 */
package com.galrirex.fund.person;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.SimulationHistoryHoldDetails;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.utils.ResourcesUtils;
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.SystemServiceUtil;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SimulationTradeHistoryDialog extends Dialog implements NetStatusListener, View.OnClickListener {
	
	/**
	 * Tag handed to NetCallBackBackground together with the api number.
	 */
	private static final String className = "SimulationTradeHistoryDialog";
	private TextView tvStockname, tvStockno, tvNewprice, tvUpratio, tvProfit, tvProfitrate, tvBidvolumn,
			tvAskvolumn, tvBidfunds, tvAskfunds, tvBidcost, tvAskcost, tvOpendate, tvCleardate;
	private ImageView imgClose;
	private int stockholdid;
	private SimulationHistoryHoldDetails historyData;
	private SimulationDialogAdapter adapter;
	private ListView listView;
	private Context context;
	private RelativeLayout rlProgressBar;
	
	/**
	 * Field initializers run right after super(context, theme), so the inflater is ready when the
	 * constructor body inflates the layout.
	 */
	public LayoutInflater mInflater = SystemServiceUtil.getLayoutInflater();
	
	public SimulationTradeHistoryDialog(Context context, int theme, int stockholdid) {
		super(context, theme);
		
		View dialogView = mInflater.inflate(R.layout.layout_stock_sharesholdhistory_dialog, null);
		// The content view is set before initView, because Dialog.findViewById searches it and
		// returns null before it is set.
		setContentView(dialogView);
		
		this.context = context;
		this.stockholdid = stockholdid;
		setDialogHeight();
		initView();
		// The request is sent last so that the views it fills already exist.
		requestHistoryHold(stockholdid);
	}
	
	private void setDialogHeight() {
		// Height is the screen height less twice dpToPx(100), with width wrapping the content. For
		// example, on a 1920-pixel screen where dpToPx(100) gives 300, the height is 1920 - 600 =
		// 1320 pixels.
		int heightDialog = BaseContext.getDisplayMetrics().heightPixels - ResourcesUtils.dpToPx(100)*2;
		getWindow().setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, heightDialog);
	}
	
	private void initView() {
		tvStockname = (TextView) findViewById(R.id.tv_sharesholdhistory_stockname);
		tvStockno = (TextView) findViewById(R.id.tv_sharesholdhistory_stockno);
		tvNewprice = (TextView) findViewById(R.id.tv_sharesholdhistory_newprice);
		tvUpratio = (TextView) findViewById(R.id.tv_sharesholdhistory_upratio);
		tvProfit = (TextView) findViewById(R.id.tv_sharesholdhistory_profit);
		tvProfitrate = (TextView) findViewById(R.id.tv_sharesholdhistory_profitrate);
		tvBidvolumn = (TextView) findViewById(R.id.tv_sharesholdhistory_bidvolumn);
		tvAskvolumn = (TextView) findViewById(R.id.tv_sharesholdhistory_askvolumn);
		tvBidfunds = (TextView) findViewById(R.id.tv_sharesholdhistory_bidfunds);
		tvAskfunds = (TextView) findViewById(R.id.tv_sharesholdhistory_askfunds);
		tvBidcost = (TextView) findViewById(R.id.tv_sharesholdhistory_bidcost);
		tvAskcost = (TextView) findViewById(R.id.tv_sharesholdhistory_askcost);
		tvOpendate = (TextView) findViewById(R.id.tv_sharesholdhistory_opendate);
		tvCleardate = (TextView) findViewById(R.id.tv_sharesholdhistory_cleardate);
		
		imgClose = (ImageView) findViewById(R.id.img_history_dialog_close);
		imgClose.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.lv_sharesholdhistory_pop);
		rlProgressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
	}
	
	public void requestHistoryHold(int stockholdid) {
		if(rlProgressBar != null) {
			// The overlay stays up while loading; updateUI or onError hides it.
			rlProgressBar.setVisibility(View.VISIBLE);
		}
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("stockholdid", stockholdid));
		// Sends the same type 1 as the activity's 606 request; 641 routes the reply back here.
		list.add(new AParameter("type", 1));
		NetCallBackBackground callBack = new NetCallBackBackground(className, 641);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public void onError(int apinum) {
		ToastUtil.show(context, R.string.net_connection_failed);
		if(rlProgressBar != null) {
			rlProgressBar.setVisibility(View.GONE);
		}
		// A failed load closes the dialog instead of leaving it open without new data.
		dismiss();
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		// apinum is not checked because this dialog only ever sends 641. Only a status ending in
		// 001 replaces historyData; any other status, or a JSONException, leaves it as it was.
		try {
			String status = json.getString("status");
			if(status.endsWith("001")) {
				historyData = JsonHelper.deserialize(json.getJSONObject("data").toString(), SimulationHistoryHoldDetails.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		// Passes the field, so setData does nothing while historyData is still null.
		setData(historyData);
		if(rlProgressBar != null) {
			rlProgressBar.setVisibility(View.GONE);
		}
	}

	public void setData(SimulationHistoryHoldDetails historyData) {
		if(historyData != null) {
			tvStockname.setText(historyData.getStockname());
			tvStockno.setText(historyData.getStockno());
			tvNewprice.setText(historyData.getNewprice() + "");
			tvUpratio.setText(Html.fromHtml(StringColorUtils.dealUpradioColor100(historyData.getUpratio())));
			// A profit above zero is shown in red, and zero or a loss in green: 12.5 shows red,
			// while 0 and -3 show green.
			if(historyData.getProfit() > 0) {
				tvProfit.setText(historyData.getProfit() + "");
				tvProfit.setTextColor(ResourcesUtils.getColor(R.color.text_color_red));
			} else {
				tvProfit.setText(historyData.getProfit() + "");
				tvProfit.setTextColor(ResourcesUtils.getColor(R.color.text_color_green));
			} 
			tvProfitrate.setText(Html.fromHtml(StringColorUtils.dealUpradioColor100(historyData.getProfitrate())));
			tvBidvolumn.setText(historyData.getBidvolumn() + "");
			tvAskvolumn.setText(historyData.getAskvolumn() + "");
			tvBidfunds.setText(historyData.getBidfunds() + "");
			tvAskfunds.setText(historyData.getAskfunds() + "");
			tvBidcost.setText(historyData.getBidcost() + "");
			tvAskcost.setText(historyData.getAskcost() + "");
			// Open and clear dates are shown as yyyy-MM-dd through TimeUtils.
			tvOpendate.setText(TimeUtils.getTimeString(historyData.getOpendate(), "yyyy-MM-dd"));
			tvCleardate.setText(TimeUtils.getTimeString(historyData.getCleardate(), "yyyy-MM-dd"));
			// With an empty detail list no adapter is set, so the list keeps whatever it showed
			// before.
			if(historyData.getDetail().size() != 0) {
				adapter = new SimulationDialogAdapter(historyData.getDetail(), context);
				listView.setAdapter(adapter);
			} 
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_history_dialog_close:
			dismiss();
			break;
		}
	}
	
}
