/*
 * Shows the user's watchlist of stocks, fetched from the server each time the page becomes
 * visible, and opens the simulated trade screen for a tapped row. A Handler posts a runnable that
 * checks connectivity and calls loadData, which starts a NetworkTask. Its callback reorders the
 * stocks by a comma-separated list of codes saved in SharedPreferences, writes the new order back,
 * and rebuilds four lists of row maps. The adapter shows maps, while mapsKup, mapSorc and mapsDrst
 * hold the saved-order copy and the ComparatorRise(0) and ComparatorRise(1) copies; the sort field
 * picks which copy is swapped into maps. Hiding or pausing the page removes the queued runnable
 * and cancels a running task.
 */
package com.galrirex.fund.ui.activity.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.chart.adapter.MyAdapter;
import com.galrirex.chart.fragment.BaseFragment;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskHiddenResponder;
import com.galrirex.chart.httptask.UserInfoHelper;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.data.SelfStockListRequest;
import com.galrirex.chart.httptask.data.SelfStockListResponse;
import com.galrirex.chart.httptask.domain.StockInfo;
import com.galrirex.chart.ui.SearchStockActivity;
import com.galrirex.chart.utils.ComparatorRise;
import com.galrirex.chart.utils.NetworkHelper;
import com.galrirex.chart.utils.Util;
import com.galrirex.fund.R;
import com.galrirex.fund.biz.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimuSelfStockFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private final static String TAG = SimuSelfStockFragment.class.getSimpleName();

	private View selfStockView;

	private ListView listSelfstock;// 自选股listview;
	private TextView txtTip;// 提示语
	private ImageView arrow;

	private MyAdapter adapter;
	/**
	 * Display mode: 0 shows mapsKup, 1 shows mapsDrst, 2 shows mapSorc. onClick cycles 0→1→2→0,
	 * and setSorct reapplies the current mode after each reload.
	 */
	private int sort = 0;
	private ComparatorRise comparatorRise;
	private NetworkTask networkTask;

	/**
	 * The adapter was built around this instance, so its contents are replaced with clear/addAll
	 * and the field is never reassigned.
	 */
	private List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
	/**
	 * Rows in the saved user order, used for mode 0.
	 */
	private List<Map<String, Object>> mapsKup = new ArrayList<Map<String, Object>>();
	/**
	 * Sorted with ComparatorRise(0), used for mode 2.
	 */
	private List<Map<String, Object>> mapSorc = new ArrayList<Map<String, Object>>();
	/**
	 * Sorted with ComparatorRise(1), used for mode 1.
	 */
	private List<Map<String, Object>> mapsDrst = new ArrayList<Map<String, Object>>();

	/**
	 * Read from the fragment arguments in onAttach and forwarded to SimulateBuySaleActivity when a
	 * row is tapped.
	 */
	private int customerid;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Requires fragment arguments holding an int under "customerid". With no arguments set,
		// getArguments() returns null and this line throws.
		customerid=getArguments().getInt("customerid");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root.
		selfStockView = inflater.inflate(R.layout.chart_selfstock, null);
		return selfStockView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// View lookups happen here because selfStockView has been set by onCreateView.
		initView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible queues one load on the handler. Hiding drops a still-queued load and
		// cancels a request that is running.
		if (isVisibleToUser) {
			handlers.post(runnable);
		} else {
			handlers.removeCallbacks(runnable);
			if (networkTask != null && networkTask.getStatus() == AsyncTask.Status.RUNNING) {
				// 正在进行的操作，终止之
				networkTask.cancel(true);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Same teardown as on hide, so no load starts or continues while the fragment is paused.
		handlers.removeCallbacks(runnable);
		if (networkTask != null && networkTask.getStatus() == AsyncTask.Status.RUNNING) {
			// 正在进行的操作，终止之
			networkTask.cancel(true);
		}

	}

	private void initView() {
		listSelfstock = (ListView) selfStockView.findViewById(R.id.list_selfstock_main_layout);
		listSelfstock.setSelector(R.drawable.but_selector_color);
		arrow = (ImageView) selfStockView.findViewById(R.id.imag_rise_fall);
		// Tapping the rise/fall header goes to onClick's else branch, which advances the sort
		// mode.
		selfStockView.findViewById(R.id.linear_rise_fall).setOnClickListener(this);

		setAdapter();
		listSelfstock.setAdapter(adapter);
		listSelfstock.setOnItemClickListener(this);

		txtTip = (TextView) selfStockView.findViewById(R.id.chart_selfstocktip);
		// The tip stays hidden until a load returns an empty list or a status ending in "002".
		// Tapping it opens stock search.
		txtTip.setVisibility(View.GONE);
		txtTip.setOnClickListener(this);
	}

	private void setAdapter() {
		// The from/to arrays are empty, so all binding happens in onItemRender below.
		adapter = new MyAdapter(mContext, maps, R.layout.self_stock_item_layout, new String[] {}, new int[] {},
				new MyAdapter.OnItemRenderListener() {
					@Override
					public void onItemRender(View convertView, Map<String, Object> map, int position) {
						TextView name = (TextView) convertView.findViewById(R.id.sNameView);
						TextView number = (TextView) convertView.findViewById(R.id.sNoView);
						ImageView icos = (ImageView) convertView.findViewById(R.id.sIView);
						TextView incumbent = (TextView) convertView.findViewById(R.id.sPView);
						TextView price = (TextView) convertView.findViewById(R.id.typeView2);
						price.setGravity(Gravity.CENTER);
						convertView.findViewById(R.id.spLine).setVisibility(View.INVISIBLE);
						// toString() needs every key to be present. loadData puts all of these
						// keys into each row map.
						String nameData = map.get("stockName").toString();
						String storckNoData = map.get("stockNo").toString();
						String rightData0 = map.get("right0").toString();
						String strValue = map.get("right2").toString();
						// Flags are stored as "true"/"false" strings by loadData, so
						// Boolean.valueOf parses them back.
						boolean issidecar = Boolean.valueOf((String) map.get("issidecar"));
						boolean isinstockpool = Boolean.valueOf((String) map.get("isinstockpool"));
						if (!TextUtils.isEmpty(nameData)) {
							name.setText(nameData);
						} else {
							name.setText("空数据");
						}
						if (!TextUtils.isEmpty(storckNoData)) {
							number.setText(storckNoData);
						} else {
							number.setText("000000");
						}
						if (!TextUtils.isEmpty(rightData0)) {
							incumbent.setText(rightData0);
						} else {
							incumbent.setText("0.00");
						}
						// The suspended flag takes precedence, so a suspended stock shows the grey
						// label whatever its ratio is.
						if (issidecar) {
							price.setBackgroundColor(getResources().getColor(R.color.bg_color_lightgray));
							price.setTextColor(getResources().getColor(android.R.color.black));
							price.setText("停牌");
						} else if (!TextUtils.isEmpty(strValue)) {
							// Parses the ratio's string form. For example, 1.5 gives a red cell
							// with Util's percent text, -0.8 gives a green cell, and 0 gives a
							// grey "+0.00%".
							double ratio = Double.parseDouble(strValue);
							if (ratio > 0) {
								price.setBackgroundColor(getResources().getColor(R.color.bg_color_red));
								price.setTextColor(getResources().getColor(android.R.color.white));
								price.setText(Util.dealPercentWithoutFont2(ratio));
							}
							if (ratio < 0) {
								price.setBackgroundColor(getResources().getColor(R.color.bg_color_green));
								price.setTextColor(getResources().getColor(android.R.color.white));
								price.setText(Util.dealPercentWithoutFont2(ratio));
							}
							if (ratio == 0) {
								price.setBackgroundColor(getResources().getColor(R.color.bg_color_lightgray));
								price.setTextColor(getResources().getColor(android.R.color.black));
								price.setText("+0.00%");
							}
						} else {
							price.setBackgroundColor(getResources().getColor(R.color.bg_color_lightgray));
							price.setTextColor(getResources().getColor(android.R.color.black));
							price.setText("+0.00%");
						}

						// INVISIBLE keeps the icon's space, so rows with and without the icon stay
						// aligned.
						if (isinstockpool) {
							icos.setVisibility(View.VISIBLE);
						} else {
							icos.setVisibility(View.INVISIBLE);
						}
					}
				});
	}

	/**
	 * 获取自选股列表
	 */
	private void loadData() {
		// Only one request runs at a time. A call while a task is running does nothing.
		if (networkTask == null || networkTask.getStatus() != AsyncTask.Status.RUNNING) {
			// Removes any queued runnable so a pending post cannot start a second load right after
			// this one.
			handlers.removeCallbacks(runnable);
			SelfStockListRequest request = new SelfStockListRequest();
			// If there is no helper or its token is empty, a fresh UserInfoHelper is built from
			// mContext and its token is used without rechecking.
			if (userService != null && !TextUtils.isEmpty(userService.getAccessToken())) {
				request.setAccess_token(userService.getAccessToken());
			} else {
				// 为空时，刷新一下
				userService = new UserInfoHelper(mContext);
				request.setAccess_token(userService.getAccessToken());
			}
			// The cast requires the hosting activity to be a SelectStockActivity; any other host
			// throws ClassCastException.
			networkTask = new NetworkTask((SelectStockActivity) mContext, request, new SelfStockListResponse(),
					new NetworkTaskHiddenResponder() {

						@Override
						public void onPostExecute(Response result) {
							SharedPreferences sharePreference = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
							// A status ending in "001" carries the list, "002" clears everything,
							// and any other status shows its message if it is non-empty.
							if (result.getStatus().endsWith("001")) {
								List<StockInfo> list = ((SelfStockListResponse) result).getStockInfos();
								if (null != list) {
									txtTip.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
									maps.clear();
									mapsKup.clear();
									mapSorc.clear();
									mapsDrst.clear();

									List<StockInfo> tmpList = list;
									// The saved order is a comma-separated string of stock codes,
									// for example "600000,000001".
									String strSort = sharePreference.getString("selfstock_sort", "");
									if (!"".equals(strSort)) {
										tmpList = new ArrayList<StockInfo>();
										List<StockInfo> tmpLeftList = new ArrayList<StockInfo>();
										for (StockInfo e : list) {
											// Wrapping both sides in commas matches whole codes
											// only. For example, code "00000" is not found in
											// ",600000,000001,".
											if (!("," + strSort + ",").contains("," + e.getStockno() + ",")) {
												tmpLeftList.add(e);
											}
										}

										// Appends stocks in the saved order. Saved codes no longer
										// in the list are skipped. For example, saved "B,A" with
										// list [A,B,C] gives [B,A] here and [B,A,C] after the
										// leftovers are added.
										String[] strSortArr = strSort.split(",");
										for (String e : strSortArr) {
											for (StockInfo eIn : list) {
												if (e.equals(eIn.getStockno())) {
													tmpList.add(eIn);
												}
											}
										}
										// 所有得非用户保存的顺序添加至最后
										tmpList.addAll(tmpLeftList);
									}

									// The new saved order comes from tmpList, so removed stocks
									// drop out and new ones stay at the end.
									StringBuilder sbCurSort = new StringBuilder();
									for (StockInfo e : tmpList) {
										sbCurSort.append(e.getStockno() + ",");

										Map<String, Object> map = new HashMap<String, Object>();
										map.put("id", e.getId());
										map.put("stockName", e.getStockname());
										map.put("stockNo", e.getStockno());
										map.put("right0", e.getCurrentprice()); // 参考股价
										map.put("right2", e.getPricechangeratio()); // 涨跌幅
										// Formatted to two decimals; for example, 1.5 becomes
										// "1.50%".
										map.put("profitPrecent", String.format("%.2f%%", e.getPricechangeratio()));// 涨跌幅
										map.put("price", String.format("%.2f", e.getCurrentprice())); // 参考股价
										map.put("hasalert", String.valueOf(e.isHasalert()));
										map.put("isinstockpool", String.valueOf(e.isIsinstockpool()));
										map.put("issidecar", String.valueOf(e.isIssidecar()));
										maps.add(map);
									}

									// 更新用户保存的顺序，去除最后一个“,”
									if (sbCurSort.length() > 0) {
										// Removes the trailing comma; an empty list leaves the
										// builder empty.
										sbCurSort.deleteCharAt(sbCurSort.length() - 1);
									}
									// commit() writes synchronously, so the next load reads this
									// order.
									sharePreference.edit().putString("selfstock_sort", sbCurSort.toString()).commit();

									// Three copies of the rebuilt rows: the first keeps the saved
									// order and the other two are sorted next.
									mapsKup.addAll(maps);
									mapSorc.addAll(maps);
									mapsDrst.addAll(maps);
									comparatorRise = new ComparatorRise(0);
									Collections.sort(mapSorc, comparatorRise);
									comparatorRise = new ComparatorRise(1);
									Collections.sort(mapsDrst, comparatorRise);
									// Reapplies the user's chosen mode so a reload does not reset
									// the sort.
									setSorct();

								}
							} else if (result.getStatus().endsWith("002")) {
								// 清空列表时，清除保存的顺序
								sharePreference.edit().putString("selfstock_sort", "").commit();
								maps.clear();
								mapsKup.clear();
								mapSorc.clear();
								mapsDrst.clear();
								// The adapter is notified directly here because setSorct is not
								// called on this path.
								adapter.notifyDataSetChanged();
								txtTip.setVisibility(View.VISIBLE);
								// 关掉实时更新
								handlers.removeCallbacks(runnable);
							} else if (!TextUtils.isEmpty(result.getStatusMessage())) {
								// Other failures are shown to the user only when the server
								// supplied a message.
								showDialog(result.getStatusMessage());
							}
						}
					}, false);
			networkTask.execute();
		}
	}

	/**
	 * Shows the copy that matches sort without advancing it, unlike onClick.
	 */
	private void setSorct() {
		switch (sort) {
		case 0:
			maps.clear();
			maps.addAll(mapsKup);
			adapter.notifyDataSetChanged();
			arrow.setImageResource(R.drawable.chart_zhangdie);
			break;
		case 1:
			maps.clear();
			maps.addAll(mapsDrst);
			adapter.notifyDataSetChanged();
			arrow.setImageResource(R.drawable.chart_zhangdieshengxu);
			break;
		case 2:
			maps.clear();
			maps.addAll(mapSorc);
			adapter.notifyDataSetChanged();
			arrow.setImageResource(R.drawable.chart_zhangdiejiangxu);
			break;
		default:
			break;
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment. The runnable runs there, so
	 * view updates from it are allowed.
	 */
	private Handler handlers = new Handler();
	/**
	 * Runs once per post and does not repost itself, so each load needs its own post.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Skips the load once the fragment is detached or has no context.
			if (getActivity() == null || mContext == null) {
				return;
			}
			if (NetworkHelper.isNetworkAvailable(mContext)) {
				loadData();
			} else {
				// Offline: only a toast is shown, and nothing retries until the runnable is posted
				// again.
				ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected); // 用户没有联网
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItem reads from maps, so the row matches what is currently shown in the chosen sort
		// mode.
		Map<String, Object> map = (Map<String, Object>) adapter.getItem(position);
		String nameData = map.get("stockName").toString();// 股票名称
		String storckNoData = map.get("stockNo").toString();// 股票代码

		// Opens the trade screen on page 0 with the stock and customer id, then finishes the host
		// so back does not return here.
		Intent intent = new Intent(mContext, SimulateBuySaleActivity.class);
		intent.putExtra("currentItem", 0);
		intent.putExtra("customerid", customerid);
		intent.putExtra("stockno", storckNoData);
		intent.putExtra("stockname", nameData);
		startActivity(intent); // 直接进入买入界面
		getActivity().finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 12006 is the request code used when the tip launches search. On a cancelled return the
		// list reloads.
		if (resultCode == Activity.RESULT_CANCELED && requestCode == 12006) {
			handlers.post(runnable);
		}
	}

	@Override
	public void onClick(View v) {
		// Any other registered click is the rise/fall header.
		if (v.getId() == R.id.chart_selfstocktip) {
			// 启动搜索界面
			Intent intent = new Intent(getActivity(), SearchStockActivity.class);
			startActivityForResult(intent, 12006);
		} else {
			// Cycles the mode and swaps in the matching copy and arrow image.
			switch (sort) {
			case 0:
				sort = 1;
				maps.clear();
				maps.addAll(mapsDrst);
				adapter.notifyDataSetChanged();
				arrow.setImageResource(R.drawable.chart_zhangdieshengxu);
				break;
			case 1:
				sort = 2;
				maps.clear();
				maps.addAll(mapSorc);
				adapter.notifyDataSetChanged();
				arrow.setImageResource(R.drawable.chart_zhangdiejiangxu);
				break;
			case 2:
				sort = 0;
				maps.clear();
				maps.addAll(mapsKup);
				adapter.notifyDataSetChanged();
				arrow.setImageResource(R.drawable.chart_zhangdie);
				break;
			default:
				break;
			}
		}

	}

}
