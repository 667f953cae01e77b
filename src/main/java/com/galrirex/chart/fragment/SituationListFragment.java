/*
 * Shows a two-pane table of five fixed market indexes and refreshes their quotes by polling a
 * report request every 30 seconds while the fragment is resumed. getData builds the row maps shown
 * by the adapter and also indexes those same map objects by id in localDBMap, so the network
 * callback can update rows in place and then redraw with notifyDataSetChanged. onCreateView runs
 * initView, which must happen before onResume starts the timer, because rptRequest reads
 * stkCodeList. onItemRender colours each row from its percent-change value, and a row click hands
 * the row's code and name to SituationActivity before starting it.
 */
package com.galrirex.chart.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.galrirex.chart.ui.SituationActivity;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;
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
 * Acts as its own row-render listener for the table adapter and as the click listener for the
 * table rows.
 */
public class SituationListFragment extends Fragment implements
		TableViewAdapter.OnItemTableRenderListener, MyAdapter.OnItemRenderListener,
		AdapterView.OnItemClickListener {

	private TableViewAdapter adapter;
	/**
	 * Keyed by row id such as "SH000001"; each value is the same map instance held in the
	 * adapter's list, so writes here appear in the table after the next notify.
	 */
	private Map<String, Map<String, Object>> localDBMap;
	private Timer mTimer;
	private MyStockTableView mTableView;
	private List<StkCode> stkCodeList;
	/**
	 * Placeholder for every numeric column until the first reply arrives; it parses to 0 in
	 * onItemRender, so right1 starts out grey.
	 */
	private static final String emptySign = "0.00";
	/**
	 * Polling period in milliseconds: 30 * 1000 = 30000, so one request every 30 seconds.
	 */
	private long frequency = 30 * 1000l;

	public SituationListFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chart_situationlist, null);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new Timer is created on each resume because a java.util.Timer cannot schedule tasks
		// again after onPause cancels it.
		mTimer = new Timer();

		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// The task runs on the timer's background thread, so the request is posted to the
				// UI thread.
				getActivity().runOnUiThread(new Runnable() {
					public void run() {

						rptRequest();
					}
				});
			}
		};
		// Delay 0 sends the first request as soon as the fragment resumes, then one request every
		// frequency ms.
		mTimer.schedule(task, 0, frequency);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mTimer != null) {
			// Stops polling while paused; nothing is sent until onResume schedules a new timer.
			mTimer.cancel();
		}
	}

	private void initView(View convertView) {
		mTableView = (MyStockTableView) convertView
				.findViewById(R.id.chart_situationlist_main_layout);
		mTableView.init(R.layout.chart_situationlist_tableview,
				R.id.chart_situationlist_left_header,
				R.id.chart_situationlist_left_listview,
				R.id.chart_situationlist_right_header,
				R.id.chart_situationlist_right_listview,
				R.id.chart_situationlist_hscovered_view,
				R.id.chart_situationlist_hscover_view);

		// getData also fills localDBMap here, so the lookup table exists before any reply can
		// arrive.
		adapter = new TableViewAdapter(getActivity(), getData());
		adapter.setOnItemRenderListener(this);
		mTableView.setLeftHeaderAndList(
				R.layout.chart_situationlist_left_header,
				R.layout.chart_situationlist_left_list_item);
		mTableView.setRightHeaderAndList(
				R.layout.chart_situationlist_right_header,
				R.layout.chart_situationlist_right_list_item);
		mTableView.setTableViewAdapter(adapter);
		mTableView.setItemClickListener(this);

		// The order of the requested codes is whatever values() yields; replies are matched to
		// rows by code through localDBMap, not by position.
		Map<String, StkCode> map = StockUtil.getSituationMap();
		stkCodeList = new ArrayList<StkCode>();
		for (StkCode e : map.values()) {
			stkCodeList.add(e);
		}
	}

	/**
	 * Builds one immediate, non-push request covering every code in stkCodeList, with the count
	 * kept equal to the list size.
	 */
	private void rptRequest() {
		RptRequest rptRequest = new RptRequest();
		rptRequest.setMinor(NetWorkConstants.STQ_REPORT);// 固定值
		rptRequest.setPush((byte) 0);
		rptRequest.setStop((byte) 0);
		rptRequest.setImmediate((byte) 1);// 实时获取
		rptRequest.setCount(stkCodeList.size());

		// The reply is delivered to rptNetManager.onReturn, which writes into the shared row maps.
		NetManager nm = new NetManager(getActivity(), new rptNetManager());
		nm.submitRpt(rptRequest, stkCodeList, new RptRObject());
	}

	/**
	 * Builds five rows, each holding id, stockName and right0 to right6, with all numeric columns
	 * set to the placeholder.
	 */
	private List<Map<String, Object>> getData() {

		localDBMap = new HashMap<String, Map<String, Object>>();
		Map<String, Object> map;
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// sh000001
		map = new HashMap<String, Object>();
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

		// sz399001
		map = new HashMap<String, Object>();
		map.put("id", "SZ399001");
		map.put("stockName", "深证指数");
		map.put("right0", emptySign);
		map.put("right1", emptySign);
		map.put("right2", emptySign);
		map.put("right3", emptySign);
		map.put("right4", emptySign);
		map.put("right5", emptySign);
		map.put("right6", emptySign);
		list.add(map);
		localDBMap.put(map.get("id").toString(), map);

		// sh000300
		map = new HashMap<String, Object>();
		map.put("id", "SH000300");
		map.put("stockName", "沪深300");
		map.put("right0", emptySign);
		map.put("right1", emptySign);
		map.put("right2", emptySign);
		map.put("right3", emptySign);
		map.put("right4", emptySign);
		map.put("right5", emptySign);
		map.put("right6", emptySign);
		list.add(map);
		localDBMap.put(map.get("id").toString(), map);

		// sz399005
		map = new HashMap<String, Object>();
		map.put("id", "SZ399005");
		map.put("stockName", "中小板指");
		map.put("right0", emptySign);
		map.put("right1", emptySign);
		map.put("right2", emptySign);
		map.put("right3", emptySign);
		map.put("right4", emptySign);
		map.put("right5", emptySign);
		map.put("right6", emptySign);
		list.add(map);
		localDBMap.put(map.get("id").toString(), map);

		// sz399006
		map = new HashMap<String, Object>();
		map.put("id", "SZ399006");
		map.put("stockName", "创业板指");
		map.put("right0", emptySign);
		map.put("right1", emptySign);
		map.put("right2", emptySign);
		map.put("right3", emptySign);
		map.put("right4", emptySign);
		map.put("right5", emptySign);
		map.put("right6", emptySign);
		list.add(map);
		localDBMap.put(map.get("id").toString(), map);
		return list;
	}

	/**
	 * Reads right1, the percent change, to colour the row; convertView is cast to a ViewGroup
	 * whose first two children must be TextViews.
	 */
	@Override
	public void onItemRender(View convertView, Map<String, Object> map,
			int position) {
		// 找到需要根据其他列的索引值决定颜色的列
		String strValue = map.get("right1").toString();

		ViewGroup viewgroup = (ViewGroup) convertView;

		TextView right1TextView = (TextView) viewgroup.getChildAt(0);
		TextView right2TextView = (TextView) viewgroup.getChildAt(1);

		// Worked values: "0.00" gives 0 and grey, "1.25" gives red, "-0.40" gives green.
		float value = Float.parseFloat(strValue);
		if (value > 0f) {
			right1TextView.setTextColor(ColorConst.RED);
		} else if (value < 0) {
			right1TextView.setTextColor(ColorConst.GREEN);
		} else {
			right1TextView.setTextColor(ColorConst.GRAY);
		}
		// The second child's text is set from the right1 value, formatted by
		// Util.dealPercentWithSign and rendered as HTML.
		right2TextView.setText(Html.fromHtml(Util.dealPercentWithSign(value)));
		// Converts 14 dp to pixels, so the size is the same across screen densities.
		right2TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(14));

	}

	private class rptNetManager implements NetManagerListener {

		@Override
		public void onError(ErrorInfo errorInfo) {
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject == null) {
				return;
			}
			// The request was submitted with a RptRObject, so the reply is cast back to that type.
			RptRObject r = (RptRObject) robject;
			List<ReportExpress> reportExpresses = r.getReportExpresses();
			if (reportExpresses == null || reportExpresses.size() == 0)
				return;

			Map<String, Object> m = null;

			DecimalFormat formater = new DecimalFormat("0.00");
			for (int i = 0; i < reportExpresses.size(); i++) {
				ReportEntity report = reportExpresses.get(i).getReportEntity();
				// Rows are looked up by stock code; a code that has no row in localDBMap is
				// skipped.
				m = localDBMap.get(reportExpresses.get(i).getStkCode());
				if (m != null) {
					m.put("right0", formater.format(report.getNewPrice()));
					// Percent change is (new - last) / last * 100; for example, new 10.50 and last
					// 10.00 give "5.00", and right2 gets "0.50".
					m.put(
							"right1",
							formater.format((report.getNewPrice() - report
									.getLast()) / report.getLast() * 100));
					m.put("right2",
							formater.format(report.getNewPrice()
									- report.getLast()));
					// Volume is formatted by StockUtil.getAmountFormat instead of the two-decimal
					// pattern.
					m.put("right3",
							StockUtil.getAmountFormat(report.getVolume()));
					m.put("right4", formater.format(report.getHigh()));
					m.put("right5", formater.format(report.getLow()));
					// Turnover is rounded to two decimals and gets a percent sign; for example,
					// 3.456 becomes "3.46%".
					m.put("right6",
							formater.format(report.getTurnoverRate()) + "%");
				}
			}

			// One redraw after every row has been updated, not one per row.
			adapter.notifyDataSetChanged();
		}

		@Override
		public boolean onPre() {
			return false;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The click position indexes the adapter's row list, which supplies the row's id and
		// display name.
		Map<String, Object> m = adapter.getData().get(position);
		CodeName codeName = new CodeName();
		codeName.setCode(m.get("id").toString());
		codeName.setName(m.get("stockName").toString());
		// SituationActivity receives the code through this static setter, so it must be set before
		// the activity starts.
		SituationActivity.setCodeName(codeName);
		Intent intent = new Intent(getActivity(), SituationActivity.class);
		startActivity(intent);
	}

}
