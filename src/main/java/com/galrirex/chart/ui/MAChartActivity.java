/*
 * Shows an intraday minute chart and live quote for the stock code held by SituationActivity, plus
 * controls for adding or removing it from the user's self-selected stock list. A one-off
 * minute-history request fills the charts. A pushed report subscription then either extends the
 * last minute bar or opens a new one, and falls back to reloading history when no bars exist yet.
 * The parent tab activity supplies the refresh icon and a change-listener list, and this class
 * joins that list in initView and leaves it in onDestroy. Self-stock calls go through NetworkTask
 * and update the status label, popup and stored sort order.
 */
package com.galrirex.chart.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.data.MAFactory;
import com.galrirex.chart.data.ReceiveFactory;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.entity.MinuteEntity;
import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.entity.ReportExpress;
import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponderExt;
import com.galrirex.chart.httptask.data.AddSelfStockRequest;
import com.galrirex.chart.httptask.data.AddSelfStockResponse;
import com.galrirex.chart.httptask.data.DeleteSelfStockRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.data.SelfStockListRequest;
import com.galrirex.chart.httptask.data.SelfStockListResponse;
import com.galrirex.chart.httptask.domain.StockInfo;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.NetManagerListener;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.MinuteRObject;
import com.galrirex.chart.network.prot.RptRObject;
import com.galrirex.chart.network.request.HisRequest;
import com.galrirex.chart.network.request.RptRequest;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.utils.MinuteEntityComparator;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.view.IReceiveBean;
import com.galrirex.chart.view.IStockChange;
import com.galrirex.chart.view.machart.MACenterChart;
import com.galrirex.chart.view.machart.MADisplayChart;
import com.galrirex.chart.view.machart.MAHeaderChart;
import com.galrirex.chart.view.machart.MARightChart;
import com.galrirex.chart.view.machart.MAVOLChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Broadcasts arrive through IReceiveBean, code switches through IStockChange, and popup button
 * clicks through the View.OnClickListener onClick.
 */
public class MAChartActivity extends BaseActivity implements IReceiveBean,
		IStockChange, View.OnClickListener {
	private MADisplayChart mMADisplay;
	private MAVOLChart mMAVOL;
	private MARightChart mMARight;
	private MACenterChart mMACenter;
	private MAHeaderChart mMAHeader;
	/**
	 * Latest report for the current code; the report handler replaces it only when the report's
	 * code matches.
	 */
	private ReportEntity mReportEntity;			// 报盘数据
	/**
	 * Report received for the code "BI520666"; only its inCount is used, copied into mReportEntity
	 * while the current code is "SH000300".
	 */
	private ReportEntity mHuShen300Entity;
	private ImageView mRefresh;

	private TextView txtSelfStockStatus;
	private Drawable drawableAdd;
	private Drawable drawableDelete;

	/**
	 * Set when loadSelfStock finds the current code in the list or when an add succeeds;
	 * submitDeleteSelfStock sends it as the id to delete.
	 */
	private int selfstockId;	// 当前查看股票的自选股id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initChart, because initChart configures the chart views that
		// initView looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_machart);
		initView();
		initChart();
		loadSelfStock();
		rptRequest(true);
		ReceiveFactory.getInstance().getData().add(this);
	}

	@Override
	protected void onDestroy() {
		// Undoes the two registrations made in onCreate and initView, so no broadcast or code
		// change reaches a destroyed activity.
		ReceiveFactory.getInstance().getData().remove(this);
		((BaseTitleBarTabActivity) getParent()).changeListener
				.remove(MAChartActivity.this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mRefresh.clearAnimation();
		// Requests history before subscribing to reports; if a report still arrives while the
		// display has no bars, its handler calls rptMinuteData again.
		rptMinuteData();
		if ("SH000300".equals(SituationActivity.getCodeName().getCode()))
			rptRequestHuShen300(true);
		rptRequest(true);
		mRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("SH000300".equals(SituationActivity.getCodeName().getCode()))
					rptRequestHuShen300(true);
				rptRequest(true);
			}
		});

		// The self-stock area is shown only for stock type 1 and hidden for every other type.
		if (SituationActivity.getStockType() == 1) {
			findViewById(R.id.chart_ry_selfstock).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.chart_ry_selfstock).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		// Sending false asks the server to stop both report feeds while the screen is not in
		// front.
		rptRequest(false);
		rptRequestHuShen300(false);
		super.onPause();
	}

	private PopupWindow popupWindow;    // 操作浮窗

	private void initView() {
		mMAHeader = (MAHeaderChart) findViewById(R.id.chart_maheader);
		mMADisplay = (MADisplayChart) findViewById(R.id.chart_madisplay);
		mMACenter = (MACenterChart) findViewById(R.id.chart_macenter);
		mMARight = (MARightChart) findViewById(R.id.chart_maright);
		mMAVOL = (MAVOLChart) findViewById(R.id.chart_maindicator);
		mReportEntity = new ReportEntity();
		// The parent's titleRefresh view is shared; this class starts and stops its animation
		// around each request and also uses it as the lock object in MinuteNetManager.
		mRefresh = ((BaseTitleBarTabActivity) getParent()).titleRefresh;
		((BaseTitleBarTabActivity) getParent()).changeListener
				.add(MAChartActivity.this);

		final View vChartRYSelfstock = findViewById(R.id.chart_ry_selfstock);
		ViewTreeObserver vto = vChartRYSelfstock.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first, so the popup is built once, after layout,
				// when the button's width and height are no longer zero.
				vChartRYSelfstock.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int h = vChartRYSelfstock.getHeight();
				int w = vChartRYSelfstock.getWidth();

				// 创建操作浮窗，高度为自选按钮的四倍
				if (popupWindow == null) {
					View contentView = getLayoutInflater().inflate(R.layout.chart_machart_popupwindow, null);
					// The popup takes the button's width; for example, a 50 px high button gives a
					// 200 px high popup.
					popupWindow = new PopupWindow(contentView, w, h * 4);
					popupWindow.setFocusable(true);
					popupWindow.setOutsideTouchable(true);
					// A background drawable is set together with outside-touchable so that
					// touching outside the popup dismisses it.
					popupWindow.setBackgroundDrawable(new BitmapDrawable());

					popupWindow.getContentView().findViewById(R.id.chart_pp_cancel).setOnClickListener(MAChartActivity.this);
					popupWindow.getContentView().findViewById(R.id.chart_pp_buy).setOnClickListener(MAChartActivity.this);
					popupWindow.getContentView().findViewById(R.id.chart_pp_sale).setOnClickListener(MAChartActivity.this);
					popupWindow.getContentView().findViewById(R.id.chart_pp_delete).setOnClickListener(MAChartActivity.this);
				}
			}
		});

		txtSelfStockStatus = (TextView) findViewById(R.id.chart_txt_selfstock_status);
		drawableAdd = getResources().getDrawable(R.drawable.chart_addstock);
		drawableAdd.setBounds(0, 0, drawableAdd.getMinimumWidth(), drawableAdd.getMinimumHeight());
		drawableDelete = getResources().getDrawable(R.drawable.chart_deletestock);
		drawableDelete.setBounds(0, 0, drawableDelete.getMinimumWidth(), drawableDelete.getMinimumHeight());

		// The label text picks the action: the add label submits an add, while any other text
		// opens the operations popup at the button's top-left screen position.
		findViewById(R.id.chart_ry_selfstock).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strStatus = txtSelfStockStatus.getText().toString();
				if ("加入自选".equals(strStatus)) {
					submitAddSelfStock();
				} else {
					if (popupWindow != null) {
						int[] location = new int[2];
						v.getLocationOnScreen(location);
						popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]);
					}
				}
			}
		});
	}

	private void initChart() {
		mMADisplay.setBorderColor(Color.BLACK);
		mMADisplay.setDashEffect(new DashPathEffect(new float[]{4, 3, 4, 3}, 1));
		mMADisplay.setMaxPointNum(240);
		mMADisplay.setYAxisTitleCount(5);
		mMADisplay.setXAxisTitleCount(3);
		// Display and volume charts each Add the other, and the volume chart also links the center
		// and header charts, so each receives the other's updates.
		mMADisplay.Add(mMAVOL);
		// Both charts start with empty Vectors so getData() is never null before the first history
		// response.
		mMADisplay.setData(new Vector<MinuteEntity>());
		mMADisplay.setReportEntity(new ReportEntity());
		mMAVOL.setBorderColor(Color.BLACK);
		mMAVOL.setDashEffect(new DashPathEffect(new float[]{4, 3, 4, 3}, 1));
		mMAVOL.setLatitudeColor(Color.GRAY); // 表格线条颜色
		mMAVOL.setLongitudeColor(Color.GRAY);// 表格线条颜色
		mMAVOL.setAxisMarginBottom(DensityUtil.dip2px(23));// 设置底边距
		mMAVOL.setMaxPointNum(240);
		mMAVOL.setYAxisTitleCount(3);// Y轴文字数目
		mMAVOL.setXAxisTitleCount(3);// X轴文字数目
		mMAVOL.setDisplayAxisYTitle(true);
		mMAVOL.setDisplayCrossYOnTouch(true);
		mMAVOL.setReportEntity(new ReportEntity());
		mMAVOL.Add(mMADisplay);
		mMAVOL.Add(mMACenter);
		mMAVOL.Add(mMAHeader);
		mMAVOL.setData(new Vector<MinuteEntity>());
	}

	// 分时图实时数据
	private void rptRequest(boolean flag) {
		// true sets the push and immediate flags and clears stop; false does the reverse. Each
		// call builds a new NetManager whose rptNetManager listener handles the reply.
		changeRefreshAnimation(this, mRefresh, true);
		List<StkCode> stkCodeList = new Vector<StkCode>();
		StkCode stkcode = new StkCode();
		stkCodeList.add(stkcode);
		stkcode.setCode(SituationActivity.getCodeName().getCode());
		RptRequest rptRequest = new RptRequest();
		rptRequest.setMinor(NetWorkConstants.STQ_REPORT);
		if (flag) {
			rptRequest.setPush((byte) 1);
			rptRequest.setStop((byte) 0);
			rptRequest.setImmediate((byte) 1);
		} else {
			rptRequest.setPush((byte) 0);
			rptRequest.setStop((byte) 1);
			rptRequest.setImmediate((byte) 0);
		}
		rptRequest.setCount(1);
		NetManager nm = new NetManager(this, new rptNetManager());
		nm.submitRpt(rptRequest, stkCodeList, new RptRObject());
	}

	// 分时图 -- 一次性获取当日分时线数据
	private void rptMinuteData() {
		// An all-zero data version, datetime and count are sent here for the one-off history
		// request.
		changeRefreshAnimation(this, mRefresh, true);
		DataVersionInfo dataVersionInfo = new DataVersionInfo();
		dataVersionInfo.setDataVersion(0);
		dataVersionInfo.setDataSize(0);
		dataVersionInfo.setDataLastTime((long) 0);
		HisRequest hisRequest = new HisRequest();
		hisRequest.setMinor(NetWorkConstants.STQ_MINUTE);
		hisRequest.setStkcode(SituationActivity.getCodeName().getCode());
		hisRequest.setDatetime(0);
		hisRequest.setCount(0);
		hisRequest.setDataVersionInfo(dataVersionInfo);
		NetManager nm = new NetManager(this, new MinuteNetManager());
		nm.submitMinute(hisRequest, new MinuteRObject());
	}

	/**
	 * A broadcast clears the current bars and reloads history, the report feed and the self-stock
	 * status for whatever code is current.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		mMADisplay.getData().clear();
		rptMinuteData();
		rptRequest(true);
		loadSelfStock();
	}

	private class MinuteNetManager implements NetManagerListener {
		@Override
		public boolean onPre() {
			// Returning false from onPre here is shared by both listeners.
			return false;
		}

		@Override
		public void onError(ErrorInfo errorInfo) {
			changeRefreshAnimation(MAChartActivity.this, mRefresh, false);
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject != null) {
				try {
					// The result is copied into a new Vector, so later appends by the report
					// handler do not touch the response's own list.
					List<MinuteEntity> list = new Vector<MinuteEntity>(
							((MinuteRObject) robject).getMinuteEntities());
					// An empty history leaves the charts as they were and also leaves the refresh
					// animation running.
					if (list == null || list.size() == 0)
						return;
					// Bars are sorted with MinuteEntityComparator before both charts get the same
					// list object, so display and volume chart share one backing list.
					synchronized (mRefresh) {
						Collections.sort(list, new MinuteEntityComparator());
						mMADisplay.setData(list);
						mMAVOL.setData(list);
					}
					// The newest bar is cached in MAFactory under the current code.
					MAFactory.getInstance().getData()
							.put(SituationActivity.getCodeName().getCode(),
									list.get(list.size() - 1));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The refresh animation stops after a non-null response even if parsing threw.
				changeRefreshAnimation(MAChartActivity.this, mRefresh, false);
			}
		}
	}

	/**
	 * Handles replies from both rptRequest and rptRequestHuShen300 and tells them apart by the
	 * stock code in the reply.
	 */
	private class rptNetManager implements NetManagerListener {

		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onError(ErrorInfo errorInfo) {
			changeRefreshAnimation(MAChartActivity.this, mRefresh, false);
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject != null) {
				RptRObject response = (RptRObject) robject;
				List<ReportExpress> list = new Vector<ReportExpress>(
						response.getReportExpresses());
				// Only replies that hold exactly one report are handled; any other size is ignored
				// and the animation keeps running.
				if (list != null && list.size() == 1) {
					ReportEntity entity = list.get(0).getReportEntity();
					String rptCode = list.get(0).getStkCode();
					String stkCode = SituationActivity.getCodeName().getCode();
					if ("BI520666".equals(rptCode)) {
						mHuShen300Entity = entity;
					} else {
						// A late reply for a previous code is dropped, so it can never overwrite
						// the current code's report.
						if (!stkCode.equals(rptCode))
							return;
						mReportEntity = entity;
					}
					// While the current code is "SH000300", inCount comes from the latest
					// "BI520666" report, whichever of the two arrived last.
					if ("SH000300".equals(stkCode) && mHuShen300Entity != null)
						mReportEntity.setInCount(mHuShen300Entity.getInCount());
					mMADisplay.setReportEntity(mReportEntity);
					mMAHeader.setReportEntity(mReportEntity);
					mMARight.setReportEntity(mReportEntity);
					mMAVOL.setReportEntity(mReportEntity);
					// With no bars yet, the report cannot be placed on the chart, so history is
					// requested instead.
					if (mMADisplay.getData().size() != 0) {
						List<MinuteEntity> data = mMADisplay.getData();
						MinuteEntity model = data.get(data.size() - 1);
						// Datatime stamps are in seconds, hence the multiplication by 1000L before
						// building each Date.
						Date dateMinute = new Date(model.getDatatimeStamp() * 1000L);
						StockUtil.GM8ToGMT(dateMinute);
						Date dateReport = new Date(mReportEntity.getDatatime() * 1000L);
						StockUtil.GM8ToGMT(dateReport);
						if (dateReport.getHours() == 11 && dateReport.getMinutes() > 30) { // 当现实时间分钟为11:31,按照11:30来处理
							dateReport.setMinutes(30);
							// Setting seconds to 59 keeps a clamped report inside the closing
							// minute; for example, a last bar at 11:30:00 and a report at 11:45:12
							// become 11:30:59, difValue 0, and the last bar is updated in place.
							dateReport.setSeconds(59);
						} else if (dateReport.getHours() == 15 && dateReport.getMinutes() > 0) { // 真实时间为15:01,按照15:00来处理
							dateReport.setMinutes(0);
							dateReport.setSeconds(59);
						}
						// Whole minutes from the last bar to the report, truncated by integer
						// division. With the last bar at 10:05:00, a report at 10:06:20 gives 1
						// and opens a new bar, while 10:05:40 gives 0. Only 0 updates the last bar
						// in place; 3 opens a bar too.
						long difValue = (dateReport.getTime() - dateMinute.getTime()) / (1000 * 60);
						// A report older than the last bar changes nothing, but the last bar is
						// still cached below.
						if (dateReport.getTime() >= dateMinute.getTime() && !(dateReport.getHours() == 15 && dateReport.getMinutes() == 1) && !(dateReport.getHours() == 11 && dateReport.getMinutes() == 31)) {
							if (difValue >= 1) { // 进入新的一分钟
								model = new MinuteEntity();
								model.setAmount(mReportEntity.getAmount());
								model.setVolume(mReportEntity.getVolume());
								// The new bar is stamped whole minutes after the previous one,
								// not with the report time, so bars stay on whole-minute steps.
								model.setDatatimeStamp(data.get(data.size() - 1).getDatatimeStamp() + 60 * (int) difValue);
								model.setHigh(mReportEntity.getHigh());
								model.setLow(mReportEntity.getLow());
								model.setNewPrice(mReportEntity.getNewPrice());
								// Buy and sell volumes are the sums of the report's buy and sell
								// price arrays.
								float buy = 0;
								for (float f : mReportEntity.getBuyPrice())
									buy += f;
								float sell = 0;
								for (float f : mReportEntity.getSellPrice())
									sell += f;
								model.setBuyVolume(buy);
								model.setSellVolume(sell);
								// Lead price is last times one plus sellPrice[2] percent;
								// sellPrice[2] of 2 and last of 10.00 give 10.20.
								model.setLeadPrice((mReportEntity.getSellPrice()[2] / 100.00f + 1) * mReportEntity.getLast());
								mMADisplay.getData().add(model);
								mMADisplay.updateUI();
								mMAVOL.updateUI();
							} else { // 同一分钟内
								// Same-minute path: the last bar is changed in place with the
								// newest report figures, so the bar count stays the same.
								model.setAmount(mReportEntity.getAmount());
								model.setVolume(mReportEntity.getVolume());
								model.setHigh(mReportEntity.getHigh());
								model.setLow(mReportEntity.getLow());
								model.setNewPrice(mReportEntity.getNewPrice());
								float buy = 0;
								for (float f : mReportEntity.getBuyPrice())
									buy += f;
								float sell = 0;
								for (float f : mReportEntity.getSellPrice())
									sell += f;
								model.setBuyVolume(buy);
								model.setSellVolume(sell);
								model.setLeadPrice((mReportEntity.getSellPrice()[2] / 100.00f + 1) * mReportEntity.getLast());
								mMADisplay.updateUI();
								mMAVOL.updateUI();
							}
						}
						// The cache receives either the new bar, the updated bar, or the unchanged
						// last bar when the report was older.
						MAFactory.getInstance().getData().put(SituationActivity.getCodeName().getCode(), model);
					} else {
						rptMinuteData();
					}
					// The refresh animation is stopped after both the chart-update path and the
					// history-reload path.
					changeRefreshAnimation(MAChartActivity.this, mRefresh, false);
				}
			}
		}
	}

	/**
	 * Fetches the user's self-stock list, sets the label to add or to more-actions, records
	 * selfstockId for the current code, and saves the list order under "selfstock_sort".
	 */
	private void loadSelfStock() {
		SelfStockListRequest request = new SelfStockListRequest();
		request.setAccess_token(userService.getAccessToken());
		new NetworkTask(this, request, new SelfStockListResponse(),
				new NetworkTaskResponderExt() {

					@Override
					public void onPreExecute() {

					}

					@Override
					public void onPostExecute(Response result) {
						// The "user" preferences hold the comma-separated order of stock numbers
						// from the last successful load.
						SharedPreferences sharePreference = getSharedPreferences("user", 0);
						if (result.isSucc()) {
							List<StockInfo> list = ((SelfStockListResponse) result).getStockInfos();
							if (list != null) {
								// The label starts as add and switches to more-actions only if the
								// loop below finds the current code.
								txtSelfStockStatus.setCompoundDrawables(null, drawableAdd, null, null);
								txtSelfStockStatus.setText("加入自选");
								//无本地序列时，直接展示，否则根据上次操作重新排序
								List<StockInfo> tmpList = list;
								// With no stored order, the server order is kept; otherwise stored
								// order wins and new stocks go last. Stored "600000,000001" with
								// server list {000001, 300001} gives 000001, then 300001.
								String strSort = sharePreference.getString("selfstock_sort", "");
								if (!"".equals(strSort)) {
									tmpList = new ArrayList<StockInfo>();
									List<StockInfo> tmpLeftList = new ArrayList<StockInfo>();
									//首先找出本地序列中不存在的自选股集合
									for (StockInfo e : list) {
										// Both sides are wrapped in commas so a stock number
										// matches only a whole entry, never a part of a longer
										// number.
										if (!("," + strSort + ",").contains("," + e.getStockno() + ",")) {
											tmpLeftList.add(e);
										}
									}
									//根据本地序列的先后顺序重新排列正常自选股
									String[] strSortArr = strSort.split(",");
									// Stored numbers no longer in the server list add nothing, and
									// duplicate server entries with one number are each added.
									for (String e : strSortArr) {
										for (StockInfo eIn : list) {
											if (e.equals(eIn.getStockno())) {
												tmpList.add(eIn);
											}
										}
									}
									//将不存在本地序列中的自选股放在末尾
									tmpList.addAll(tmpLeftList);
								}

								StringBuilder sbCurSort = new StringBuilder();
								// The first two characters of the code are dropped to compare with
								// stock numbers, so "SH600000" becomes "600000".
								String curStkCode = SituationActivity.getCodeName().getCode().substring(2);
								for (StockInfo e : tmpList) {
									sbCurSort.append(e.getStockno() + ",");
									if (curStkCode.equals(e.getStockno())) {
										txtSelfStockStatus.setCompoundDrawables(null, drawableDelete, null, null);
										txtSelfStockStatus.setText("更多操作");
										selfstockId = e.getId();
									}
								}
								// The trailing comma is removed before saving; an empty list saves
								// an empty string, which disables reordering next time.
								if (sbCurSort.length() > 0) {
									sbCurSort.deleteCharAt(sbCurSort.length() - 1);
								}
								sharePreference.edit().putString("selfstock_sort",
										sbCurSort.toString()).commit();
							}
						} else if (result.getStatus().endsWith("002")) {
							// A failure status ending in "002" clears the stored order.
							sharePreference.edit().putString("selfstock_sort",
									"").commit();
						}
					}

					@Override
					public Response onMyPrePost(Response rsp) {
						// Returning null from onMyPrePost is the same in all three requests in
						// this class.
						return null;
					}
				}).execute();
	}

	private void submitAddSelfStock() {
		AddSelfStockRequest request = new AddSelfStockRequest();
		// The stock number sent is the current code without its two-character prefix, the same
		// form loadSelfStock compares against.
		request.setStockno(SituationActivity.getCodeName().getCode().substring(2));
		request.setAccess_token(userService.getAccessToken());
		new NetworkTask(this, request, new AddSelfStockResponse(),
				new NetworkTaskResponderExt() {
					@Override
					public void onPreExecute() {

					}

					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							AddSelfStockResponse resp = (AddSelfStockResponse) result;
							String scorenotice = resp.getScorenotice();
							if (!TextUtils.isEmpty(scorenotice)) {
								showCustomToast(scorenotice);
							} else {
								showCustomToast("添加成功");
							}
							txtSelfStockStatus.setCompoundDrawables(null, drawableDelete, null, null);
							txtSelfStockStatus.setText("更多操作");
							// The id comes back as a string and is parsed to int; the list is then
							// reloaded so label and stored order match the server.
							selfstockId = Integer.parseInt(((AddSelfStockResponse) result).getSelfstockid());
							loadSelfStock();
						} else if (result.getStatus().endsWith("008")) {
							// A status ending in "008" flips the label to more-actions, so the
							// next tap opens the popup instead of adding again.
							showDialog("该股票已经加入自选股");
							txtSelfStockStatus.setCompoundDrawables(null, drawableDelete, null, null);
							txtSelfStockStatus.setText("更多操作");
						}
					}

					@Override
					public Response onMyPrePost(Response rsp) {
						return null;
					}
				}).execute();
	}

	private void submitDeleteSelfStock() {
		DeleteSelfStockRequest request = new DeleteSelfStockRequest();
		request.setAccess_token(userService.getAccessToken());
		// The id comes from selfstockId, so it targets whatever entry the last load or add
		// recorded.
		request.setId(selfstockId);
		new NetworkTask(this, request, new Response(),
				new NetworkTaskResponderExt() {
					@Override
					public void onPreExecute() {

					}

					@Override
					public void onPostExecute(Response result) {
						// On success the label returns to add and the list is reloaded to refresh
						// the stored order.
						if (result.isSucc()) {
							showCustomToast("删除成功 ");
							txtSelfStockStatus.setCompoundDrawables(null, drawableAdd, null, null);
							txtSelfStockStatus.setText("加入自选");
							loadSelfStock();
						}
					}

					@Override
					public Response onMyPrePost(Response rsp) {
						return null;
					}
				}).execute();
	}

	// 沪深300
	private void rptRequestHuShen300(boolean flag) {
		// Same request shape as rptRequest, but for the fixed code "BI520666" with the STB_REPORT
		// minor type, sent through submitBlockRpt.
		List<StkCode> stkCodeList = new Vector<StkCode>();
		StkCode stkcode = new StkCode();
		stkCodeList.add(stkcode);
		stkcode.setCode("BI520666");
		RptRequest rptRequest = new RptRequest();
		rptRequest.setMinor(NetWorkConstants.STB_REPORT);
		if (flag) {
			rptRequest.setPush((byte) 1);
			rptRequest.setStop((byte) 0);
			rptRequest.setImmediate((byte) 1);
		} else {
			rptRequest.setPush((byte) 0);
			rptRequest.setStop((byte) 1);
			rptRequest.setImmediate((byte) 0);
		}
		rptRequest.setCount(1);
		NetManager nm = new NetManager(this, new rptNetManager());
		nm.submitBlockRpt(rptRequest, stkCodeList, new RptRObject());
	}

	private void simulated(int type) {
		CodeName codeName = SituationActivity.getCodeName();
		try {
			// The target activity is loaded by class name at run time; if it is not found, the
			// stack trace is printed and nothing opens.
			Intent intent = new Intent(this.getBaseContext(), Class.forName("com.galrirex.fund.ui.SimulateBuySaleActivity"));
			intent.putExtra("stockname", codeName.getName());
			// The stock number is passed without its two-character prefix; type 0 comes from the
			// buy button and 1 from the sell button.
			intent.putExtra("stockno", codeName.getCode().substring(2));
			intent.putExtra("currentItem", type);
			intent.putExtra("customerid", userService.getCustomerId());
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Every popup button dismisses the popup first; cancel does nothing else.
		popupWindow.dismiss();
		if (v.getId() == R.id.chart_pp_buy) { // 模拟买入
			simulated(0);
		} else if (v.getId() == R.id.chart_pp_cancel) {

		} else if (v.getId() == R.id.chart_pp_delete) { // 删除自选股
			submitDeleteSelfStock();
		} else if (v.getId() == R.id.chart_pp_sale) { // 模拟卖出
			simulated(1);
		}
	}

	@Override
	public void onChange(CodeName codeName) {
		// A code switch stops both report feeds that were started for the previous code.
		rptRequest(false);
		rptRequestHuShen300(false);
	}
}
