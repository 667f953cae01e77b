/*
 * Shows a simulated-trading account screen. On each resume it sends a "customeraccount" request
 * with type 1. When the response succeeds, it fills the account summary views, a follow-record
 * list, the current-holdings list and an expandable trade history grouped by stock. Each list is
 * fed from field-held lists of maps (list, list2, and the parallel groupList/childList), which the
 * response handler clears and refills before notifying the adapters. Holding rows and history
 * children open StockSituationActivity with a one-element stock number array. The buy, consign and
 * sale buttons start other screens with the customer id and, for consign and sale, the stock
 * passed in by the launching intent.
 */
package com.galrirex.fund.ui.activity.trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrirex.fund.adapter.MyAdapter;
import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.bean.FollowFund;
import com.galrirex.fund.bean.HistoryOperation;
import com.galrirex.fund.bean.HoldStock;
import com.galrirex.fund.bean.TradeDetail;
import com.galrirex.fund.response.CustomerAccountResponse;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.StringColorUtils;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimuTradeActivity extends BaseActivity implements View.OnClickListener {

	Toolbar toolbar;

	private TextView timeView;

	private TextView capView;

	private TextView valueView;

	private TextView proView;

	private TextView moneyView;

	private TextView rankView;

	private TextView exceedView;

	private TextView tipView;

	private LinearLayout linear;

	private LinearLayout viewmore;

	private ListView listView;

	private ListView listView2;

	/**
	 * Raw follow records from the latest successful response; only the first two are copied into
	 * list for display.
	 */
	private List<FollowFund> funds;

	/**
	 * Rows for listView, rebuilt on each load that returns follow records. Each map carries
	 * tradetime, fundname, price (as a string), tradetype, stockname and the formatted profitrate.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	/**
	 * Rows for listView2 (current holdings). It is cleared on every successful load, so holdings
	 * the server no longer reports disappear.
	 */
	private List<Map<String, Object>> list2 = new ArrayList<Map<String, Object>>();

	private MyAdapter myAdapter;

	private MyAdapter myAdapter2;

	private ExpandAdapter expandAdapter;

	private ExpandableListView exListView;

	/**
	 * One map per history group, holding the display text, formatted profit, stockname and
	 * stockno; its index matches the same index in childList.
	 */
	private List<Map<String, Object>> groupList = new ArrayList<Map<String, Object>>();

	/**
	 * Parallel to groupList: entry m is a map with the single key "position" + m whose value is
	 * that group's list of child row maps, so the third group is read back under "position2".
	 */
	private List<Map<String, Object>> childList = new ArrayList<Map<String, Object>>();

	private ScrollView scrollView;

	private LinearLayout inerView;

	/**
	 * Customer id read from infoHelper in initVariable and forwarded to the buy, consign and sale
	 * screens.
	 */
	private int customerid;

	private EmptyLayout empLayout2, empLayout3;

	/**
	 * Default to empty strings. They are overwritten from the launching intent only when it has
	 * extras, and Bundle.getString yields null for a missing key.
	 */
	private String stockno = "", stockname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return R.layout.simulate_trade;
	}

	@Override
	public void initVariable() {
		customerid = infoHelper.getCustomerId();

		// Reads the stock passed by the caller once at setup; later onClick handlers forward these
		// values unchanged.
		getDataFromTop();
	}

	@Override
	public void initTitle() {
		toolbar = (Toolbar) findViewById(R.id.tl_custom);
		setSystemBarColor(titleColor); // 设置状态栏颜色
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	ImageView backView;

	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		backView = (ImageView) view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);

		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText("模拟交易");
		titleView.setTextColor(getResources().getColor(R.color.text_color_blue));
		// Tapping the title scrolls the page back to the top (handled in onClick).
		titleView.setOnClickListener(this);

		toolbar.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		view.findViewById(R.id.back_layout).setOnClickListener(this);
	}

	@Override
	public void initWidget() {

		findViewById(R.id.buy).setOnClickListener(this);
		findViewById(R.id.consign).setOnClickListener(this);
		findViewById(R.id.sale).setOnClickListener(this);
		
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		inerView = (LinearLayout) findViewById(R.id.inerView);
		// The lists sit inside a ScrollView, so list focus is suppressed here to keep the page
		// from jumping to the bottom when rows load.
		distableAutoScrollToBottom(scrollView); // 屏蔽listview焦点

		initAccountView();
		tipView = (TextView) findViewById(R.id.tipRecord);
		linear = (LinearLayout) findViewById(R.id.followRecord);

		viewmore = (LinearLayout) findViewById(R.id.view);
		viewmore.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview);

		listView2 = (ListView) findViewById(R.id.listview_02);
		// The empty-state layout for holdings is shown only when a successful load returns no
		// holdings.
		empLayout2 = new EmptyLayout(this, listView2);
		makeAdapter();
		fillAdapter();

		exListView = (ExpandableListView) findViewById(R.id.expandListView);
		empLayout3 = new EmptyLayout(this, exListView);

		// The adapter reads the outer groupList and childList fields directly, so refilling those
		// fields and calling notifyDataSetChanged is enough to refresh the view.
		expandAdapter = new ExpandAdapter(this, groupList, childList);
		exListView.setAdapter(expandAdapter);
		// The default indicator is removed because getGroupView sets its own arrow image from the
		// expanded state.
		exListView.setGroupIndicator(null);
		exListView.expandGroup(0);
		exListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						// Collapses every group except the one just opened, so at most one group
						// stays expanded. ScrollToBottom is posted once for each group collapsed.
						for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
							if (groupPosition != i) {
								exListView.collapseGroup(i); // 关闭其他分组
								ScrollToBottom(scrollView,inerView);
							}
						}
					}
				});
		exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The stock for the tapped child comes from its group map, so every child of a
				// group opens the same stock.
				Map<String,Object> map=groupList.get(groupPosition);
				String s=(String) map.get("stockname");
				String st=(String) map.get("stockno");
				// If the group has no stockno, the single array element stays null, yet the
				// activity is still started with it.
				String[] sts = new String[1];

				if(st!=null&&!st.equals("")){
					sts[0] = st;
				}
				
				Intent intent = new Intent(SimuTradeActivity.this, StockSituationActivity.class);
				intent.putExtra("stocknoarray", sts);
				intent.putExtra("position", 0);
				startActivity(intent);
				
				
				// Returning false leaves the click unconsumed after starting the activity.
				return false;
			}
		});

	}

	@Override
	public void setupEvents() {

	}

	private void initAccountView() {
		timeView = (TextView) findViewById(R.id.time);
		capView = (TextView) findViewById(R.id.capital);
		valueView = (TextView) findViewById(R.id.value);
		proView = (TextView) findViewById(R.id.profit);
		moneyView = (TextView) findViewById(R.id.money);
		rankView = (TextView) findViewById(R.id.rank);
		exceedView = (TextView) findViewById(R.id.tip);

	}

	private void getDataFromTop(){
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Only consulted when extras exist; an intent without extras keeps the empty-string
			// defaults.
			stockno = bundle.getString("stockno");
			stockname = bundle.getString("stockname");
		}
	}

	private void makeAdapter() {
		// Follow rows bind only profitrate directly; FollowItemRender builds the combined
		// operation text and picks the profit color.
		myAdapter = new MyAdapter(this, list,
				R.layout.follow_fund_list_item,
				new String[] { "profitrate" },
				new int[] { R.id.profit }, new FollowItemRender());

		// The key and id arrays pair by index: stockname to R.id.stockname, startdate to
		// R.id.time, tradeprice to R.id.price, floatprofitrate to R.id.profit, stockamount to
		// R.id.have and nowprice to R.id.nowprice.
		myAdapter2 = new MyAdapter(this, list2,
				R.layout.current_hold_list_item, new String[] { "stockname","stockno",
						"startdate", "tradeprice", "floatprofitrate",
						"stockamount", "nowprice" }, new int[] {
						R.id.stockname,R.id.stockno, R.id.time, R.id.price, R.id.profit,
						R.id.have, R.id.nowprice }, new CurrentHoldItemRender());

	}

	private void fillAdapter() {
		listView.setLayoutAnimation(getListAnim());
		listView.setAdapter(myAdapter);

		listView2.setLayoutAnimation(getListAnim());
		listView2.setAdapter(myAdapter2);
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Position indexes list2 directly, which holds because listView2 has no header
				// rows and list2 is the adapter's own list.
				Map<String,Object> map=list2.get(position);
				String st=(String) map.get("stockno");
				String[] sts = new String[1];
				if(st!=null&&!st.equals("")){
					sts[0] = st;
				}
				
				Intent intent = new Intent(SimuTradeActivity.this, StockSituationActivity.class);
				intent.putExtra("stocknoarray", sts);
				intent.putExtra("position", 0);
				startActivity(intent);
				
			}
		});
	}

	private void loadData() {
		List<AParameter> params = new ArrayList<AParameter>();
		// The account request always asks for type 1; the response object is supplied as
		// CustomerAccountResponse so the cast below matches.
		params.add(new AParameter("type", "1"));
		OneRequest req = new OneRequest("customeraccount", params);

		NetworkTask task = new NetworkTask(this, req,
				new CustomerAccountResponse(), new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						// A failed result changes nothing: views and lists keep whatever the
						// previous load left in them.
						if (result.isSucc()) {
							CustomerAccountResponse res = (CustomerAccountResponse) result;

							timeView.setText(res.getStartdate());
							capView.setText(String.valueOf(res.getFunding()));
							valueView.setText(String.valueOf(res
									.getMarketvalue()));
							proView.setText(StringColorUtils.dealUpradioStr2(res
									.getProfitrate()));
							moneyView.setText(String.valueOf(res
									.getAvailablefunds()));
							rankView.setText(String.valueOf(res.getRanding()));
							
							// The exceed label is built from the formatted string. If it contains
							// a minus sign, the "less than first place" wording is used with every
							// minus removed; otherwise the "more than" wording is used. An empty
							// result leaves the old text.
							double exceed = res.getExceed();
							String actExceed = StringColorUtils.dealUpradioStr2(exceed);
							if(!TextUtils.isEmpty(actExceed)){
								if(!actExceed.contains("-")){
									exceedView.setText("比第1名操盘手收益多"+actExceed+"，加油");
								}else{
									exceedView.setText("比第1名操盘手收益少"+actExceed.replace("-", "")+"，加油");
									
								}
							}

							funds = res.getFunds();
							// A null or empty follow list skips this block entirely, so the
							// previous rows, the visibility of linear and the tip stay as they
							// were.
							if (funds != null && funds.size() > 0) {
								if (list.size() > 0)
									list.clear();
								linear.setVisibility(View.VISIBLE);
								tipView.setVisibility(View.GONE);
								// Only the first two records are shown. With exactly one or two,
								// the "view more" entry is hidden. With three or more, its
								// visibility is left unchanged so it can lead to the rest.
								if (funds.size() >= 2) {
									if(funds.size()==2) viewmore.setVisibility(View.GONE);
									FollowFund fund01 = funds.get(0);
									FollowFund fund02 = funds.get(1);

									Map<String, Object> map1 = new HashMap<String, Object>();
									map1.put("tradetime",
											fund01.getTradetime());
									map1.put("fundname", fund01.getFundname());
									map1.put("price",
											String.valueOf(fund01.getPrice()));
									map1.put("tradetype",
											fund01.getTradetype());
									map1.put("stockname",
											fund01.getStockname());
									map1.put(
											"profitrate",
											StringColorUtils.dealUpradioStr2(fund01
													.getProfitrate()));

									Map<String, Object> map2 = new HashMap<String, Object>();
									map2.put("tradetime",
											fund02.getTradetime());
									map2.put("fundname", fund02.getFundname());
									map2.put("price",
											String.valueOf(fund02.getPrice()));
									map2.put("tradetype",
											fund02.getTradetype());
									map2.put("stockname",
											fund02.getStockname());
									map2.put(
											"profitrate",
											StringColorUtils.dealUpradioStr2(fund02
													.getProfitrate()));

									list.add(map1);
									list.add(map2);
									myAdapter.notifyDataSetChanged();
								} else {
									viewmore.setVisibility(View.GONE);
									FollowFund fund01 = funds.get(0);
									Map<String, Object> map1 = new HashMap<String, Object>();
									map1.put("tradetime",
											fund01.getTradetime());
									map1.put("fundname", fund01.getFundname());
									map1.put("price",
											String.valueOf(fund01.getPrice()));
									map1.put("tradetype",
											fund01.getTradetype());
									map1.put("stockname",
											fund01.getStockname());
									map1.put(
											"profitrate",
											StringColorUtils.dealUpradioStr2(fund01
													.getProfitrate()));

									list.add(map1);
									myAdapter.notifyDataSetChanged();
								}
							}

							List<HoldStock> holds = res.getHolds();
							// Each load rebuilds holdings from scratch; the empty branch also
							// clears and notifies before showing the empty layout, so stale rows
							// never remain under it.
							if (holds != null && holds.size() > 0) {
								if (list2.size() > 0) {
									list2.clear();
								}
								for (HoldStock stock : holds) {
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("stockno",
											stock.getStockno());
									map.put("stockname",
											stock.getStockname());
									map.put("startdate",
											stock.getStartdate());
									map.put("tradeprice",
											stock.getTradeprice());
									map.put(
											"floatprofitrate",
											StringColorUtils.dealUpradioStr2(stock
													.getFloatprofitrate()));
									map.put("nowprice",
											stock.getNowprice());
									// The amount is stored as display text with a fixed label and
									// a space in front, not as a number.
									map.put("stockamount", "持有 "
											+ stock.getStockamount());

									list2.add(map);
								}
								myAdapter2.notifyDataSetChanged();
							} else {
								if (list2.size() > 0) {
									list2.clear();
								}
								myAdapter2.notifyDataSetChanged();
								empLayout2.showEmpty();
							}

							List<HistoryOperation> hisoperations = res
									.getHisoperation();
							// When no history arrives, the empty layout is shown but groupList and
							// childList are not cleared here.
							if (hisoperations != null && hisoperations.size() > 0) {
								if (groupList.size() > 0) {
									groupList.clear();
								}
								if (childList.size() > 0) {
									childList.clear();
								}
								// Builds groupList[m] and childList[m] in the same pass so both
								// lists stay the same length with matching indexes, which
								// getChildrenCount and getChildView rely on.
								for (int m = 0; m < hisoperations.size(); m++) {
									HistoryOperation operation = hisoperations
											.get(m);
									Map<String, Object> map = new HashMap<String, Object>();
									// Group text is the stock name followed directly by the
									// operation count and a fixed suffix.
									map.put("operation", operation.getStockname()
											+ operation.getCount() + "次");
									map.put("profit", StringColorUtils
											.dealUpradioStr2(operation
													.getProfitrate()));
									map.put("stockname",operation.getStockname());
									map.put("stockno",operation.getStockno());
									
									groupList.add(map);

									Map<String, Object> tempMap = new HashMap<String, Object>();
									List<Map<String, Object>> tempChildList = new ArrayList<Map<String, Object>>();

									List<TradeDetail> details = operation
											.getList();
									if (details != null && details.size() > 0) {
										for (TradeDetail detail : details) {
											Map<String, Object> map2 = new HashMap<String, Object>();
											map2.put("intime", TimeUtils
													.dealTime2HHmm2(detail
															.getIntime()));

											// Formats to two decimals with a percent sign, then
											// drops the last character: an in price of 12.345
											// becomes "12.35%" and then "12.35".
											String str01 = String
													.format("%.2f%%",
															detail.getInprice());
											String str01sub = str01.substring(
													0, str01.length() - 1);
											map2.put("inprice", str01sub);

											map2.put("outtime", TimeUtils
													.dealTime2HHmm2(detail
															.getOuttime()));
											
											String str02 = String
													.format("%.2f%%",
															detail.getOutprice());
											String str02sub = str02.substring(
													0, str02.length() - 1);
											map2.put("outprice", str02sub);

											map2.put(
													"profitrate",
													StringColorUtils
															.dealUpradioStr2(detail
																	.getProfitrate()));

											tempChildList.add(map2);
										}
									}

									// A group with no details still gets an empty child list under
									// its key, so the lookup in getChildrenCount finds a list of
									// size zero.
									tempMap.put("position" + m, tempChildList);
									childList.add(tempMap);
								}

								expandAdapter.notifyDataSetChanged();
							} else {
								empLayout3.showEmpty();
							}

						}
					}
				});
		task.execute();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onResume() {
		// Reloading on each resume refreshes the account after returning from the buy, consign or
		// sale screens; the views must already be bound by initWidget.
		loadData(); // 刷新数据
		super.onResume();

	};

	@Override
	protected void onPause() {

		super.onPause();
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title:
			scrollView.smoothScrollTo(0, 0); // scroll to top
			break;
		case R.id.back_layout:
			finish();
			break;

		case R.id.buy:
			Intent intent;
			intent = new Intent(this, SelectStockActivity.class);
			intent.putExtra("customerid", customerid);
			startActivity(intent);
			break;

		case R.id.consign:
			intent = new Intent(this, SimulateBuySaleActivity.class);
			// currentItem selects which page SimulateBuySaleActivity opens on: 2 for consign here,
			// 1 for sale below.
			intent.putExtra("currentItem", 2);
			intent.putExtra("customerid", customerid);
			intent.putExtra("stockno", stockno);
			intent.putExtra("stockname", stockname);
			
			startActivity(intent);
			break;

		case R.id.sale:
			intent = new Intent(this, SimulateBuySaleActivity.class);
			intent.putExtra("currentItem", 1);
			intent.putExtra("customerid", customerid);
			intent.putExtra("stockno", stockno);
			intent.putExtra("stockname", stockname);
			
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private class FollowItemRender implements MyAdapter.OnItemRenderListener {

		@Override
		public void onItemRender(View convertView,
				HashMap<String, Object> map, int position) {

			TextView operation = (TextView) convertView
					.findViewById(R.id.operation);
			TextView profitView = (TextView) convertView
					.findViewById(R.id.profit);

			String time = (String) map.get("tradetime");
			String fundname = (String) map.get("fundname");
			String price = (String) map.get("price");

			// tradetype is unboxed from the map; 0 gives the sell label and any other value gives
			// the buy label.
			int type = ((Integer) map.get("tradetype"));
			String opeType = "";
			if (type == 0) {
				opeType = "卖出";
			} else {
				opeType = "买入";
			}
			String stockname = (String) map.get("stockname");
			String profit = (String) map.get("profitrate");

			operation.setText(time + " " + fundname + " " + price + opeType
					+ stockname);

			// Color is chosen by the presence of a minus sign in the formatted profit: one color
			// for non-negative values, the other for negative. Empty text keeps the row's current
			// color.
			if (!TextUtils.isEmpty(profit)) {
				if (!profit.contains("-")) {
					profitView.setTextColor(Color.parseColor("#da2b3a"));
				} else {
					profitView.setTextColor(Color.parseColor("#2d9a86"));

				}
			}

		}

	}

	private class CurrentHoldItemRender implements MyAdapter.OnItemRenderListener {

		@Override
		public void onItemRender(View convertView,
				HashMap<String, Object> map, int position) {

			TextView profitView = (TextView) convertView
					.findViewById(R.id.profit);

			// Only the profit color is set here; the text itself comes from the key-to-id binding
			// set up in makeAdapter.
			String profit = (String) map.get("floatprofitrate");

			if (!TextUtils.isEmpty(profit)) {
				if (!profit.contains("-")) {
					profitView.setTextColor(Color.parseColor("#da2b3a"));
				} else {
					profitView.setTextColor(Color.parseColor("#2d9a86"));
				}
			}

		}
	}

	/**
	 * Two-level adapter for the trade history: groups come from groupList and children from the
	 * list stored in childList under "position" + groupPosition.
	 */
	private class ExpandAdapter extends BaseExpandableListAdapter {
		private Context context;

		public ExpandAdapter(Context context,
				List<Map<String, Object>> groupData,
				List<Map<String, Object>> childData) {
			// Only the context is kept; the group and child lists passed in are not stored, and
			// the methods read the outer fields instead.
			this.context = context;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.simu_his_list_iner_item, parent, false);
			}

			TextView creTime = (TextView) convertView
					.findViewById(R.id.createTime);
			TextView crePrice = (TextView) convertView
					.findViewById(R.id.createPrice);
			TextView cleTime = (TextView) convertView
					.findViewById(R.id.clearTime);
			TextView clePrice = (TextView) convertView
					.findViewById(R.id.clearPrice);
			TextView profitView = (TextView) convertView
					.findViewById(R.id.profit);

			// The child map is found by groupPosition, so this depends on childList being
			// index-aligned with groupList as built in loadData.
			if (childList.size() > 0) {
				Map<String, Object> map = childList.get(groupPosition);
				List<Map<String, Object>> tempList = (List<Map<String, Object>>) map
						.get("position" + groupPosition);
				if (tempList.size() > 0) {
					Map<String, Object> singleCMap = tempList.get(childPosition);

					String createdTime = (String) singleCMap.get("intime");
					String createdPrice = (String) singleCMap.get("inprice");
					String clearTime = (String) singleCMap.get("outtime");
					String clearPrice = (String) singleCMap.get("outprice");
					String profit = (String) singleCMap.get("profitrate");

					creTime.setText(createdTime);
					crePrice.setText(createdPrice);
					cleTime.setText(clearTime);
					clePrice.setText(clearPrice);
					profitView.setText(profit);
					// Unlike the other rows, child profit sets the background color rather than
					// the text color, using the same minus-sign rule.
					if (!TextUtils.isEmpty(profit)) {
						if (!profit.contains("-")) {
							profitView.setBackgroundColor(Color
									.parseColor("#da2b3a"));
						} else {
							profitView.setBackgroundColor(Color
									.parseColor("#2d9a86"));
						}
					}

				}

			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Returns 0 while childList is empty. Otherwise it returns the size of the list stored
			// under that group's "position" key, for example 3 trades for a group with three
			// details.
			int childSize = 0;
			if (childList.size() > 0) {
				Map<String, Object> map = childList.get(groupPosition);
				List<Map<String, Object>> tempList = (List<Map<String, Object>>) map
						.get("position" + groupPosition);
				Log.i("Customer",
						"childSize----" + String.valueOf(tempList.size()));
				childSize = tempList.size();
			}
			return childSize;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			// The group count comes from groupList alone; childList must hold an entry for every
			// index below this count.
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
				convertView = LayoutInflater.from(context).inflate(
						R.layout.simu_his_list_outer_item, parent, false);
			}

			TextView operationView = (TextView) convertView
					.findViewById(R.id.operation);
			TextView profitView = (TextView) convertView
					.findViewById(R.id.profit);
			ImageView tipImage = (ImageView) convertView
					.findViewById(R.id.imgArrow);

			if (groupList.size() > 0) {

				Map<String, Object> map = groupList.get(groupPosition);
				String operation = (String) map.get("operation");
				String profit = (String) map.get("profit");

				operationView.setText(operation);
				profitView.setText(profit);
				if (!TextUtils.isEmpty(profit)) {
					if (!profit.contains("-")) {
						profitView.setTextColor(Color.parseColor("#da2b3a"));
					} else {
						profitView.setTextColor(Color.parseColor("#2d9a86"));
					}
				}

			}

			// The expanded state picks the arrow image and hides the divider line under an open
			// group; a collapsed group shows it again.
			if (isExpanded) {
				tipImage.setImageResource(R.drawable.arrowdown);

				convertView.findViewById(R.id.line_01)
						.setVisibility(View.GONE);
			} else {
				tipImage.setImageResource(R.drawable.arrowup);

				convertView.findViewById(R.id.line_01).setVisibility(
						View.VISIBLE);

			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * Posts its work to a Handler created on the calling thread's looper, so the height check runs
	 * after work already queued ahead of it, such as pending layout.
	 */
	public static void ScrollToBottom(final View scroll, final View iner) {
		Handler handler = new Handler();
		handler.post(new Runnable() {
			public void run() {
				if (scroll == null || iner == null) {
					return;
				}
				// The amount the inner content extends past the scroll viewport: an inner height
				// of 1800 in a 1200-pixel view gives 600.
				int offset = iner.getMeasuredHeight() - scroll.getHeight();
			}
		});
	}

}
