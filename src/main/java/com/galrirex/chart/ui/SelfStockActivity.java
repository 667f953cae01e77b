/*
 * Shows the user's self-selected stock list, fetched from the server on every resume or refresh
 * tap. From it the user can cycle the rise/fall sort, open a stock's chart, open the editing
 * screen or search. loadData rebuilds four lists from one response: maps is what the adapter
 * displays, mapsKup keeps the saved order, and mapsDrst and mapSorc hold the same rows sorted by
 * ComparatorRise(1) and ComparatorRise(0). setSorct and onClick only copy one of those three lists
 * into maps and notify the adapter. The display order is stored in the "user" preferences as a
 * comma-separated list of stock numbers.
 */
package com.galrirex.chart.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.adapter.MyAdapter;
import com.galrirex.chart.db.MyDBHelper;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponderExt;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.data.SelfStockListRequest;
import com.galrirex.chart.httptask.data.SelfStockListResponse;
import com.galrirex.chart.httptask.domain.StockInfo;
import com.galrirex.chart.utils.ComparatorRise;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自选股票界面
 */
public class SelfStockActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	@SuppressWarnings("unused")
	private static final String TAG = SelfStockActivity.class.getSimpleName();

	// 定义控件对象
	private MyAdapter adapter;
	private ListView listSelfstock;
	/**自选股列表为空显示文字***/
	private TextView txtTip;
	private TextView txtEdit;
	private ImageView arrow, refresh;
	/**排序变量**/
	private int sort = 0;
	private ComparatorRise comparatorRise;
	/**
	 * Backing list passed to MyAdapter; it is cleared and refilled in place rather than
	 * reassigned, since this instance is the one the adapter was built with.
	 */
	private List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
	/**
	 * Rows in saved order, shown in sort state 0 and passed to the settings screen.
	 */
	private List<Map<String, Object>> mapsKup = new ArrayList<Map<String, Object>>();
	/**
	 * Rows sorted with ComparatorRise(0), shown in sort state 2.
	 */
	private List<Map<String, Object>> mapSorc = new ArrayList<Map<String, Object>>();
	/**
	 * Rows sorted with ComparatorRise(1), shown in sort state 1.
	 */
	private List<Map<String, Object>> mapsDrst = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_selfstock);
		// 注册到本页面需要监听的广播
		registerMarketBroadcast();
		// 设置状态栏颜色
		setStatusColor(statusColor);

		initView();
	}

	/**
	 * 适配器设置
	 */
	private void setAdapter() {
		// Rows are bound by hand in the render callback, which is why the from/to arrays are
		// empty. An empty name, number or price falls back to a placeholder. The change column is
		// red for a positive ratio, green for a negative one, and gray "+0.00%" for zero or a
		// missing value. A row flagged hasalert shows a gray "停牌" label instead.
		adapter= new MyAdapter(this, maps, R.layout.self_stock_item_layout, new String[] {}, new int[] {}, new MyAdapter.OnItemRenderListener(){

			@Override
			public void onItemRender(View convertView,
					Map<String, Object> map,
					int position) {
				TextView name = (TextView) convertView.findViewById(R.id.sNameView);
				TextView number = (TextView) convertView
						.findViewById(R.id.sNoView);
				ImageView icos = (ImageView)convertView.findViewById(R.id.sIView);
				TextView incumbent = (TextView) convertView
						.findViewById(R.id.sPView);
				TextView price = (TextView) convertView
						.findViewById(R.id.typeView2);

				convertView.findViewById(R.id.spLine).setVisibility(View.INVISIBLE);
				String nameData = map.get("stockName").toString();
				String storckNoData = map.get("stockNo").toString();
				String rightData0 = map.get("right0").toString();
				String strValue = map.get("right2").toString();
				// loadData stores these flags as the strings "true"/"false", so they are parsed
				// back here; a missing key yields false.
				boolean issidecar = Boolean.valueOf((String)map.get("hasalert"));
				boolean isinstockpool = Boolean.valueOf((String)map.get("isinstockpool"));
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
				if(issidecar){
					price.setBackgroundColor(getResources().getColor(R.color.bg_color_lightgray));
					price.setTextColor(getResources().getColor(android.R.color.black));
					price.setText("停牌");
				}else if (!TextUtils.isEmpty(strValue)) {
					// right2 holds the server's change ratio; for example 1.5 takes the red branch
					// and is formatted by Util.dealPercentWithoutFont2.
					double ratio = Double.parseDouble(strValue);
					if (ratio > 0) {
						price.setBackgroundColor(getResources()
								.getColor(R.color.bg_color_red));
						price.setTextColor(getResources().getColor(
								android.R.color.white));
						price.setText(Util.dealPercentWithoutFont2(ratio));
					}
					if (ratio < 0) {
						price.setBackgroundColor(getResources()
								.getColor(R.color.bg_color_green));
						price.setTextColor(getResources().getColor(
								android.R.color.white));
						price.setText(Util.dealPercentWithoutFont2(ratio));
					}
					if (ratio == 0) {
						price.setBackgroundColor(getResources()
								.getColor(R.color.bg_color_lightgray));
						price.setTextColor(getResources().getColor(
								android.R.color.black));
						price.setText("+0.00%");
					}
				} else {
					price.setBackgroundColor(getResources().getColor(
							R.color.bg_color_lightgray));
					price.setTextColor(getResources().getColor(
							android.R.color.black));
					price.setText("+0.00%");
				}
				if(isinstockpool){
					icos.setVisibility(View.VISIBLE);
				}else{
					icos.setVisibility(View.INVISIBLE);
				}
			}});
	}

	/**
	 * 自选属性配置
	 */
	private void initView() {
		listSelfstock = (ListView) findViewById(R.id.list_selfstock_main_layout);
		arrow = (ImageView) findViewById(R.id.imag_rise_fall);
		// 涨跌幅线性布局
		findViewById(R.id.linear_rise_fall).setOnClickListener(this);
		// The adapter is built before it is attached to the list, and before any load can call
		// notifyDataSetChanged on it.
		setAdapter();

		listSelfstock.setAdapter(adapter);

		// 列表条目点击处理
		listSelfstock.setOnItemClickListener(this);

		refresh = (ImageView) findViewById(R.id.chart_title_refresh);
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadData();
			}
		});

		txtEdit = (TextView) findViewById(R.id.chart_title_edit);
		txtEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SelfStockActivity.this,
						SelfStockSettingActivity.class);
				// Passes mapsKup, the rows in saved order, whatever sort is currently shown; the
				// cast lets putExtra take it as a Serializable ArrayList.
				intent.putExtra("entity", (ArrayList) mapsKup);
				startActivity(intent);
			}
		});

		txtTip = (TextView) findViewById(R.id.chart_selfstocktip);
		// The empty-list tip stays hidden until a response shows the list is empty; it also opens
		// search.
		txtTip.setVisibility(View.GONE);

		bindSearchEvent(findViewById(R.id.chart_title_search), 242);
		bindSearchEvent(txtTip, 242);
	}

	@Override
	protected void onResume() {
		// Reloads on every resume, so changes made on the settings or alert screens show up on
		// return.
		super.onResume();
		// 刷新数据
		loadData();
	}

	@Override
	protected void onPause() {
		// Stops the spinning refresh icon so it does not keep running after the screen is left
		// during a request.
		changeRefreshAnimation(SelfStockActivity.this, refresh, false);
		super.onPause();
	}

	/**
	 * Starts the refresh animation and requests the list with the current access token. The
	 * callback rebuilds all lists, saves the order back and reapplies the current sort through
	 * setSorct.
	 */
	private void loadData() {
		changeRefreshAnimation(SelfStockActivity.this, refresh, true);
		SelfStockListRequest request = new SelfStockListRequest();
		request.setAccess_token(userService.getAccessToken());
		new NetworkTask(this, request, new SelfStockListResponse(), new NetworkTaskResponderExt() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute(Response result) {
				SharedPreferences sharePreference = getSharedPreferences("user",
						0);
				if (result.isSucc()) {
					List<StockInfo> list = ((SelfStockListResponse) result).getStockInfos();
					if(list == null)
						return;
					txtTip.setVisibility(list.size() == 0 ? View.VISIBLE: View.GONE);
					// All four lists are cleared together so none keeps rows from an earlier load.
					maps.clear();
					mapsKup.clear();
					mapSorc.clear();
					mapsDrst.clear();

					List<StockInfo> tmpList = list;// 默认是服务器数据顺序

					String strSort = sharePreference.getString("selfstock_sort", "");
					// With a saved order, stocks named in it come first in that order and the rest
					// follow in server order. For example, saved "600000,000001" with server order
					// 000002, 000001, 600000 gives 600000, 000001, 000002.
					if(!"".equals(strSort)){//针对本地做了调整的
						tmpList = new ArrayList<StockInfo>();
						List<StockInfo> tmpLeftList = new ArrayList<StockInfo>();
						for(StockInfo e : list){
							// Wrapping both sides in commas matches whole numbers only, so 00001
							// is not found inside 000010.
							if(!("," + strSort + ",").contains("," + e.getStockno() + ",")){
								tmpLeftList.add(e);
							}
						}
						String[] strSortArr = strSort.split(",");
						for(String e : strSortArr){
							for(StockInfo eIn : list){
								if(e.equals(eIn.getStockno())){
									tmpList.add(eIn);
								}
							}
						}
						tmpList.addAll(tmpLeftList);
					}

					// The order actually shown is written back, so new stocks join the saved list
					// and removed ones drop out of it.
					StringBuilder sbCurSort = new StringBuilder();
					for (StockInfo e : tmpList) {
						sbCurSort.append(e.getStockno()+",");
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("id", e.getId());
						map.put("stockName", e.getStockname());
						map.put("stockNo", e.getStockno());
						map.put("right0", e.getCurrentprice());
						map.put("right1", e.getPricechange());
						map.put("right2", e.getPricechangeratio());
						map.put("right3", e.getTurnoverrate());
						map.put("right4", StockUtil.getAmountFormat(e.getVol()));
						map.put("right5", StockUtil.getAmountFormat(e.getAmount()));
						map.put("right6", Util.dealPercentWithoutFont3(e.getUpdownrario()));
						map.put("right7", e.getVolrelativeratio());
						map.put("right8", e.getPre());

						// Two-decimal strings: a ratio of 1.234 becomes "1.23%" and a price of 9.8
						// becomes "9.80"; Double.valueOf throws on non-numeric text.
						map.put("profitPrecent", String.format("%.2f%%", Double.valueOf(e.getPricechangeratio())));
						map.put("price", String.format("%.2f", Double.valueOf(e.getCurrentprice())));
						map.put("hasalert", String.valueOf(e.isHasalert()));
						map.put("isinstockpool", String.valueOf(e.isIsinstockpool()));
						maps.add(map);
					}
					// Drops the trailing comma. An empty list saves an empty string, which the
					// next load treats as having no saved order.
					if(sbCurSort.length() > 0){
						sbCurSort.deleteCharAt(sbCurSort.length()-1);
					}
					sharePreference.edit().putString("selfstock_sort", sbCurSort.toString()).commit();

					mapsKup.addAll(maps);
					mapSorc.addAll(maps);
					mapsDrst.addAll(maps);
					// Each sorted copy starts from the saved order, and Collections.sort is
					// stable, so rows the comparator ranks equal keep that order.
					comparatorRise = new ComparatorRise(0);
					Collections.sort(mapSorc, comparatorRise);
					comparatorRise = new ComparatorRise(1);
					Collections.sort(mapsDrst, comparatorRise);
				} else if(result.getStatus().endsWith("002")){
					sharePreference.edit().putString("selfstock_sort", "").commit();
					maps.clear();
					mapsKup.clear();
					mapSorc.clear();
					mapsDrst.clear();
					txtTip.setVisibility(View.VISIBLE);
				}
				// 刷新数据
				setSorct();
				changeRefreshAnimation(SelfStockActivity.this, refresh, false);
			}

			@Override
			public Response onMyPrePost(Response rsp) {
				return null;
			}
		}).execute();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Indexes maps, which holds rows in the order currently shown, by the row id. The CodeName
		// is handed over through SituationActivity's static setter before that activity starts.
		String stockno = maps.get((int)id).get("stockNo").toString();
		CodeName codeName = MyDBHelper.getInstance().getCodeNameByStockno(stockno);
		SituationActivity.setCodeName(codeName);
		Intent intent = new Intent(SelfStockActivity.this,
				SituationActivity.class);
		startActivity(intent);
	}

	/**
	 * Redisplays the list for the current sort without changing the sort: 0 shows saved order, 1
	 * shows mapsDrst, 2 shows mapSorc. Any other value leaves maps alone.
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
			arrow.setImageResource(R.drawable.chart_zhangdiejiangxu);
			break;
		case 2:
			maps.clear();
			maps.addAll(mapSorc);
			adapter.notifyDataSetChanged();
			arrow.setImageResource(R.drawable.chart_zhangdieshengxu);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each click advances sort 0→1→2→0 and shows the matching list, the same mapping setSorct
		// uses.
		switch (sort) {
		case 0:

			sort = 1;
			maps.clear();
			maps.addAll(mapsDrst);
			adapter.notifyDataSetChanged();
			arrow.setImageResource(R.drawable.chart_zhangdiejiangxu);
			break;
		case 1:

			sort = 2;
			maps.clear();
			maps.addAll(mapSorc);
			adapter.notifyDataSetChanged();
			arrow.setImageResource(R.drawable.chart_zhangdieshengxu);
			break;
		case 2:

			sort = 0;
			maps.clear();
			maps.addAll(mapsKup);
			adapter.notifyDataSetChanged();
			arrow.setImageResource(R.drawable.chart_zhangdie);
			break;
		}
	}

}
