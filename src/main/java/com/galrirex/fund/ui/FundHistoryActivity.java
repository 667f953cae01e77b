/*
 * Shows one fund's operation history for the fund id, period and season passed in through the
 * Intent. onCreate reads the extras, initView builds a header (fund name, profit rate, time span)
 * above an ExpandableListView, and loadData fetches the history over the network. loadData then
 * fills the header and appends one group map per stock to the adapter's data list. Tapping any
 * child row opens StockPoolIndividualActivity for that row's group stock. tipView2 is the
 * empty-state view: it is shown when the request fails or returns no operations, and hidden
 * otherwise.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.FundOperationHistoryAdapter;
import com.galrirex.fund.data.FundHistoryRequest;
import com.galrirex.fund.data.FundHistoryResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.HistoryOperation;
import com.galrirex.fund.domain.TradeDetail;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundHistoryActivity extends BaseActivity implements OnClickListener {
	private ExpandableListView listviewOperateHistory;
	private TextView tvTime;
	private TextView tvProfitrate;
	private TextView tvFundName;
	private TextView tvTitle;
	private FundOperationHistoryAdapter adapterOperateHistory;
	
	private View tipView2;
	
	private String fundname;
	private int period;
	private int season;
	private int fundid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fund_history_activity);
		
		fundname = getIntent().getStringExtra("fundname");
		// A missing extra becomes -1, and that value is passed unchanged into the request in
		// loadData.
		fundid = getIntent().getIntExtra("fundid", -1);
		period = getIntent().getIntExtra("period", -1);
		season = getIntent().getIntExtra("season", -1);
		
		initView();
		loadData();
	}
	
	private void initView(){
		findViewById(R.id.back).setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.title);
		LayoutInflater layout = LayoutInflater.from(this);
		View header = layout.inflate(R.layout.fund_history_header, null);
		
		// The title is built from the raw integers, so missing extras produce -1 in both places.
		String title = "第" + period + "季第" + season + "期";
		tvTitle.setText(title);
		
		tvFundName = (TextView) header.findViewById(R.id.fund_name);
		tvFundName.setText(fundname);
		
		tvProfitrate = (TextView) header.findViewById(R.id.fund_profitrate);
		tvTime = (TextView) header.findViewById(R.id.fund_time);
		
		tipView2 = (TextView) findViewById(R.id.tipView2);
		// The adapter starts with an empty list. loadData adds to the same list that getData()
		// returns and then calls notifyDataSetChanged.
		adapterOperateHistory = new FundOperationHistoryAdapter(this, new ArrayList<Map<String, Object>>());
		listviewOperateHistory = (ExpandableListView) findViewById(R.id.listviewOperateHistory);
		// The header's name is set now. Its profit and time views stay blank until loadData
		// succeeds.
		listviewOperateHistory.addHeaderView(header);
		listviewOperateHistory.setAdapter(adapterOperateHistory);
		listviewOperateHistory.setGroupIndicator(null);
		
		listviewOperateHistory.setOnChildClickListener(new OnChildClickListener() {			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Only the group's map is used, so every child row under a group opens the same
				// stock. childPosition is ignored.
				Map<String, Object> map = adapterOperateHistory.getData().get(groupPosition);
				String stockno = (String) map.get("stockno");
				String stockname = (String) map.get("stockname");
				Intent intent = new Intent(FundHistoryActivity.this, StockPoolIndividualActivity.class);
				intent.putExtra("stockno", stockno);
				intent.putExtra("stockname", stockname);
				startActivity(intent);
				// Returning false reports the click as not consumed, even though the new Activity
				// has already been started.
				return false;
			}
		});
	}
	
	private void initData(){
		for(int i = 0; i < 20; i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("stockno", "600000");
			map.put("stockname", "浦发银行");
			map.put("stockdetail", "浦发银行 1次");
			map.put("profit", 0.13);
			TradeDetail d = new TradeDetail();
			d.setInprice(12.3);
			d.setIntime("2014-06-12");
			d.setOutprice(12.4);
			d.setIntime("2014-06-14");
			d.setProfitrate(2.34);
			List<TradeDetail> list = new ArrayList<TradeDetail>();
			list.add(d);
			map.put("list", list);
			adapterOperateHistory.getData().add(map);
		}
	}
	
	/**
	 * Formats a fraction as a percentage with two decimals, wrapped in HTML font colour tags. For
	 * example, 0.0234 gives "+2.34%" in the gain colour and -0.01 gives "-1.00%" in the loss
	 * colour. Zero takes the else branch, so it gives "0.00%" with no sign in the loss colour.
	 */
	private String dealPercentWithSign(double prama) {
		String profit = null;
		if (prama > 0) {
			profit = "+" + String.format("%.2f", 100 * prama);
			profit = "<font color='#da2b3a'>" + profit + "%</font>";
		} else {
			profit = "<font color='#2d9a86'>" + String.format("%.2f", 100 * prama) + "%</font>";
		}
		return profit;
	}
	
	private void loadData(){
		FundHistoryRequest req = new FundHistoryRequest();
		req.setFundid(fundid);
		req.setPeriod(period);
		req.setSeason(season);
		new NetworkTask(this, req, new FundHistoryResponse(), new NetworkTaskResponder() {			
			@Override
			public void onPostExecute(Response result) {
				FundHistoryResponse resp = (FundHistoryResponse) result;
				// On failure the header keeps its blank profit and time views and only the
				// empty-state view is shown.
				if(result.isSucc()){
					String time = resp.getStartdate() + " " + resp.getEnddate();
					tvTime.setText(time);
					String pro = dealPercentWithSign(resp.getProfitrate());
					// Html.fromHtml is required so the font tags from dealPercentWithSign become
					// coloured text instead of being shown literally.
					tvProfitrate.setText(Html.fromHtml(pro));
					List<HistoryOperation> list = resp.getOperationList();
					if(list != null && list.size() > 0){
						tipView2.setVisibility(View.GONE);
						// Each operation becomes one group. Its "list" entry holds the trade
						// details the adapter shows as children, and "stockdetail" joins the stock
						// name, count and "次" with no spaces.
						for(HistoryOperation e : list){
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("stockno", e.getStockno());
							map.put("stockname", e.getStockname());
							map.put("stockdetail", e.getStockname() + e.getCount() + "次");
							map.put("profit", e.getProfitrate());
							map.put("list", e.getList());
							// Rows are appended without clearing, so calling loadData twice would
							// duplicate groups. Here it runs only once, from onCreate.
							adapterOperateHistory.getData().add(map);
						}
					}else{
						tipView2.setVisibility(View.VISIBLE);
					}
					// Runs even when nothing was added, so the list redraws after every successful
					// response.
					adapterOperateHistory.notifyDataSetChanged();	
				}else{
					tipView2.setVisibility(View.VISIBLE);
				}
			}
		}).execute(new Void[] {});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	
}
