/*
 * Shows a two-part scrolling table of seven fixed market indices and refreshes their quotes from
 * the network. getData builds one map per row with placeholder values and keeps each map in
 * localDBMap under its code, and the same map objects back the adapter. While the activity is
 * resumed, a Timer posts rptRequest to the UI thread every 30 seconds, and the refresh button
 * calls it on demand. The rptNetManager callback writes formatted quotes into the row maps and
 * then notifies the adapter. onItemRender colours each row as it is drawn, and a row click opens
 * SituationActivity for that index.
 */
package com.galrirex.chart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.adapter.MyAdapter;
import com.galrirex.chart.adapter.TableViewAdapter;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.entity.ReportExpress;
import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.NetManagerListener;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.RptRObject;
import com.galrirex.chart.network.request.RptRequest;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.utils.Util;
import com.galrirex.chart.view.MyStockTableView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 行情中心列表页
 */
public class SituationListActivity extends BaseActivity implements TableViewAdapter.OnItemTableRenderListener, MyAdapter.OnItemRenderListener, AdapterView.OnItemClickListener {
	/** 刷新频率 */
	private long frequency = 30 * 1000;
	
	/**
	 * Placeholder shown in every numeric column until the first response; it must stay parseable
	 * as a number because onItemRender calls Float.parseFloat on right1.
	 */
	private static final String emptySign = "0.00";
	
	/** 行情代码对象列表 */
	private List<StkCode> stkCodeList;
	
	/** 表格视图 */
	private MyStockTableView mTableView;
	/** Adapter */
	private TableViewAdapter adapter;
	/** 行情数据Map，key为stkCode */
	private Map<String, Map<String, Object>> localDBMap;
	
	/** 刷新按钮 */
	private ImageView refresh;
	
	/** 定时器 */
	private Timer mTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_situationlist);
		registerMarketBroadcast();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
		
		// A fresh Timer is made on every resume because onPause cancels the old one, and a
		// cancelled Timer cannot be scheduled again. The first run has no delay, so quotes load as
		// soon as the screen shows, and then repeat every frequency milliseconds (30000).
		mTimer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// A TimerTask runs on the timer's background thread, so the request is posted to
				// the UI thread, where rptRequest touches the refresh view.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						rptRequest();
					}
				});			
			}
		};
		mTimer.schedule(task, 0, frequency);
	}
	
	@Override
	protected void onPause() {
		// Stops the periodic refresh while the screen is not visible and switches the refresh
		// animation off.
		if (mTimer != null) {
			mTimer.cancel();
		}
		
		changeRefreshAnimation(this, refresh, false);
		super.onPause();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		// The table is split into a left part and a right part, each with its own header and list,
		// plus two more views given by the last two ids.
		mTableView = (MyStockTableView)findViewById(R.id.chart_situationlist_main_layout);
		mTableView.init(R.layout.chart_situationlist_tableview, R.id.chart_situationlist_left_header,
					R.id.chart_situationlist_left_listview, R.id.chart_situationlist_right_header, 
					R.id.chart_situationlist_right_listview, R.id.chart_situationlist_hscovered_view,
					R.id.chart_situationlist_hscover_view);
		// getData also fills localDBMap, so the adapter rows and the lookup map hold the very same
		// map objects.
		adapter = new TableViewAdapter(this, getData());
		adapter.setOnItemRenderListener(this);
		mTableView.setLeftHeaderAndList(R.layout.chart_situationlist_left_header, R.layout.chart_situationlist_left_list_item);
		mTableView.setRightHeaderAndList(R.layout.chart_situationlist_right_header, R.layout.chart_situationlist_right_list_item);
		mTableView.setTableViewAdapter(adapter);
		mTableView.setItemClickListener(this);
		
		refresh = (ImageView) findViewById(R.id.chart_title_refresh);
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 刷新
				rptRequest();
			}
		});
		
		bindSearchEvent(findViewById(R.id.chart_title_search), 242);
		
		// The request list comes from StockUtil rather than from the table rows, in that map's
		// iteration order. It is filled in onCreate, before onResume first calls rptRequest, which
		// reads its size.
		Map<String, StkCode> map = StockUtil.getSituationMap();
		stkCodeList = new ArrayList<StkCode>();
		
		for (StkCode e : map.values()) {
			stkCodeList.add(e);
		}
	}

	/**
	 * 批量请求行情
	 */
	private void rptRequest() {
		// Starts the refresh animation; onError, or a non-empty reply handled in rptNetManager,
		// switches it off.
		changeRefreshAnimation(this, refresh, true);
		
		RptRequest rptRequest = new RptRequest();
		// Asks for one immediate report with push and stop both off, with count set to the size of
		// the list passed to submitRpt.
		rptRequest.setMinor(NetWorkConstants.STQ_REPORT);
		rptRequest.setPush((byte) 0);
		rptRequest.setStop((byte) 0);
		rptRequest.setImmediate((byte) 1);
		rptRequest.setCount(stkCodeList.size());

		// A new NetManager is made per request, each reporting to its own rptNetManager.
		NetManager nm = new NetManager(this, new rptNetManager());
		nm.submitRpt(rptRequest, stkCodeList, new RptRObject());
	}
	
	/** 获取初始数据 */
	private List<Map<String, Object>> getData() {
		// Each row map has id, stockName and right0 to right6. The right columns start at 0.00 and
		// are filled by onReturn with price, percent change, change, volume, high, low and
		// turnover.
		localDBMap = new HashMap<String, Map<String, Object>>();
		
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		
		Map<String, Object> map = new HashMap<String, Object>();					// 上证指数
		map.put("id", "SH000001");
		map.put("stockName", "上证指数");
		map.put("right0", emptySign);
		map.put("right1", emptySign);
		map.put("right2", emptySign);
		map.put("right3", emptySign);
		map.put("right4", emptySign);
		map.put("right5", emptySign);
		map.put("right6", emptySign);
		list.add(map);
		localDBMap.put(map.get("id").toString(), map);
		
		Map<String, Object> map1 = new HashMap<String, Object>();					// 深圳成指
		map1.put("id", "SZ399001");
		map1.put("stockName", "深证指数");
		map1.put("right0", emptySign);
		map1.put("right1", emptySign);
		map1.put("right2", emptySign);
		map1.put("right3", emptySign);
		map1.put("right4", emptySign);
		map1.put("right5", emptySign);
		map1.put("right6", emptySign);
		list.add(map1);
		localDBMap.put(map1.get("id").toString(), map1);
		
		Map<String, Object> map2 = new HashMap<String, Object>();					// 沪深300
		map2.put("id", "SH000300");
		map2.put("stockName", "沪深300");
		map2.put("right0", emptySign);
		map2.put("right1", emptySign);
		map2.put("right2", emptySign);
		map2.put("right3", emptySign);
		map2.put("right4", emptySign);
		map2.put("right5", emptySign);
		map2.put("right6", emptySign);
		list.add(map2);
		localDBMap.put(map2.get("id").toString(), map2);
		
		Map<String, Object> map3 = new HashMap<String, Object>();					// 中小板
		map3.put("id", "SZ399005");
		map3.put("stockName", "中小板指");
		map3.put("right0", emptySign);
		map3.put("right1", emptySign);
		map3.put("right2", emptySign);
		map3.put("right3", emptySign);
		map3.put("right4", emptySign);
		map3.put("right5", emptySign);
		map3.put("right6", emptySign);
		list.add(map3);
		localDBMap.put(map3.get("id").toString(), map3);
		
		Map<String, Object> map4 = new HashMap<String, Object>();					// 创业板
		map4.put("id", "SZ399006");
		map4.put("stockName", "创业板指");
		map4.put("right0", emptySign);
		map4.put("right1", emptySign);
		map4.put("right2", emptySign);
		map4.put("right3", emptySign);
		map4.put("right4", emptySign);
		map4.put("right5", emptySign);
		map4.put("right6", emptySign);
		list.add(map4);
		localDBMap.put(map4.get("id").toString(), map4);
		
		Map<String, Object> map5 = new HashMap<String, Object>();					// 上证50
		map5.put("id", "SH000016");
		map5.put("stockName", "上证50");
		map5.put("right0", emptySign);
		map5.put("right1", emptySign);
		map5.put("right2", emptySign);
		map5.put("right3", emptySign);
		map5.put("right4", emptySign);
		map5.put("right5", emptySign);
		map5.put("right6", emptySign);
		list.add(map5);
		localDBMap.put(map5.get("id").toString(), map5);
		
		Map<String, Object> map6 = new HashMap<String, Object>();					// 上证180
		map6.put("id", "SH000010");
		map6.put("stockName", "上证180");
		map6.put("right0", emptySign);
		map6.put("right1", emptySign);
		map6.put("right2", emptySign);
		map6.put("right3", emptySign);
		map6.put("right4", emptySign);
		map6.put("right5", emptySign);
		map6.put("right6", emptySign);
		list.add(map6);
		localDBMap.put(map6.get("id").toString(), map6);
		
		Map<String, Object> map7 = new HashMap<String, Object>();					// 深证综指
		map7.put("id", "SZ399106");
		map7.put("stockName", "深证综指");
		map7.put("right0", emptySign);
		map7.put("right1", emptySign);
		map7.put("right2", emptySign);
		map7.put("right3", emptySign);
		map7.put("right4", emptySign);
		map7.put("right5", emptySign);
		map7.put("right6", emptySign);
		list.add(map7);
		localDBMap.put(map7.get("id").toString(), map7);
		
		return list;
	}
	
	@Override
	public void onItemRender(View convertView, Map<String, Object> map, int position) {
		// right1 holds the percent change; the initial 0.00 parses to 0, so the row shows gray.
		String strValue = map.get("right1").toString();
		ViewGroup viewgroup = (ViewGroup)convertView;
		TextView right1TextView = (TextView)viewgroup.getChildAt(0);
		TextView right2TextView = (TextView)viewgroup.getChildAt(1);
		float value = Float.parseFloat(strValue);
		// Positive is red and negative is green, so 1.25 gives red and -0.40 gives green.
		if (value > 0) {
			right1TextView.setTextColor(ColorConst.RED);
		} else if (value < 0) {
			right1TextView.setTextColor(ColorConst.GREEN);
		} else {
			right1TextView.setTextColor(ColorConst.GRAY);
		}
		// The second child's text is rebuilt from the same percent value through
		// Util.dealPercentWithSign, which returns HTML.
		right2TextView.setText(Html.fromHtml(Util.dealPercentWithSign(value)));
		
		// The seventh column is set to a dash for SH000016, SH000010 and SZ399106, overriding the
		// turnover written for them.
		TextView right7TextView = (TextView)viewgroup.getChildAt(6);
		String stkCode = map.get("id").toString();
		if ("SH000016".equals(stkCode) || "SH000010".equals(stkCode) || "SZ399106".equals(stkCode)) {
			right7TextView.setText("-");
		}
	}
	
	/**
	 * Callback for rptRequest; it updates rows in place and leaves the table untouched when the
	 * reply is null or has no entries.
	 */
	private class rptNetManager implements NetManagerListener {
		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onError(ErrorInfo errorInfo) {
			changeRefreshAnimation(SituationListActivity.this, refresh, false);
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject != null) {
				RptRObject response = (RptRObject) robject;
				List<ReportExpress> list = response.getReportExpresses();
				if (list != null && list.size() != 0) {
					DecimalFormat m = new DecimalFormat("0.00");
					for (int n = 0; n < list.size(); n++) {
						ReportEntity e = list.get(n).getReportEntity();
						
						// Returned codes that are not among the seven table rows find no map and
						// are skipped.
						Map<String, Object> map = localDBMap.get(list.get(n).getStkCode());
						if (map != null) {
							map.put("right0", m.format(e.getNewPrice()));
							// Percent change against the last price: new 3100 and last 3000 give
							// (100 / 3000) * 100, formatted as 3.33, while right2 gets 100.00.
							map.put("right1", m.format((e.getNewPrice() - e.getLast()) / e.getLast() * 100));
							map.put("right2", m.format(e.getNewPrice() - e.getLast()));
							// 除上证指数和沪深300外，成交量由股换算为手
							if (!"SH000001".equals(list.get(n).getStkCode()) && !"SH000300".equals(list.get(n).getStkCode())) {
								// setVolume changes the entity itself, so right3 shows the divided
								// value, for example 250000 becomes 2500. SH000001 and SH000300
								// keep their raw volume, which the SH000300 turnover below uses.
								e.setVolume(e.getVolume() / 100);
							}
							map.put("right3", StockUtil.getAmountFormat(e.getVolume()));
							map.put("right4", m.format(e.getHigh()));
							map.put("right5", m.format(e.getLow()));
							if (!"SH000300".equals(list.get(n).getStkCode())) {
								// Other codes take the turnover rate from the response and get a
								// percent sign appended.
								map.put("right6", m.format(e.getTurnoverRate()) + "%");
							} else {
								// For SH000300 the turnover is computed as volume times 100 over a
								// fixed divisor, so a volume of 106706250 gives 1.00%.
								map.put("right6", m.format((e.getVolume()*100 / 10670625000f)) + "%");
							}
						}
					}
					
					// Because the maps are shared with the adapter, a single notify redraws every
					// row updated above.
					adapter.notifyDataSetChanged();
					changeRefreshAnimation(SituationListActivity.this, refresh, false);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// position indexes the adapter's data list, so the row map supplies the code and the name.
		Map<String, Object> map = adapter.getData().get(position);
		
		CodeName codeName = new CodeName();
		codeName.setCode(map.get("id").toString());
		codeName.setName(map.get("stockName").toString());
		// The code is handed over through SituationActivity's static setter rather than the
		// intent, so it is set before startActivity.
		SituationActivity.setCodeName(codeName);	
		
		Intent intent = new Intent(this, SituationActivity.class);
		startActivity(intent);
	}
}
