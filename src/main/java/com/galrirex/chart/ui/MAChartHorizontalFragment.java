/*
 * Drives a landscape minute chart for the code returned by
 * SituationHorizontalActivity.getCodeName(). It downloads the minute series, subscribes to live
 * quote pushes, and merges each push into the last point or appends a new one. MinuteNetManager
 * fills the price and volume charts from a full download. rptNetManager handles each push: it
 * refreshes the header, right-side and chart views, and it re-queues a 3-second runnable that
 * repeats the download and the subscriptions. Views are inflated in onCreateView and wired in
 * onActivityCreated, and subscriptions start in onResume and are cancelled in onPause.
 */
package com.galrirex.chart.ui;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrirex.chart.R;
import com.galrirex.chart.data.MAFactory;
import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.entity.MinuteEntity;
import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.entity.ReportExpress;
import com.galrirex.chart.entity.StkCode;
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
import com.galrirex.chart.view.MAKHeaderHorizentalLayout;
import com.galrirex.chart.view.machart.MACenterChart;
import com.galrirex.chart.view.machart.MADisplayChart;
import com.galrirex.chart.view.machart.MARightChart;
import com.galrirex.chart.view.machart.MAVOLChart;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class MAChartHorizontalFragment extends Fragment {
	private MAKHeaderHorizentalLayout mMAKHeader;
	private MADisplayChart mMADisplay;
	private MACenterChart mMACenter;
	private MARightChart mMARight;
	private MAVOLChart mMAVOL;
	/**
	 * Quote for the shown code. It starts as an empty entity in initView so the block push can
	 * copy its inCount onto it before the first stock push arrives, and each matching push
	 * replaces it wholesale.
	 */
	private ReportEntity mReportEntity;
	/**
	 * Latest quote for the fixed block code; it stays null until that block's push arrives, which
	 * the inCount copy checks.
	 */
	private ReportEntity mHuShen300Entity;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run before initChart, because initChart configures the views it looks up,
		// and both rely on getView, which is only set once onCreateView has returned.
		initView();
		initChart();
		
		//当前代码在SituationMap中时隐藏右侧控件
		if (StockUtil.getSituationMap().containsKey(SituationHorizontalActivity.getCodeName().getCode())) {
			mMARight.setVisibility(View.GONE);
		}	
	}
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    final View view = inflater.inflate(R.layout.chart_machart_horizontal, container, false);
	    //注册EventBus
	    EventBus.getDefault().register(this);
	    //启动定时任务
	    handler.postAtTime(runnable, 3000);
	    return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//取消EventBus注册
		EventBus.getDefault().unregister(this);
		//关闭定时器
		handler.removeCallbacks(runnable);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads the whole minute series and subscribes again, since onPause cancels
		// the push subscriptions.
		rptMinuteData();
		//如果是沪深300
		if ("SH000300".equals(SituationHorizontalActivity.getCodeName().getCode())) {
			rptRequestHuShen300(true);
		}
		rptRequest(true);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		rptRequest(false);
		// The block subscription is cancelled even when the shown code is not SH000300 and it was
		// never started.
		rptRequestHuShen300(false);
	}
	
	private void initView() {
		// The host must be a SituationHorizontalActivity; the header view belongs to that activity
		// rather than to this fragment's layout.
		SituationHorizontalActivity ctx = (SituationHorizontalActivity)getActivity();
		mMAKHeader = ctx.getMakHeader();
		mMADisplay = (MADisplayChart) getView().findViewById(R.id.chart_madisplay);
		mMACenter = (MACenterChart) getView().findViewById(R.id.chart_macenter);
		//初始化右侧增量信息
		mMARight = (MARightChart) getView().findViewById(R.id.chart_maright);
		
		mMAVOL = (MAVOLChart) getView().findViewById(R.id.chart_maindicator);
		//临时分配内存 防止为空指针
		mReportEntity = new ReportEntity();
	}

	private void initChart() {
		mMADisplay.setBorderColor(Color.BLACK);
		//设置XY轴为虚线
		mMADisplay.setDashEffect(new DashPathEffect(new float[]{4,3,4,3},1));
		// Each point is one minute, since an appended point is the last time plus whole minutes. The
		// volume chart uses the same 240 so both x axes line up.
		mMADisplay.setMaxPointNum(240);//设置X轴最大能显示的点的个数
		mMADisplay.setYAxisTitleCount(5);//设置Y轴显示Title的个数
		mMADisplay.setXAxisTitleCount(3);//设置X轴显示Title的个数
		// Linking goes both ways: the volume chart is added to the price chart here, and the price
		// chart is added to the volume chart below, with the centre view and the header also
		// attached to the volume chart.
		mMADisplay.Add(mMAVOL);//添加量图
		mMADisplay.setData(new Vector<MinuteEntity>());//临时分配内存，防止为空指针
		mMADisplay.setReportEntity(new ReportEntity());//临时分配内存，防止为空指针
		
		mMAVOL.setBorderColor(Color.BLACK);
		//设置XY轴为虚线
		mMAVOL.setDashEffect(new DashPathEffect(new float[]{4,3,4,3},1));
		mMAVOL.setLatitudeColor(0xFF888888);//设置横轴颜色
		mMAVOL.setLongitudeColor(0xFF888888);//设置当前所指点的竖轴颜色
		mMAVOL.setAxisMarginBottom(DensityUtil.dip2px(23));
		mMAVOL.setMaxPointNum(240);//设置X轴最大能显示的点的个数
		mMAVOL.setYAxisTitleCount(3);//设置Y轴显示Title的个数
		mMAVOL.setXAxisTitleCount(3);//设置X轴显示Title的个数
		mMAVOL.setDisplayAxisYTitle(true);//设置显示Y轴刻度
		mMAVOL.setDisplayCrossYOnTouch(true);//设置显示竖线
		mMAVOL.setReportEntity(new ReportEntity());//临时分配内存，防止为空指针
		mMAVOL.Add(mMADisplay);//添加分时图
		mMAVOL.Add(mMACenter);//添加中部信息
		mMAVOL.Add(mMAKHeader);//添加十字线显示
		mMAVOL.setData(new Vector<MinuteEntity>());//临时分配内存，防止为空指针
	}
	
	/**推送行情信息
	 * @param flag true订阅, false取消订阅
	 */
	private void rptRequest(boolean flag) {
		//需要订阅的股票列表
		List<StkCode> stkCodeList = new Vector<StkCode>();
		StkCode stkcode = new StkCode();
		stkCodeList.add(stkcode);
		//添加股票
		stkcode.setCode(SituationHorizontalActivity.getCodeName().getCode());
		//初始化订阅内容
		RptRequest rptRequest = new RptRequest();
		rptRequest.setMinor(NetWorkConstants.STQ_REPORT);
		// Subscribing sets push and immediate and clears stop, and cancelling does the reverse, so
		// the same builder serves onResume and onPause.
		if(flag){
			rptRequest.setPush((byte)1);
			rptRequest.setStop((byte)0);
			rptRequest.setImmediate((byte)1);
		}else{
			rptRequest.setPush((byte)0);
			rptRequest.setStop((byte)1);
			rptRequest.setImmediate((byte)0);
		}
		// A count of 1 matches the single code in the list.
		rptRequest.setCount(1);
		// Each call makes its own NetManager; replies to both stock and block subscriptions go to
		// rptNetManager, which sorts them by code.
		NetManager nm = new NetManager(getActivity(), new rptNetManager());
		nm.submitRpt(rptRequest, stkCodeList, new RptRObject());
	}
	
	/**下载分时数据
	 * 
	 */
	private void rptMinuteData() {
		DataVersionInfo dataVersionInfo = new DataVersionInfo();
		dataVersionInfo.setDataVersion(0);
		dataVersionInfo.setDataSize(0);
		dataVersionInfo.setDataLastTime(0L);
		HisRequest hisRequest = new HisRequest();
		hisRequest.setMinor(NetWorkConstants.STQ_MINUTE);
		hisRequest.setStkcode(SituationHorizontalActivity.getCodeName().getCode());
		hisRequest.setDatetime(0);
		hisRequest.setCount(0);
		hisRequest.setDataVersionInfo(dataVersionInfo);
		
		// The reply goes to MinuteNetManager, which replaces the whole series in both charts, so
		// repeated calls from the runnable fetch the series again rather than adding to it.
		NetManager nm = new NetManager(getActivity(), new MinuteNetManager());
		nm.submitMinute(hisRequest, new MinuteRObject());			
	}
	
	/**推送沪深300
	 * @param flag true订阅, false取消订阅
	 */
	private void rptRequestHuShen300(boolean flag) {		
		//需要订阅的版块列表
		List<StkCode> stkCodeList = new Vector<StkCode>();
		StkCode stkcode = new StkCode();
		stkCodeList.add(stkcode);
		//添加股票
		stkcode.setCode("BI520666");
		//初始化订阅内容
		RptRequest rptRequest = new RptRequest();
		rptRequest.setMinor(NetWorkConstants.STB_REPORT);// 70 板块
		if(flag){
			rptRequest.setPush((byte)1);
			rptRequest.setStop((byte)0);
			rptRequest.setImmediate((byte)1);
		}else{
			rptRequest.setPush((byte)0);
			rptRequest.setStop((byte)1);
			rptRequest.setImmediate((byte)0);
		}
		rptRequest.setCount(1);
		NetManager nm = new NetManager(getActivity(), new rptNetManager());
		nm.submitBlockRpt(rptRequest, stkCodeList, new RptRObject());
	}

	
	/**
	 * EventBus calls this on the main thread for each posted StkCode; while the fragment is
	 * visible, the runnable runs at once instead of waiting for the 3-second delay.
	 */
	public void onEventMainThread(StkCode event) { 
		if (isVisible()) {
			handler.post(runnable);
		}
	}

	private Handler handler = new Handler();
	/**
	 * Runs on the main thread through handler and does not reschedule itself;
	 * rptNetManager.onReturn queues the next run each time a push reply arrives.
	 */
	private Runnable runnable = new Runnable() {
		public void run() {
			//下载分时
			rptMinuteData();
			//如果是沪深300
			if ("SH000300".equals(SituationHorizontalActivity.getCodeName().getCode())) {
				rptRequestHuShen300(true);
			}
			rptRequest(true);
		}
	};
	
	/**下载分时回调
	 * @ClassName: MinuteNetManager 
	 */
	private class MinuteNetManager implements NetManagerListener {

		@Override
		public void onReturn(final AbstractRObject robject) {
			if(robject!=null){
				try {
					// Copying into a new Vector gives a list that can be sorted without reordering
					// the reply's own list.
					List<MinuteEntity> list = new Vector<MinuteEntity>(((MinuteRObject)robject).getMinuteEntities());
					if ((list == null) || (list.size() == 0)) {
						return;
					}
					//根据时间排序
					Collections.sort(list, new MinuteEntityComparator());
					// Both charts receive the same list instance.
					mMADisplay.setData(list);
					mMAVOL.setData(list);
					// Caches the last point in MAFactory's map, keyed by the current code.
					MAFactory.getInstance().getData().put(SituationHorizontalActivity.getCodeName().getCode(), list.get(list.size() - 1));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onError(ErrorInfo errorInfo) {
			
		}
	}
	
	/**推送数据回调
	 * @ClassName: rptNetManager 
	 */
	private class rptNetManager implements NetManagerListener {

		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject == null) {
				return;
			}
			// Each push reply cancels any queued run and queues a new one 3 seconds later, so
			// polling continues only while replies keep arriving and the view and activity are
			// still alive.
			if(handler!=null && getView()!=null && getActivity()!=null &&!getActivity().isFinishing()){
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, 3000);
			}
			RptRObject response = (RptRObject) robject;
			List<ReportExpress> list = new Vector<ReportExpress>(response.getReportExpresses());

			// Only replies carrying exactly one quote are handled.
			if ((list != null) && (list.size() == 1)) {
				ReportEntity entity = list.get(0).getReportEntity();
				String rptCode = list.get(0).getStkCode();
				String stkCode = SituationHorizontalActivity.getCodeName().getCode();
				//判断是不是沪深300
				if("BI520666".equals(rptCode)){
					mHuShen300Entity = entity;
				}else if(stkCode.equals(rptCode)){
					mReportEntity = entity;
				}else{
					return;
				}
				//如果是沪深300 则增量信息显示为沪深300的
				if("SH000300".equals(stkCode) && mHuShen300Entity!=null){
					mReportEntity.setInCount(mHuShen300Entity.getInCount());
				}
				mMADisplay.setReportEntity(mReportEntity);
				mMAKHeader.setReportEntity(mReportEntity);
				mMARight.setReportEntity(mReportEntity);
				mMAVOL.setReportEntity(mReportEntity);
				// Without minute history there is no last point to merge into, so the full series
				// is requested instead.
				if (mMADisplay.getData().size() != 0) {//如果有历史分时
					List<MinuteEntity> data = mMADisplay.getData();
					MinuteEntity model = data.get(data.size() - 1);
					// Timestamps are in seconds, so they are multiplied by 1000 for Date, and
					// GM8ToGMT is applied to both dates so the hour checks below compare like with
					// like.
					Date dateMinute = new Date(model.getDatatimeStamp() * 1000L);
					StockUtil.GM8ToGMT(dateMinute);
					Date date = new Date(mReportEntity.getDatatime() * 1000L);
					StockUtil.GM8ToGMT(date);
					//午间休市和收盘后的时间归到11:30和15:00
					if(date.getHours() == 11 && date.getMinutes()>30){
						date.setMinutes(30);
						date.setSeconds(59);//置最大值
					}else if(date.getHours() == 15 && date.getMinutes()>0){
						date.setMinutes(0);
						date.setSeconds(59);//置最大值
					}
					//求出当前时间与最后一个点的时间差(分钟)
					long difValue = (date.getTime() - dateMinute.getTime()) / 60000;
					// A report older than the last point changes nothing, but the last point is
					// still cached below.
					if (date.getTime() >= dateMinute.getTime()) {
						if((date.getHours() == 15 && date.getMinutes() == 1) || (date.getHours() == 11 && date.getMinutes() == 31)){
							//不处理
						}else{
							// With the example above, a new point is added at 10:07:00; a report
							// at 10:05:40 gives 0 and instead updates the 10:05 point in place.
							if (difValue >= 1) {//如果当前时间与最后一个点的时间差为1分钟,则直接加上一点
								model = new MinuteEntity();
								model.setAmount(mReportEntity.getAmount());
								model.setVolume(mReportEntity.getVolume());
								// The time is built from the last point, not from the report, so
								// points stay whole minutes apart.
								model.setDatatimeStamp(data.get(data.size() - 1).getDatatimeStamp() + 60 * (int) difValue);

								model.setHigh(mReportEntity.getHigh());
								model.setLow(mReportEntity.getLow());
								model.setNewPrice(mReportEntity.getNewPrice());
								// buyVolume and sellVolume are the sums of every entry of
								// getBuyPrice and getSellPrice.
								float buyVolume = 0;
								for (float val : mReportEntity.getBuyPrice()) {
									buyVolume += val;
								}
								float sellVolume = 0;
								for (float val : mReportEntity.getSellPrice()) {
									sellVolume += val;
								}
								model.setBuyVolume(buyVolume);
								model.setSellVolume(sellVolume);

								// The sell array needs at least three entries; with sellPrice[2] =
								// 2 and last = 10 this gives (2 / 100 + 1) * 10 = 10.2.
								model.setLeadPrice((mReportEntity.getSellPrice()[2] / 100f + 1) * mReportEntity.getLast());
								// The new point is appended to the price chart's list, then both
								// charts redraw.
								mMADisplay.getData().add(model);
								mMADisplay.updateUI();
								mMAVOL.updateUI();
							} else {//否则更新最后一个点
								// Here model is still the last point of the list, so its fields
								// are overwritten in place and its timestamp is kept.
								model.setAmount(mReportEntity.getAmount());
								model.setVolume(mReportEntity.getVolume());
								
								model.setHigh(mReportEntity.getHigh());
								model.setLow(mReportEntity.getLow());
								model.setNewPrice(mReportEntity.getNewPrice());
								float buyVolume = 0;
								for (float val : mReportEntity.getBuyPrice()) {
									buyVolume += val;
								}
								float sellVolume = 0;
								for (float val : mReportEntity.getSellPrice()) {
									sellVolume += val;
								}
								model.setBuyVolume(buyVolume);
								model.setSellVolume(sellVolume);

								model.setLeadPrice((mReportEntity.getSellPrice()[2] / 100f + 1) * mReportEntity.getLast());
								mMADisplay.updateUI();
								mMAVOL.updateUI();
							}
						}
					}
					// model is either the new point, the updated last point or, when the report
					// was older, the unchanged last point.
					MAFactory.getInstance().getData().put(SituationHorizontalActivity.getCodeName().getCode(), model);
				} else {
					rptMinuteData();
				}
			}
		}
		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onError(ErrorInfo errorInfo) {
			
		}
	}
	
}
