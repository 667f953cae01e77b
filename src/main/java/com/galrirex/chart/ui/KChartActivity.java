/*
 * Displays a candlestick chart for the stock that SituationActivity currently holds, and keeps its
 * newest bar in step with live quotes. History bars come back through KDataNetManager, which
 * merges them into mKData, sorts them by time, drops duplicates and gives the list to the display
 * and indicator charts. It then starts a quote subscription. Each quote that rptNetManager matches
 * to the current stock is passed to updateData, which either folds it into the last bar or appends
 * a new one. Quotes are ignored while the display list is empty, so history has to load before
 * live updates take effect.
 */
package com.galrirex.chart.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galrirex.chart.R;
import com.galrirex.chart.data.MAFactory;
import com.galrirex.chart.data.PowerFactory;
import com.galrirex.chart.data.ReceiveFactory;
import com.galrirex.chart.entity.AmountDayEntity;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.entity.MinuteEntity;
import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.entity.ReportExpress;
import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.NetManagerListener;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.AmountDayRObject;
import com.galrirex.chart.network.prot.DayRObject;
import com.galrirex.chart.network.prot.RptRObject;
import com.galrirex.chart.network.request.HisRequest;
import com.galrirex.chart.network.request.RptRequest;
import com.galrirex.chart.utils.AmountEntityComparator;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.utils.K2PowerUtil;
import com.galrirex.chart.utils.KDataEntityComparator;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.utils.TimeUtil;
import com.galrirex.chart.view.ICallback;
import com.galrirex.chart.view.IReceiveBean;
import com.galrirex.chart.view.IStockChange;
import com.galrirex.chart.view.kchart.KDisplayChart;
import com.galrirex.chart.view.kchart.KHeaderChart;
import com.galrirex.chart.view.kchart.KIndicatorChart;
import com.galrirex.chart.view.kchart.KTipCenterChart;
import com.galrirex.chart.view.kchart.KTipTopChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class KChartActivity extends BaseActivity implements IReceiveBean, IStockChange, ICallback {
	//K线数据
	private List<KDataEntity> mKData;
	//成交量
	private List<AmountDayEntity> mAmountData;
	/**
	 * K线头部图表
	 */
	private KHeaderChart mKHeader;
	/**
	 * K线图
	 */
	private KDisplayChart mKDisplay;
	/**
	 * K线提示图表
	 */
	private KTipTopChart mKTipTop;
	/**
	 * K线中部提示图表
	 */
	private KTipCenterChart mKTipCenter;
	/**
	 * K线指标图
	 */
	private KIndicatorChart mKIndicator;
	private ImageView mRefresh;
	//K线小分类
	private byte mMinor;
	//是否复权
	private boolean isPower=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_kchart);
		initView();
		initChart();
		// Registering in the ReceiveFactory list lets onReceive trigger a full reload. onDestroy
		// removes the entry again so the list does not keep this activity after it is destroyed.
		ReceiveFactory.getInstance().getData().add(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Resets the refresh icon before rptRequest starts its animation again.
		mRefresh.clearAnimation();
		//请求即时数据rpt
		rptRequest(true);
		// History is fetched only when the display list is empty, so returning to the activity
		// keeps the bars already loaded. onReceive and onCallback empty or replace the list to
		// force a new load.
		if(mKDisplay.getData().size()==0){
			//请求历史日线数据K线
			rptKData();
		}
		//set listener
		mRefresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rptRequest(true);
			}
		});
	}
	@Override
	protected void onPause() {
		// 取消rpt请求，即时数据
		rptRequest(false);
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		ReceiveFactory.getInstance().getData().remove(this);
		super.onDestroy();
	}

	/**
	 * Initialize view
	 */
	private void initView() {
		mKHeader=(KHeaderChart)findViewById(R.id.chart_kheader);
		mKDisplay=(KDisplayChart)findViewById(R.id.chart_kdisplay);
		mKTipTop=(KTipTopChart)findViewById(R.id.chart_kcentertop);
		mKTipCenter=(KTipCenterChart)findViewById(R.id.chart_kcenter);
		mKIndicator=(KIndicatorChart)findViewById(R.id.chart_kindicator);
		//绑定事件，主图和辅助图的联动
		mKDisplay.Add(mKIndicator);
		mKDisplay.Add(mKHeader);
		mKDisplay.Add(mKTipTop);
		mKIndicator.Add(mKTipCenter);
		mKTipCenter.Add(mKIndicator);
		mMinor=NetWorkConstants.STQ_DAY;
		mKIndicator.setMinor(mMinor);
		//在自定义标题栏预留位置放置刷新图标
		mRefresh=((BaseTitleBarTabActivity)getParent()).titleRefresh;
		//将当前对象添加到当前父容器的股票改变监听事件集合
		((BaseTitleBarTabActivity)getParent()).changeListener.add(this);
	}
	/**
	 * Set the properties of the chart
	 */
	@SuppressWarnings("deprecation")
	private void initChart() {
		mKDisplay.setYAxisTitleCount(5);
		mKDisplay.setBorderColor(Color.GRAY);
		mKDisplay.setLatitudeColor(Color.GRAY);
		mKDisplay.setLongtitudeFontColor(Color.GRAY);
		mKDisplay.setDisplayBorder(false);
		mKDisplay.setLatitudeColor(Color.BLACK);
		//设置线程安全的图表数据
		mKDisplay.setData(Collections.synchronizedList(new Vector<>()));
		//the distance of assist chart from bottom
		mKIndicator.setAxisMarginBottom(DensityUtil.dip2px(19.0F));
		mKIndicator.setDisplayAxisXTitle(true);
		mKIndicator.setDisplayCrossXOnTouch(true);
		mKIndicator.setData(Collections.synchronizedList(new Vector<>()));
		//set data tip callback is used to listen to the click event of callback
		mKTipTop.setCallback(this);
		//initial k line data
		mKData=new ArrayList<KDataEntity>();
		//initial turnover quantity data
		mAmountData=new ArrayList<AmountDayEntity>();
	}
	/**
	 * Implementation of real time transaction data request
	 * @param bool
	 * Switch to receive a message
	 */
	private void rptRequest(boolean bool) {
		PowerFactory.getInstance().getEntityByStkCode(SituationActivity.getCodeName().getCode());
		// Starts the refresh animation. The listener's onError or onReturn stops it.
		changeRefreshAnimation(this, mRefresh, true);
		List<StkCode> stkCodeList=new Vector<StkCode>();
		StkCode stkcode=new StkCode();
		stkcode.setCode(SituationActivity.getCodeName().getCode());
		stkCodeList.add(stkcode);
		RptRequest rptRequest=new RptRequest();
		rptRequest.setMinor(NetWorkConstants.STQ_REPORT);
		// true asks for push on, stop off and an immediate reply, and false asks for the reverse.
		// Either way the request carries only the current stock code and a count of 1.
		if(bool){
			rptRequest.setPush((byte)1);
			rptRequest.setStop((byte)0);
			rptRequest.setImmediate((byte)1);
		}else{
			rptRequest.setPush((byte)0);
			rptRequest.setStop((byte)1);
			rptRequest.setImmediate((byte)0);
		}
		rptRequest.setCount(1);
		// A new NetManager is created per request, with a new rptNetManager handling the reply.
		NetManager nm = new NetManager(this, new rptNetManager());
		nm.submitRpt(rptRequest, stkCodeList, new RptRObject());
	}
	/**
	 * Implementation K line data request
	 */
	public void rptKData() {
		changeRefreshAnimation(this, mRefresh, true);
		DataVersionInfo dataVersionInfo = new DataVersionInfo();
		dataVersionInfo.setDataVersion(1);
		dataVersionInfo.setDataLastTime(20130703L);
		HisRequest hisRequest = new HisRequest();
		hisRequest.setMinor(mMinor);
		hisRequest.setStkcode(SituationActivity.getCodeName().getCode());
		// The request time is the current moment, formatted by TimeUtil.getDate.
		hisRequest.setDatetime(TimeUtil.getDate(Calendar.getInstance()));
		// The count starts at -150 so a period that matches no case keeps that value. Each case
		// overrides it for its own period, and the value is sent as it is.
		int rqtCount=-150;
		switch (mMinor) {
		case NetWorkConstants.STQ_DAY:
			rqtCount=-150;
			break;
		case NetWorkConstants.STQ_K1:
			rqtCount=-1;
			break;
		case NetWorkConstants.STQ_K5:
			rqtCount=-2;
			break;
		case NetWorkConstants.STQ_K15:
			rqtCount=-5;
			break;
		case NetWorkConstants.STQ_K30:
			rqtCount=-10;
			break;
		case NetWorkConstants.STQ_K60:
			rqtCount=-25;
			break;
		case NetWorkConstants.STQ_WEEK:
			rqtCount=-100;
			break;
		case NetWorkConstants.STQ_MONTH:
			rqtCount=-100;
			break;
		case NetWorkConstants.STQ_YEAR:
			rqtCount=-100;
			break;
		default:
			break;
		}
		hisRequest.setCount(rqtCount);
		hisRequest.setDataVersionInfo(dataVersionInfo);
		NetManager nm = new NetManager(this, new KDataNetManager());
		nm.submitDay(hisRequest, new DayRObject());
	}
	/**
	 * 设置悬停文字显示（K线和交易量的描述文本）
	 * @param visible true，显示；false，不显示
	 */
	public void setChartHoverTextDisplay(boolean visible) {
		mKDisplay.setHoverTextVisible(visible);
		mKIndicator.setHoverTextVisible(visible);
	}
	/**
	 * K线交易量请求
	 */
	public void kAmountRequest(){
		NetManager nm = new NetManager(this, new KAmountNetManager());
		// Asks for amount records using the number of bars currently displayed, with 0 as the
		// first numeric argument. The result goes to KAmountNetManager.
		nm.submitAmountDay(SituationActivity.getCodeName().getCode(), 0, mKDisplay.getData().size(), new AmountDayRObject());
	}
	/**
	 * K line synchronous updates received rpt return data
	 * @param minorKType
	 * @param dateReport
	 * @param date
	 * @param kDataEntity
	 * @param rptReportEntity
	 */
	private void updateData(byte minorKType, Date dateReport, Date date, KDataEntity kDataEntity, ReportEntity rptReportEntity) {
		// Bar length in minutes: 1440 is 24×60, a week is 7×1440, a month is 21×1440 and a year is
		// 365×1440. For any other period the method returns and changes nothing.
		int countMinutes=0;
		switch (minorKType) {
		case NetWorkConstants.STQ_DAY:
			countMinutes=1440;
			break;
		case NetWorkConstants.STQ_K1:
			countMinutes=1;
			break;
		case NetWorkConstants.STQ_K5:
			countMinutes=5;
			break;
		case NetWorkConstants.STQ_K15:
			countMinutes=15;
			break;
		case NetWorkConstants.STQ_K30:
			countMinutes=30;
			break;
		case NetWorkConstants.STQ_K60:
			countMinutes=60;
			break;
		case NetWorkConstants.STQ_WEEK:
			countMinutes=10080;
			break;
		case NetWorkConstants.STQ_MONTH:
			countMinutes=30240;
			break;
		case NetWorkConstants.STQ_YEAR:
			countMinutes=525600;
			break;
		default:
			return;
		}
		//clamp the report time to the end of the morning and afternoon sessions
		if((dateReport.getHours()==11) && (dateReport.getMinutes()>30)) {
			dateReport.setMinutes(30);
			dateReport.setSeconds(59);
		} else if ((dateReport.getHours()==15) && (dateReport.getMinutes()>0)) {
			dateReport.setMinutes(0);
			dateReport.setSeconds(59);
		}
		//intraday K line times are shifted by 8 hours
		Date pDate=date;
		// pDate is the same object as date, so the caller's Date is shifted as well. Zeroing the
		// seconds measures the difference from the start of the bar's minute. For example, a bar
		// stored at 02:00 is compared as 10:00.
		if(mMinor!=NetWorkConstants.STQ_DAY){
			pDate.setHours(pDate.getHours()+8);
			pDate.setSeconds(0);
		}
		// Minutes between the live quote and the last bar, truncated toward zero. For example, a
		// bar at 10:00 and a quote at 10:05:40 give 5. A bar of up to 60 minutes takes every quote
		// inside its span; week, month and year bars only one in their last minute.
		long difValue=(dateReport.getTime()-pDate.getTime())/(60*1000);
		// A quote stamped earlier than the last bar changes nothing.
		if(dateReport.getTime()>=pDate.getTime()){
			//daily K line non trading day increase time
			if(minorKType==NetWorkConstants.STQ_DAY && difValue>countMinutes){
				Calendar rptCalendar=Calendar.getInstance();
				rptCalendar.setTimeInMillis(dateReport.getTime());
				KDataEntity mmEntity=new KDataEntity();
				mmEntity.setCalendar(rptCalendar);
				mmEntity.setAmount(rptReportEntity.getAmount());
				mmEntity.setHigh(rptReportEntity.getHigh());
				mmEntity.setLow(rptReportEntity.getLow());
				mmEntity.setNewPrice(rptReportEntity.getNewPrice());
				mmEntity.setOpen(rptReportEntity.getOpen());
				mmEntity.setVolume(rptReportEntity.getVolume());
				// A quote whose open is 0 adds no bar.
				if(mmEntity.getOpen()!=0){
					mKDisplay.getData().add(mmEntity);
					// Both charts grow by one point together so the display and indicator stay
					// aligned bar for bar.
					mKDisplay.setMaxPointNum(mKDisplay.getMaxPointNum()+1);
					mKIndicator.setMaxPointNum(mKIndicator.getMaxPointNum()+1);
					mKDisplay.updateUI();
					mKIndicator.updateUI();
					if(!mKDisplay.getHoverTextVisible()){
						// The header is notified with the last and second-to-last entries of
						// mKData, not with the appended bar. With one entry both arguments are
						// that entry, and with none the first is null.
						KDataEntity oMEntity=(mKData.size()==0 ? null : mKData.get(mKData.size()-1));
						KDataEntity lMEntity=(mKData.size()>1 ? mKData.get(mKData.size()-2) : oMEntity);
						mKDisplay.notifyEntity(KHeaderChart.class, oMEntity, lMEntity);
					}
				}
			}else if(minorKType==NetWorkConstants.STQ_DAY){
				KDataEntity oMEntity=(mKData.size()==0 ? null : mKData.get(mKData.size()-1));
				KDataEntity lMEntity=(mKData.size()>1 ? mKData.get(mKData.size()-2) : oMEntity);
				// With no history the header still gets a notification, with null as the current
				// entry.
				if(oMEntity==null){
					if(!mKDisplay.getHoverTextVisible()){
						mKDisplay.notifyEntity(KHeaderChart.class, oMEntity, lMEntity);
					}
				} else {
					Calendar rptCalendar=Calendar.getInstance();
					rptCalendar.setTimeInMillis(dateReport.getTime());
					oMEntity.setCalendar(rptCalendar);
					oMEntity.setAmount(rptReportEntity.getAmount());
					oMEntity.setHigh(rptReportEntity.getHigh());
					oMEntity.setLow(rptReportEntity.getLow());
					oMEntity.setNewPrice(rptReportEntity.getNewPrice());
					oMEntity.setOpen(rptReportEntity.getOpen());
					oMEntity.setVolume(rptReportEntity.getVolume());
					mKDisplay.updateUI();
					mKIndicator.updateUI();
					if(!mKDisplay.getHoverTextVisible()){
						mKDisplay.notifyEntity(KHeaderChart.class, oMEntity, lMEntity);
					}
				}
			}else{
				// At least one interval has passed, so a new bar opens with open, high and low all
				// at the latest price. Its volume is the quote's volume minus the last bar's
				// volume, taken from the displayed last bar when mKData is empty.
				if(difValue>=countMinutes){
					Calendar rptCalendar=Calendar.getInstance();
					rptCalendar.setTimeInMillis(dateReport.getTime());
					KDataEntity mmEntity=new KDataEntity();
					mmEntity.setAmount(rptReportEntity.getAmount());
					mmEntity.setCalendar(rptCalendar);
					mmEntity.setHigh(rptReportEntity.getNewPrice());
					mmEntity.setLow(rptReportEntity.getNewPrice());
					mmEntity.setNewPrice(rptReportEntity.getNewPrice());
					mmEntity.setOpen(rptReportEntity.getNewPrice());
					// For example, a quote volume of 12000 after a last bar of 9500 gives the new
					// bar a volume of 2500.
					mmEntity.setVolume(rptReportEntity.getVolume()-(mKData.size()==0 ? kDataEntity.getVolume() : mKData.get(mKData.size()-1).getVolume()));
					mKDisplay.getData().add(mmEntity);
					mKDisplay.setMaxPointNum(mKDisplay.getMaxPointNum()+1);
					mKIndicator.setMaxPointNum(mKIndicator.getMaxPointNum()+1);
					mKDisplay.updateUI();
					mKIndicator.updateUI();
					if(!mKDisplay.getHoverTextVisible()){
						KDataEntity oMEntity=(mKData.size()==0 ? null : mKData.get(mKData.size()-1));
						KDataEntity lMEntity=(mKData.size()>1 ? mKData.get(mKData.size()-2) : oMEntity);
						mKDisplay.notifyEntity(KHeaderChart.class, oMEntity, lMEntity);
					}
				} else if (countMinutes<=60 ? difValue<countMinutes : difValue==countMinutes-1){
					//update data according real-time
					kDataEntity.setAmount(rptReportEntity.getAmount());
					// The high and low are taken from the quote's price against the bar's current
					// high and low.
					kDataEntity.setHigh(rptReportEntity.getNewPrice()>kDataEntity.getHigh()?rptReportEntity.getNewPrice():kDataEntity.getHigh());
					kDataEntity.setLow(rptReportEntity.getNewPrice()<kDataEntity.getLow()?rptReportEntity.getNewPrice():kDataEntity.getLow());
					kDataEntity.setNewPrice(rptReportEntity.getNewPrice());
					kDataEntity.setVolume(rptReportEntity.getVolume());
					// The same quote is then applied to the last entry of mKData, which drives the
					// header notification.
					KDataEntity oMEntity=(mKData.size()==0 ? null : mKData.get(mKData.size()-1));
					KDataEntity lMEntity=(mKData.size()>1 ? mKData.get(mKData.size()-2) : oMEntity);
					//notify fresh
					if(oMEntity!=null){
						Calendar rptCalendar=Calendar.getInstance();
						rptCalendar.setTimeInMillis(dateReport.getTime());
						oMEntity.setCalendar(rptCalendar);
						oMEntity.setAmount(rptReportEntity.getAmount());
						if(oMEntity.getHigh()<rptReportEntity.getNewPrice()){
							oMEntity.setHigh(rptReportEntity.getNewPrice());
						}
						if(oMEntity.getLow()>rptReportEntity.getNewPrice()){
							oMEntity.setLow(rptReportEntity.getNewPrice());
						}
						oMEntity.setNewPrice(rptReportEntity.getNewPrice());
						// Volume becomes the quote's volume minus the volume of the MAFactory
						// entry for this code. If there is no entry, the volume is left as it was.
						MinuteEntity mEntity=MAFactory.getInstance().getData().get(SituationActivity.getCodeName().getCode());
						if(mEntity!=null){
							oMEntity.setVolume(rptReportEntity.getVolume()-mEntity.getVolume());
						}
						mKDisplay.updateUI();
						mKIndicator.updateUI();
						if(!mKDisplay.getHoverTextVisible()){
							mKDisplay.notifyEntity(KHeaderChart.class, oMEntity, lMEntity);
						}
					}
				}
			}
		}
	}
	/**
	 * Gets the current K line of small categories
	 * @return
	 */
	public byte getMinor() {
		return mMinor;
	}
	/**
	 * Set minor
	 * @param minor
	 * K line of small categories
	 */
	public void setMinor(byte minor) {
		mMinor=minor;
		// Only records the period and passes it to the indicator. A caller has to call rptKData to
		// load bars for it.
		mKIndicator.setMinor(mMinor);
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Clearing the display list first makes rptNetManager ignore quotes until the new history
		// arrives.
		mKDisplay.getData().clear();
		mKData.clear();
		mAmountData.clear();
		rptKData();
		rptRequest(true);
	}
	//K line call
	@Override
	public void onCallback(Object... objects) {
		// The first argument names the sender. Five arguments mean the power toggle, whose fifth
		// argument is read with Boolean.parseBoolean, so anything other than "true" in any letter
		// case counts as false. Other lengths carry the new period as a byte in the second
		// argument.
		if("KTipTopChart".equals(objects[0].toString())){
			if(objects.length==5){
				isPower=Boolean.parseBoolean(objects[4].toString());
				// The flag affects only daily bars, so history is reloaded only when daily bars
				// are showing. For other periods the flag waits for the next daily load.
				if(mMinor==NetWorkConstants.STQ_DAY){
					// New empty lists replace the chart data, so the old bars disappear before the
					// reload.
					mKDisplay.setData(new ArrayList<>());
					mKIndicator.setData(new ArrayList<>());
					rptKData();
				}
			}else{
				// This assigns mMinor through setMinor, so the indicator's minor changes too.
				setMinor(Byte.parseByte(objects[1].toString()));
				// Hides the hover text for the new period so it does not show values from the old
				// bars.
				mKDisplay.setHoverTextVisible(false);
				rptKData();
			}
		}
	}
	@Override
	public void onChange(CodeName codeName) {
		// Only cancels the quote push. No data for the new code is requested here.
		rptRequest(false);
	}

	/**
	 * Real-time transaction data availability
	 *
	 */
	private class rptNetManager implements NetManagerListener {

		public boolean onPre() {
			return false;
		}

		public void onError(ErrorInfo error) {
			changeRefreshAnimation(KChartActivity.this, mRefresh, false);
		}

		public void onReturn(AbstractRObject robject) {
			if (null == robject) {
				return;
			}

			RptRObject rptRObject=null;
			List<ReportExpress> listReportEntities=null;
			try{
				// A reply of another type, or a null list passed to the Vector constructor, throws
				// and is caught here, and the method returns.
				rptRObject=(RptRObject)robject;
				listReportEntities = new Vector<ReportExpress>(rptRObject
						.getReportExpresses());
			}catch (Exception e) {
				e.printStackTrace();
				return;
			}

			if (listReportEntities == null || listReportEntities.size() == 0) {
				return;
			}
			ReportEntity rptReportEntity=null;
			//查找当前股票的即时数据
			for (ReportExpress reportExpress : listReportEntities) {
				if (SituationActivity.getCodeName().getCode().equals(reportExpress.getStkCode())) {
					rptReportEntity=reportExpress.getReportEntity();
					break;
				}
			}
			if(rptReportEntity==null){
				return;
			}
			List<KDataEntity> kDataEntities=mKDisplay.getData();
			//only update when there is k line data
			if(kDataEntities.size()!=0){
				final KDataEntity kDataEntity=kDataEntities.get(kDataEntities.size()-1);
				//judge real-time data time and real time whether can form K line
				final Date dateReport = new Date(rptReportEntity.getDatatime() * 1000L);
				StockUtil.GM8ToGMT(dateReport);
				// Calendar.getTime returns a new Date, so the in-place changes in updateData do
				// not alter the bar's stored calendar.
				final Date kDataTime = kDataEntity.getCalendar().getTime();
				StockUtil.GM8ToGMT(kDataTime);
				updateData(mMinor, dateReport, kDataTime, kDataEntity, rptReportEntity);
			}
			changeRefreshAnimation(KChartActivity.this, mRefresh, false); 
		}
	}
	
	private class KDataNetManager implements NetManagerListener {

		public boolean onPre() {
			// mKData is replaced with an empty list here, while the charts keep their current list
			// until onReturn calls setData.
			mKData= new ArrayList<KDataEntity>();
			return false;
		}

		public void onError(ErrorInfo error) {
			changeRefreshAnimation(KChartActivity.this, mRefresh, false);
		}
		
		public void onReturn(AbstractRObject robject) {
			if (null == robject) {
				return;
			}
			DayRObject dayRObject=(DayRObject)robject;
			// A reply for a code other than the current one is discarded. This covers a late reply
			// that arrives after the stock has changed.
			if (!SituationActivity.getCodeName().getCode().equals(dayRObject.getHisResponse().getStkcode())) {
				return;
			}
			try{
				// Locking on mKDisplay serializes this merge with other blocks that lock the same
				// object.
				synchronized (mKDisplay) {
					List<KDataEntity> listKEntityies = new Vector<KDataEntity>(
							dayRObject.getKdateEntities());
					if(listKEntityies==null || listKEntityies.size()==0){
						return;
					}
					//将mKData和listKEntityies合并
					mKData.addAll(listKEntityies);
					// 排序（时间升序）
					Collections.sort(mKData, new KDataEntityComparator());
					//排除重复数据
					Iterator<KDataEntity> iterator=mKData.iterator();
					KDataEntity pre=null;
					while (iterator.hasNext()) {
						KDataEntity cur=iterator.next();
						if(pre!=null){
							if(pre.getCalendar().compareTo(cur.getCalendar())==0){
								iterator.remove();
							}
						}
						pre=cur;
					}
					//daily K line with isPower set
					if(mMinor==NetWorkConstants.STQ_DAY && isPower){
						// The power adjustment runs after de-duplication and only for daily bars.
						K2PowerUtil.setPowerPre(mKData, SituationActivity.getCodeName());
					}
					// 设置数据(KChart)
					mKIndicator.setData(mKData);
					// 设置数据(KDisplay)
					mKDisplay.setData(mKData);
				}
				// The quote subscription starts only after history is set, so updateData has a
				// last bar to work with. An empty reply returns earlier and skips this call and
				// the animation stop.
				rptRequest(true);
			}catch (Exception e) {
				e.printStackTrace();
			}
			changeRefreshAnimation(KChartActivity.this, mRefresh, false); 
		}
	}
	
	private class KAmountNetManager implements NetManagerListener {
		
		public boolean onPre() {
			return false;
		}
		/**
		 * Errors on amount requests are ignored, and no refresh animation is involved for them.
		 */
		public void onError(ErrorInfo error) {
		}

		public void onReturn(AbstractRObject robject) {
			if (null == robject) {
				return;
			}
			AmountDayRObject amountDayRObject = (AmountDayRObject)robject;
			try{
				synchronized (mKIndicator) {	
					List<AmountDayEntity> listAmountEntities = new Vector<AmountDayEntity>(
							amountDayRObject.getAmountDayEntities());
					if(listAmountEntities==null || listAmountEntities.size()==0){
						return;
					}
					//将返回数据和本地数据合并
					mAmountData.addAll(listAmountEntities);
					// 排序（时间升序）
					Collections.sort(mAmountData, new AmountEntityComparator());
					//排除重复数据
					Iterator<AmountDayEntity> iterator=mAmountData.iterator();
					AmountDayEntity pre=null;
					while (iterator.hasNext()) {
						AmountDayEntity cur=iterator.next();
						if(pre!=null){
							if(pre.getCalendar().compareTo(cur.getCalendar())==0){
								iterator.remove();
							}
						}
						pre=cur;
					}
					//last排序
					Collections.sort(listAmountEntities, new AmountEntityComparator());
					// 设置数据
					mKIndicator.setAmountData(listAmountEntities);	
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
