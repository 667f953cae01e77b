/*
 * Shows the fund trades carried by a FollowDetail passed in through the launching Intent under
 * "funddetail". onCreate reads that extra first, then initView flattens its funds into the shared
 * `list` of row maps before handing `list` to a MyAdapter. FollowItemRender then fills and colours
 * each row from those maps. The pull-to-refresh list never reloads anything: both pull directions
 * only close the refresh indicator after a short delay. Pressing back returns result code 112 to
 * the caller.
 */
package com.galrirex.fund.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MyAdapter;
import com.galrirex.fund.adapter.MyAdapter.OnItemRenderListener;
import com.galrirex.fund.domain.FollowDetail;
import com.galrirex.fund.domain.FollowFund;
import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowDetailActivity extends BaseActivity implements OnClickListener {

	private FollowDetail detail;
	private PullToRefreshListView pullListView;
	private ListView listView;
	/**
	 * Row maps, one per FollowFund. This list is filled once in initView and given to the adapter,
	 * so it is the adapter's backing data.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	private MyAdapter myAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.follow_detail);
		
		// Has to run before initView, which reads `detail` to build the rows.
		getDataFromTop();
		
		initView();
	}
	
	private void getDataFromTop() {
		// Null if the extra is absent; initView then skips dealData and the list shows no rows.
		detail = (FollowDetail) getIntent().getSerializableExtra("funddetail");
	}

	private void initView(){
		findViewById(R.id.back).setOnClickListener(this);
		
		if(detail != null){
			// Called before the adapter is created, so the adapter starts with every row already
			// present.
			dealData(detail.getFunds());
		}
		
		pullListView = (PullToRefreshListView) findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		// Only "profitrate" is bound automatically, to R.id.profit. The other keys are read by
		// FollowItemRender to build the operation text and pick the profit colour.
		myAdapter = new MyAdapter(this, list, R.layout.follow_fund_list_item, new String[] { "profitrate" }, new int[] {R.id.profit}, new FollowItemRender());
		listView.setLayoutAnimation(getListAnim());
		listView.setAdapter(myAdapter);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		// Nothing is fetched on pull in either direction. The data is fixed by the Intent extra,
		// so each pull only dismisses the indicator.
		pullListView.setOnRefreshListener(new OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				refreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				refreshComplete();
			}
		});
	}
	
	private void refreshComplete() {
		// The 500 ms delay lets the refresh indicator appear before it is closed. Calling
		// onRefreshComplete straight from the listener could end the refresh before it has visibly
		// started.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pullListView.onRefreshComplete();
			}
		}, 500);
	}
	
	private void dealData(List<FollowFund> funds){
		// A null or empty fund list adds no rows.
		if(funds != null && funds.size() > 0){
			for(FollowFund fund : funds){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("tradetime", fund.getTradetime());
				map.put("fundname", fund.getFundname());
				// Stored as a String because FollowItemRender casts "price" to String.
				map.put("price", String.valueOf(fund.getPrice()));
				map.put("tradetype", fund.getTradetype());
				map.put("stockname", fund.getStockname());
				map.put("profitrate", Util.dealPercentWithoutFont(fund.getProfitrate()));
				list.add(map);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Sends result code 112 back to the Activity that started this one before closing.
			setResult(112);
			finish();
			break;

		default:
			break;
		}
	}
	
	private class FollowItemRender implements OnItemRenderListener {

		@Override
		public void onItemRender(View convertView, HashMap<String, Object> map, int position) {
			TextView operation = (TextView) convertView.findViewById(R.id.operation);
			TextView profitView = (TextView) convertView.findViewById(R.id.profit);
			String time = (String) map.get("tradetime");
			String fundname = (String) map.get("fundname");
			String price = (String) map.get("price");
			// Unboxed to int. Value 0 is labelled as a sell (卖出); any other value is labelled as a
			// buy (买入).
			int type = (Integer) map.get("tradetype");
			String opeType = null;
			if(type == 0){
				opeType = "卖出";
			}else{
				opeType = "买入";
			}
			String stockname = (String) map.get("stockname");
			String profit = (String) map.get("profitrate");
			// The parts are joined with spaces, except that price, operation and stock name run
			// together. For example, time "10:30", fund "A", price "1.2", type 1 and stock "B"
			// give "10:30 A 1.2买入B".
			operation.setText(time + " " + fundname + " " + price + opeType + stockname);
			if(!TextUtils.isEmpty(profit)){
				// The sign is detected only by a "-" anywhere in the formatted text. Zero and
				// positive values get the gain colour, and negative values get the loss colour.
				// These are the same two colours dealPercentWithSign uses in FundHistoryActivity.
				// An empty string leaves the view's colour unchanged.
				if (!profit.contains("-")) {
					profitView.setTextColor(Color.parseColor("#da2b3a"));
				} else {
					profitView.setTextColor(Color.parseColor("#2d9a86"));
				}
			}
		}
		
	}

}
