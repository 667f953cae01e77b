/*
 * Shows a simulated trading account and refreshes it from a network response on every resume.
 * onCreate reads stockno and stockname from the launching intent, then wires the views and builds
 * two MyAdapter lists and an ExpandAdapter over lists held in fields. loadData sends a
 * CustomerAccountRequest of type 1. On success it fills the account text views, the follow-record
 * list (at most two rows), the holdings list and the grouped history list, then notifies each
 * adapter. Row clicks pass a CodeName to SituationActivity through its static setter before
 * starting it. The buy and sale buttons open SimulateBuySaleActivity with the last received
 * customerid.
 */
package com.galrirex.fund.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrirex.chart.db.MyDBHelper;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.ui.SituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MyAdapter;
import com.galrirex.fund.data.CustomerAccountRequest;
import com.galrirex.fund.data.CustomerAccountResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.FollowDetail;
import com.galrirex.fund.domain.FollowFund;
import com.galrirex.fund.domain.HistoryOperation;
import com.galrirex.fund.domain.HoldStock;
import com.galrirex.fund.domain.TradeDetail;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks for the back, title, buy, sale and view-more views; onClick switches on
 * the view id.
 */
public class SimuTradeActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * scrollView and inerView are the outer scroller and its content, passed together to
	 * ScrollToBottom whenever a history group expands.
	 */
	private ScrollView scrollView;
	private LinearLayout inerView;
	/**
	 * Each EmptyLayout wraps one list, so loadData can call showEmpty when the holdings or history
	 * come back empty.
	 */
	private EmptyLayout empLayout2,empLayout3;
	/**
	 * Row that opens FollowDetailActivity with every follow record; loadData hides it when one or
	 * two records arrive.
	 */
	private LinearLayout viewmore;
	/**
	 * linear holds the follow-record list and tipView is the text shown in its place; loadData
	 * swaps them once any record arrives.
	 */
	private LinearLayout linear;
	private TextView tipView;
	/**跟投记录适配器*/
	private MyAdapter myAdapter;
	/**跟投记录数据源*/
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**当前持仓适配器*/
	private MyAdapter myAdapter2;
	/**当前持仓数据源*/
	private List<Map<String, Object>> list2 = new ArrayList<Map<String, Object>>();
	/**历史操作数据源*/
	private List<Map<String,Object>> groupList = new ArrayList<Map<String,Object>>();
	/**
	 * Each element is a map with a single key "position"+index, holding the child rows for the
	 * group at the same index in groupList.
	 */
	private List<Map<String,Object>> childList = new ArrayList<Map<String, Object>>();
	private ListView listView,listView2;
	private ExpandableListView exListView;
	/**
	 * Built over groupList and childList; loadData clears and refills both lists and then calls
	 * notifyDataSetChanged on it.
	 */
	private ExpandAdapter expandAdapter;
	/**操盘账户id，买入卖出时传递*/
	private int customerid;
	/**
	 * Filled from the account response in loadData.
	 */
	private TextView timeView,moneyView,proView,rankView,exceedView;
	private TextView capView,valueView;
	/**账户跟投*/
	private List<FollowFund> funds;
	
	/**从其它界面跳转过来需要股票代码和名称等值*/
	private String stockno = "";
	private String stockname = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.simulate_trade);
		
		// Only stores the extras; the buy and sale clicks read stockno and stockname later.
		getDataFromTop();
		
		initView();
		
	}
	
	/**
	 * Binds the views and listeners in this order: account views, follow list, holdings list, then
	 * the history list.
	 */
	private void initView(){
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.title).setOnClickListener(this);
		findViewById(R.id.buy).setOnClickListener(this);
		findViewById(R.id.sale).setOnClickListener(this);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		inerView = (LinearLayout)findViewById(R.id.inerView);
		distableAutoScrollToBottom(scrollView);
		
		initAccountView();
		
		tipView = (TextView)findViewById(R.id.tipRecord);
		linear = (LinearLayout)findViewById(R.id.followRecord);
		
		viewmore = (LinearLayout)findViewById(R.id.view);
		viewmore.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.listview);
		
		listView2 = (ListView)findViewById(R.id.listview_02);
		empLayout2 = new EmptyLayout(this, listView2);
		
		// makeAdapter must run before fillAdapter, which attaches myAdapter and myAdapter2 to the
		// two ListViews.
		makeAdapter();
		fillAdapter();
		
		exListView = (ExpandableListView)findViewById(R.id.expandListView);
		empLayout3 = new EmptyLayout(this, exListView);
		// Built once over the same list objects that loadData later clears and refills, so
		// notifyDataSetChanged is enough to show new data.
		expandAdapter = new ExpandAdapter(SimuTradeActivity.this, groupList, childList);
		exListView.setAdapter(expandAdapter);
		exListView.setGroupIndicator(null);
		exListView.expandGroup(0);
		/** 展开一组时收起其它组 */
		exListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				for(int i = 0;i < expandAdapter.getGroupCount();i++){
					if(groupPosition != i){
						exListView.collapseGroup(i);
						ScrollToBottom(scrollView, inerView);
					}
				}
			}
		});
		
		/** 历史操作股票行点击事件 */
		exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
						
						@Override
						public boolean onChildClick(ExpandableListView parent, View v,
								int groupPosition, int childPosition, long id) {
							
							// The stock comes from the group row, not the child, so every child of
							// a group opens the same stock.
							Map<String, Object> map = groupList.get(groupPosition);
							String s = (String)map.get("stockname");
							String stockno = (String)map.get("stockno");
							// The CodeName is looked up by stockno in the local database and
							// stored statically on SituationActivity; setCodeName has to run
							// before startActivity so the new screen can read it.
							CodeName codeName = MyDBHelper.getInstance().getCodeNameByStockno(stockno);
							SituationActivity.setCodeName(codeName);
							Intent intent = new Intent(SimuTradeActivity.this,
									SituationActivity.class);
							startActivity(intent);
							// Returning false reports the click as not handled by this listener.
							return false;
						}
					});
		
	}
	
	private void initAccountView(){
		timeView = (TextView)findViewById(R.id.time);
		capView = (TextView)findViewById(R.id.capital);
		
		valueView = (TextView)findViewById(R.id.value);
		
		proView = (TextView)findViewById(R.id.profit);
		moneyView = (TextView)findViewById(R.id.money);
		rankView = (TextView)findViewById(R.id.rank);
		exceedView = (TextView)findViewById(R.id.tip);		
	}
	
	/**
	 * With no extras, stockno and stockname keep their empty-string defaults. With extras but a
	 * missing key, Bundle.getString returns null, and that null is what buy and sale pass on.
	 */
	private void getDataFromTop(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			stockno = bundle.getString("stockno");
			stockname = bundle.getString("stockname");
		}
	}
	
	/**
	 * 初始化跟投信息和当前持仓信息适配器数据源和适配器
	 * 1.跟投信息数据源和适配器；
	 * 2.当前持仓信息数据源和适配器
	 */
	private void makeAdapter(){
		// Only profitrate is bound by key, to R.id.profit; FollowItemRender builds the operation
		// text from the other keys that loadData stores.
		myAdapter = new MyAdapter(this, list, R.layout.follow_fund_list_item, 
				new String[]{"profitrate"}, new int[]{R.id.profit},new FollowItemRender());
		// The five keys map in order onto the five view ids, so both arrays must keep the same
		// length and order; CurrentHoldItemRender then only colors the profit text.
		myAdapter2 = new MyAdapter(this, list2, R.layout.current_hold_list_item, 
				new String[]{"stockname","stockno","startdate","tradeprice","floatprofitrate"}, 
				new int[]{R.id.stockname,R.id.stockno,R.id.time,R.id.price,R.id.profit},
				new CurrentHoldItemRender());
	}
	
	/**
	 * 为列表设置跟投信息适配器和当前持仓信息适配器
	 * 1.跟投信息适配器
	 * 2.当前持仓信息适配器
	 */
	private void fillAdapter(){
		listView.setLayoutAnimation(getListAnim());
		listView.setAdapter(myAdapter);
		
		listView2.setLayoutAnimation(getListAnim());
		listView2.setAdapter(myAdapter2);
		
		/**当前持仓股票点击事件*/
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						// position indexes list2 directly, which holds the rows in the order of
						// the holdings response.
						Map<String,Object> map = list2.get(position);
						String stockno = (String)map.get("stockno");
						String s = (String)map.get("stockname");
						CodeName codeName = MyDBHelper.getInstance().getCodeNameByStockno(stockno);
						SituationActivity.setCodeName(codeName);
						Intent intent = new Intent(SimuTradeActivity.this,
								SituationActivity.class);
						startActivity(intent);
					}
				});
		
	}
	
	/**
	 * 加载操盘账户数据
	 * 1.账户开始时间；
	 * 2.可用资金；
	 * 3.总市值；
	 * 4.模拟金额；
	 * 5.收益率；
	 * 6.收益排名；
	 * 7.与第1名的收益差
	 * 8.跟投信息、当前持仓和历史操作
	 */
	private void loadData(){
		// Type 1 is sent on every call; the CustomerAccountResponse passed to NetworkTask is the
		// object cast back on success.
		CustomerAccountRequest req = new CustomerAccountRequest();
		req.setType(1);
		new NetworkTask(this, req, new CustomerAccountResponse(), new NetworkTaskResponder() {
			
			@Override
			public void onPostExecute(Response result) {
				// Nothing is updated when isSucc is false, so the screen keeps whatever the
				// previous load showed.
				if(result.isSucc()){
					CustomerAccountResponse res = (CustomerAccountResponse) result;
					// Stored for the buy and sale intents; it stays 0 until a load succeeds.
					customerid = res.getCustomerid();
					timeView.setText(res.getStartdate());
					capView.setText(String.valueOf(res.getFunding()));
					valueView.setText(String.valueOf(res.getMarketvalue()));
					
					proView.setText(Util.dealPercentWithoutFont(res.getProfitrate()));
					moneyView.setText(String.valueOf(res.getAvailablefunds()));
					rankView.setText(String.valueOf(res.getRanding()));
					
					double exceed = res.getExceed();
					String actExceed = Util.dealPercentWithoutFont(exceed);
					// The wording is chosen by whether the formatted text contains "-", not by the
					// sign of the double. A negative value is shown without its minus sign after
					// "少".
					if(!TextUtils.isEmpty(actExceed)){
						if(!actExceed.contains("-")){
							exceedView.setText("比第1名操盘手收益多"+actExceed+"，加油");
						}else{
							exceedView.setText("比第1名操盘手收益少"+actExceed.replace("-", "")+"，加油");
						}
					}
					
					// Kept in a field because the view-more click copies the full list into
					// FollowDetail; only the first two entries go into list.
					funds = res.getFunds();
					/**处理跟投数据*/
					if(funds != null && funds.size() > 0){
						if(list.size() > 0){
							list.clear();
						}
						linear.setVisibility(View.VISIBLE);
						tipView.setVisibility(View.GONE);
						
						// With two or more records, the first two are shown. view-more is hidden
						// only at exactly two, so with five records two rows show and the
						// view-more row keeps its visibility, leaving the rest reachable.
						if(funds.size() >= 2){
							if(funds.size() == 2){
								viewmore.setVisibility(View.GONE);
							}
							FollowFund fund01 = funds.get(0);
							FollowFund fund02 = funds.get(1);
							
							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("tradetime", fund01.getTradetime());
							map1.put("fundname", fund01.getFundname());
							// Stored as a String because FollowItemRender casts the price value to
							// String.
							map1.put("price", String.valueOf(fund01.getPrice()));
							map1.put("tradetype", fund01.getTradetype());
							map1.put("stockname", fund01.getStockname());
							// Stored already formatted; FollowItemRender picks the text color by
							// checking this string for "-".
							map1.put("profitrate", Util.dealPercentWithoutFont(fund01.getProfitrate()));
							
							Map<String, Object> map2 = new HashMap<String, Object>();
							map2.put("tradetime", fund02.getTradetime());
							map2.put("fundname", fund02.getFundname());
							map2.put("price", String.valueOf(fund02.getPrice()));
							map2.put("tradetype", fund02.getTradetype());
							map2.put("stockname", fund02.getStockname());
							map2.put("profitrate", Util.dealPercentWithoutFont(fund02.getProfitrate()));
							
							list.add(map1);
							list.add(map2);
							myAdapter.notifyDataSetChanged();
						}else{
							// With a single record, view-more is hidden since there is nothing
							// more to open.
							viewmore.setVisibility(View.GONE);
							FollowFund fund01 = funds.get(0);
							
							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("tradetime", fund01.getTradetime());
							map1.put("fundname", fund01.getFundname());
							map1.put("price", String.valueOf(fund01.getPrice()));
							map1.put("tradetype", fund01.getTradetype());
							map1.put("stockname", fund01.getStockname());
							map1.put("profitrate", Util.dealPercentWithoutFont(fund01.getProfitrate()));
							
							list.add(map1);
							myAdapter.notifyDataSetChanged();
						}
						
					}
					
					/**处理当前持仓*/
					List<HoldStock> hstocks = res.getHolds();
					// list2 is rebuilt from scratch on each load. With no holdings it is emptied
					// as well and the empty view is shown, so rows from an earlier load do not
					// remain.
					if(hstocks != null && hstocks.size() > 0){
						if(list2.size() > 0){
							list2.clear();
						}
						for(HoldStock stock:hstocks){
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("stockno", stock.getStockno());
							map.put("stockname", stock.getStockname());
							map.put("startdate", stock.getStartdate());
							map.put("tradeprice", stock.getTradeprice());
							map.put("floatprofitrate", Util.dealPercentWithoutFont(stock.getFloatprofitrate()));
							
							list2.add(map);
						}
						myAdapter2.notifyDataSetChanged();
					}else{
						if(list2.size() > 0){
							list2.clear();
						}
						myAdapter2.notifyDataSetChanged();
						empLayout2.showEmpty();
					}
					
					/**处理历史操作*/
					List<HistoryOperation> historys = res.getHisoperation();
					// Group m and childList entry m are added in the same pass, which keeps the
					// two lists the same length and aligned for ExpandAdapter.
					if(historys != null && historys.size() > 0){
						if(groupList.size() > 0){
							groupList.clear();
						}
						if(childList.size() > 0){
							childList.clear();
						}
						for(int m = 0;m < historys.size();m++){
							HistoryOperation history = historys.get(m);
							Map<String, Object> map = new HashMap<String, Object>();
							// The group title is the stock name followed by the operation count
							// and 次, so a count of 3 gives the name plus "3次".
							map.put("operation", history.getStockname()+history.getCount()+"次");
							map.put("profit", Util.dealPercentWithoutFont(history.getProfitrate()));
							map.put("stockname", history.getStockname());
							map.put("stockno", history.getStockno());
							groupList.add(map);
							
							Map<String, Object> tempMap = new HashMap<String, Object>();
							List<Map<String, Object>> tempChildList = new ArrayList<Map<String,Object>>();
							List<TradeDetail> details = history.getList();
							if(details != null && details.size() > 0){
								for(TradeDetail detail:details){
									Map<String, Object> map2 = new HashMap<String, Object>();
									map2.put("intime", Util.dealTimeMDHS(detail.getIntime()));
									// Formats to two decimals with a percent sign, then cuts the
									// last character: 12.3456 becomes "12.35%" and then "12.35".
									// The outprice line below does the same.
									map2.put("inprice", String.format("%.2f%%", detail.getInprice()).substring(0, String.format("%.2f%%", detail.getInprice()).length()-1));
									map2.put("outtime", Util.dealTimeMDHS(detail.getOuttime()));
									map2.put("outprice", String.format("%.2f%%", detail.getOutprice()).substring(0, String.format("%.2f%%", detail.getOutprice()).length()-1));
									map2.put("profitrate", Util.dealPercentWithoutFont(detail.getProfitrate()));
									
									tempChildList.add(map2);
								}
							}
							// The key embeds the group index, and ExpandAdapter rebuilds the same
							// key from groupPosition to find the rows; a history with no details
							// still gets an empty list under its key.
							tempMap.put("position"+m, tempChildList);
							childList.add(tempMap);
						}
						expandAdapter.notifyDataSetChanged();
					}else{
						// With no history, only the empty view is shown; groupList and childList
						// are not cleared here.
						empLayout3.showEmpty();
					}
					
				}
				
			}
		}).execute();
	}
	
	/**
	 * 有跟投记录时显示跟投列表
	 */
	private void initData1(){
		if(list.size() != 0){
			linear.setVisibility(View.VISIBLE);
			tipView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示当前持仓空视图
	 */
	private void initData2(){
		empLayout2.showEmpty();
	}
	
	/**历史操作数据*/
	private void initGroupData(){
		// Appends three fixed rows that carry only the operation and profit keys.
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("operation", "华夏银行10次");
		map1.put("profit", Util.dealPercentWithoutFont(0.8276));
		
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("operation", "兴业银行8次");
		map2.put("profit", Util.dealPercentWithoutFont(-0.2158));
		
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("operation", "中信银行2次");
		map3.put("profit", Util.dealPercentWithoutFont(0.4721));
		
		groupList.add(map1);
		groupList.add(map2);
		groupList.add(map3);
	}
	
	/**历史操作*/
	private void initChildData(){
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("intime", "03-31 12:05");
		map1.put("inprice", String.valueOf(12.76));
		map1.put("outtime", "03-31 16:28");
		map1.put("outprice", String.valueOf(12.76));
		map1.put("profitrate", Util.dealPercentWithoutFont(0.4721));
		
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("intime", "02-27 12:05");
		map2.put("inprice", String.valueOf(12.76));
		map2.put("outtime", "03-19 16:28");
		map2.put("outprice", String.valueOf(12.76));
		map2.put("profitrate", Util.dealPercentWithoutFont(-0.6951));
		
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("intime", "03-31 12:05");
		map3.put("inprice", String.valueOf(12.76));
		map3.put("outtime", "03-31 16:28");
		map3.put("outprice", String.valueOf(12.76));
		map3.put("profitrate", Util.dealPercentWithoutFont(0.2835));
		
		childList.add(map1);
		childList.add(map2);
		childList.add(map3);
	}
	
	@Override
	protected void onResume() {
		// Reloading on each resume refreshes the account after returning from the buy, sale or
		// follow-detail screens.
		loadData();
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 103 is the request code used when the view-more row opens FollowDetailActivity; a 112
		// result swaps in the reverse slide animations.
		if(requestCode == 103){
			switch(resultCode){
			case 112:
				overridePendingTransition(R.anim.left_from_in, R.anim.right_to_out);
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.back:
				this.finish();
				break;
			case R.id.title:
				scrollView.smoothScrollTo(0, 0);
				break;
			case R.id.view:
				// The FollowDetail gets a fresh list holding every entry of funds, so the detail
				// screen receives all records, not only the two rows shown here.
				Intent intent = new Intent(this, FollowDetailActivity.class);
				FollowDetail fd = new FollowDetail();
				fd.setFunds(new ArrayList<FollowFund>());
				fd.getFunds().addAll(funds);
				Bundle bundle = new Bundle();
				bundle.putSerializable("funddetail", fd);
				intent.putExtras(bundle);
				startActivityForResult(intent, 103);
				overridePendingTransition(R.anim.right_from_in, R.anim.left_to_out);
				break;
			case R.id.buy:
				// currentItem is 0 for buy and 1 for sale, the only difference between the two
				// branches; both pass customerid and the stock taken from the launching intent.
				Intent buyIntent = new Intent(this, SimulateBuySaleActivity.class);
				buyIntent.putExtra("currentItem", 0);
				buyIntent.putExtra("customerid", customerid);
				buyIntent.putExtra("stockno", stockno);
				buyIntent.putExtra("stockname", stockname);
				startActivity(buyIntent);
				overridePendingTransition(R.anim.right_from_in, R.anim.left_to_out);
				break;
			case R.id.sale:
				Intent saleIntent = new Intent(this, SimulateBuySaleActivity.class);
				saleIntent.putExtra("currentItem", 1);
				saleIntent.putExtra("customerid", customerid);
				saleIntent.putExtra("stockno", stockno);
				saleIntent.putExtra("stockname", stockname);
				startActivity(saleIntent);
				overridePendingTransition(R.anim.right_from_in, R.anim.left_to_out);
				break;
		}
	}
	
	/**
	 * 创建当前持仓列表项数据适配项
	 */
	private class CurrentHoldItemRender implements MyAdapter.OnItemRenderListener{
		@Override
		public void onItemRender(View convertView,HashMap<String,Object> map,int position) {
			TextView profitView = (TextView)convertView.findViewById(R.id.profit);
			String profit = (String)map.get("floatprofitrate");
			if(!TextUtils.isEmpty(profit)){
				if(!profit.contains("-")){
					profitView.setTextColor(Color.parseColor("#da2b3a"));
				}else{
					profitView.setTextColor(Color.parseColor("#2d9a86"));
				}
			}
		}
	}
	
	/**
	 * 创建跟投信息列表项数据适配项
	 */
	private class FollowItemRender implements MyAdapter.OnItemRenderListener{
		@Override
		public void onItemRender(View convertView,HashMap<String,Object> map,int position) {
			TextView operation = (TextView)convertView.findViewById(R.id.operation);
			TextView profitView = (TextView)convertView.findViewById(R.id.profit);
			
			String time = (String)map.get("tradetime");
			String fundname = (String)map.get("fundname");
			String price = (String)map.get("price");
			// tradetype 0 reads as 卖出 and any other value as 买入. The row text joins time, fund
			// name, price, that word and the stock name, so a price of 11.56 with type 0
			// contributes "11.56卖出".
			int type = (Integer)map.get("tradetype");
			String opeType;
			if(type == 0){
				opeType = "卖出";
			}else{
				opeType = "买入";
			}
			String stockname = (String)map.get("stockname");
			String profit = (String)map.get("profitrate");
			operation.setText(time+" "+fundname+" "+price+opeType+stockname);
			if(!TextUtils.isEmpty(profit)){
				if(!profit.contains("-")){
					profitView.setTextColor(Color.parseColor("#da2b3a"));
				}else{
					profitView.setTextColor(Color.parseColor("#2d9a86"));
				}
			}
		}
	}
	
	/**
	 * 创建历史操作数据适配项（嵌套可扩展ListView）
	 */
	private class ExpandAdapter extends BaseExpandableListAdapter{
		
		/**
		 * Used only to inflate rows; the group and child data are read from the activity's
		 * groupList and childList.
		 */
		private Context context;

		public ExpandAdapter(Context context,List<Map<String,Object>> groupData,List<Map<String,Object>> childData){
			this.context = context;
		}
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns null; the row views read the lists by position instead.
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions, which matches hasStableIds returning false.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A recycled row is reused as is, and every text view below is rewritten when its
			// group has rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.simu_his_list_iner_item, parent, false);
			}
			TextView creTime = (TextView)convertView.findViewById(R.id.createTime);
			TextView crePrice = (TextView)convertView.findViewById(R.id.createPrice);
			TextView cleTime = (TextView)convertView.findViewById(R.id.clearTime);
			TextView clePrice = (TextView)convertView.findViewById(R.id.clearPrice);
			TextView profitView = (TextView)convertView.findViewById(R.id.profit);
			
			if(childList.size() > 0){
				// Reads the rows stored under "position"+groupPosition in the map at the same
				// index, so group 1 reads childList.get(1).get("position1").
				List<Map<String, Object>> tempList = (List<Map<String, Object>>) childList.get(groupPosition).get("position"+groupPosition);
				if(tempList.size() > 0){
					Map<String, Object> map = tempList.get(childPosition);
					String createdTime = (String)map.get("intime");
					String createdPrice = (String)map.get("inprice");
					String clearTime = (String)map.get("outtime");
					String clearPrice = (String)map.get("outprice");
					String profit = (String)map.get("profitrate");
					
					creTime.setText(createdTime);
					crePrice.setText(createdPrice);
					cleTime.setText(clearTime);
					clePrice.setText(clearPrice);
					profitView.setText(profit);
					
					if(!TextUtils.isEmpty(profit)){
						if(!profit.contains("-")){
							// Here the profit sign picks the background color, while the group
							// rows and the other lists color the text.
							profitView.setBackgroundColor(Color.parseColor("#da2b3a"));
						}else{
							profitView.setBackgroundColor(Color.parseColor("#2d9a86"));
						}
					}
			}
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Returns 0 while childList is empty, otherwise the size of the group's row list; each
			// call logs that size under the Customer tag.
			int cSize =0;
			if(childList.size() > 0){
				List<Map<String, Object>> tempList = (List<Map<String, Object>>) childList.get(groupPosition).get("position"+groupPosition);
				Log.i("Customer", "childSize----"+String.valueOf(tempList.size()));
				cSize = tempList.size();
			}
			return cSize;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			// getChildrenCount indexes childList by the same positions, so loadData keeps both
			// lists the same length.
			return groupList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.simu_his_list_outer_item, parent, false);
			}
			
			TextView operationView = (TextView)convertView.findViewById(R.id.operation);
			TextView profitView = (TextView)convertView.findViewById(R.id.profit);
			ImageView tipImage = (ImageView)convertView.findViewById(R.id.imgArrow);
			
			if(groupList.size() > 0){
				Map<String, Object> map = groupList.get(groupPosition);
				String operation = (String)map.get("operation");
				String profit = (String)map.get("profit");
				
				operationView.setText(operation);
				profitView.setText(profit);
				
				if(!TextUtils.isEmpty(profit)){
					if(!profit.contains("-")){
						profitView.setTextColor(Color.parseColor("#da2b3a"));
					}else{
						profitView.setTextColor(Color.parseColor("#2d9a86"));
					}
				}
				
			}
			
			// Expanded groups show arrowdown and hide line_01; collapsed groups show arrowup and
			// show the line.
			if (isExpanded) {
				tipImage.setImageResource(R.drawable.arrowdown);
				convertView.findViewById(R.id.line_01).setVisibility(View.GONE);
			}else{
				tipImage.setImageResource(R.drawable.arrowup);
				convertView.findViewById(R.id.line_01).setVisibility(View.VISIBLE);
			}
			
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Returning true lets child rows reach the child click listener set in initView.
			return true;
		}
	}
	
	/**
	 * 模拟填充跟投信息数据
	 */
	private void fillFundData(){
		// Replaces funds with a new list of four FollowFund objects with fixed values. Types 0 and
		// 1 alternate, which FollowItemRender turns into the sell and buy wording.
		funds = new ArrayList<FollowFund>();
		
		FollowFund fundItem = new FollowFund();
		fundItem.setFundid(6);
		fundItem.setFundname("波段6号");
		fundItem.setPrice(11.56);
		fundItem.setProfitrate(-0.0067);
		fundItem.setStockno("600035");
		fundItem.setStockname("楚天高速");
		fundItem.setTradetime("2014-04-24 15:21:06");
		fundItem.setTradetype(0);
		
		FollowFund fundItem01 = new FollowFund();
		fundItem01.setFundid(3);
		fundItem01.setFundname("波段3号");
		fundItem01.setPrice(4.56);
		fundItem01.setProfitrate(0.1067);
		fundItem01.setStockno("600000");
		fundItem01.setStockname("浦发银行");
		fundItem01.setTradetime("2014-04-24 15:21:06");
		fundItem01.setTradetype(1);
		
		FollowFund fundItem02 = new FollowFund();
		fundItem02.setFundid(8);
		fundItem02.setFundname("波段8号");
		fundItem02.setPrice(2.78);
		fundItem02.setProfitrate(-0.0032);
		fundItem02.setStockno("000027");
		fundItem02.setStockname("深圳能源");
		fundItem02.setTradetime("2014-04-24 15:21:06");
		fundItem02.setTradetype(0);
		
		FollowFund fundItem03 = new FollowFund();
		fundItem03.setFundid(0);
		fundItem03.setFundname("波段6号");
		fundItem03.setPrice(4.28);
		fundItem03.setProfitrate(0.4023);
		fundItem03.setStockno("000004");
		fundItem03.setStockname("国农科技");
		fundItem03.setTradetime("2014-04-24 15:21:06");
		fundItem03.setTradetype(1);
		
		funds.add(fundItem);
		funds.add(fundItem01);
		funds.add(fundItem02);
		funds.add(fundItem03);
	}
	
	/**
	 * Posts a Runnable to a Handler on the calling thread's looper, so the heights are read on a
	 * later message rather than inside the expand callback. The offset is the content height minus
	 * the scroller's visible height, for example 1800 - 1200 = 600.
	 */
	public static void ScrollToBottom(final View scroll, final View iner) {
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (scroll != null && iner != null) {
					int offset = iner.getMeasuredHeight() - scroll.getHeight();
				}
			}
		});
	}
}
