/*
 * Shows a candlestick chart for one stock code and keeps its last bar current from pushed quotes.
 * onActivityCreated binds and links the chart views and reads the code. onResume opens a push
 * subscription and loads history when the display chart is empty; onPause stops the pushes. A
 * history reply is merged into mKData, sorted, stripped of duplicate times, and, for adjusted day
 * bars, passed through K2PowerUtil before both charts receive it. Each pushed report for the
 * current code goes to updateData, which either updates the last bar or appends a new one. Code
 * changes arrive through EventBus or a broadcast; period and adjust changes arrive through
 * onCallback.
 */
package com.galrirex.chart.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrirex.chart.R;
import com.galrirex.chart.data.MAFactory;
import com.galrirex.chart.data.PowerFactory;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Acts as listener for broadcasts, code changes, tip-chart callbacks and taps on the display
 * chart. The three network listeners below are inner classes, so they read and replace this
 * fragment's fields directly.
 */
public class KCharFragment extends Fragment implements IReceiveBean,
		IStockChange, ICallback, View.OnClickListener {

	private KDisplayChart mKDisplay; // K线图
	private KTipTopChart mKTipTop; // 遮罩
	private KTipCenterChart mKTipCenter; // 遮罩
	private KIndicatorChart mKIndicator; // 指标图
	/**
	 * Period code used for history requests, for bar matching in updateData and by the indicator.
	 * initView sets it to STQ_DAY, and setMinor changes it.
	 */
	private byte mMinor;
	/**
	 * The history listener's onPre replaces this with a new list, and onReturn fills it.
	 * updateData reads its last two entries for the header.
	 */
	private List<KDataEntity> mKData; // k线数据源
	/**
	 * Amount records kept across replies, sorted and with one entry per time. Cleared whenever the
	 * code changes or a broadcast arrives.
	 */
	private List<AmountDayEntity> mAmountData;
	/**
	 * Every request uses this code, and every reply is checked against it. Read from
	 * StockSituationActivity here and replaced by the CodeName event.
	 */
	private CodeName mCodeName;
	private ImageView mRefresh;
	/**
	 * 标识（true-日K线数据做复权处理）
	 */
	private boolean isPower = true;
	/**
	 * The type chanegType was last given; a type given before the view exists (周K or 月K tapped
	 * first) is applied in onActivityCreated.
	 */
	private int mType;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first, because initChart and chanegType use the views it binds.
		// mCodeName must be set before onResume, whose rptRequest reads it.
		initView();
		initChart();
		mCodeName = StockSituationActivity.getCodeName();
		chanegType(mType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chart_kchart_horizontal,
				container, false);
		// EventBus refuses a second registration of the same subscriber, so the guard covers a
		// view being created again for this instance. Unregistering happens only in onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Turns on pushes for the current code. History is fetched only while the display chart
		// holds no bars, so coming back to the fragment keeps bars already loaded.
		rptRequest(true);
		if (mKDisplay.getData().size() == 0) {
			rptKData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Asks the server to stop pushing quotes while the fragment is not in front.
		rptRequest(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		mKDisplay = (KDisplayChart) getView().findViewById(
				R.id.chart_kdisplay);
		mKDisplay.setOnClickListener(this);
		mKDisplay.setDisplayShowXY(false);

		mKTipTop = (KTipTopChart) getView().findViewById(
				R.id.chart_kcentertop);
		mKTipCenter = (KTipCenterChart) getView().findViewById(
				R.id.chart_kcenter);
		mKIndicator = (KIndicatorChart) getView().findViewById(
				R.id.chart_kindicator);

		// The display chart gets the indicator and the top tip through Add. The indicator and the
		// center tip are added to each other.
		mKDisplay.Add(mKIndicator);
		mKDisplay.Add(mKTipTop);
		mKIndicator.Add(mKTipCenter);
		mKTipCenter.Add(mKIndicator);
		// Day bars are the starting period, and the indicator gets the same minor so both agree.
		mMinor = NetWorkConstants.STQ_DAY;
		mKIndicator.setMinor(mMinor);
	}
	
	/**
	 * 切换线型
	 * 
	 * @param which
	 */
	public void chanegType(int which) {
		// The type is stored even before the views exist. mKTipTop is null until initView runs, so
		// the call is repeated from onActivityCreated.
		mType = which;
		if (mKTipTop != null) {
			mKTipTop.changeType(which);
		}
	}

	private void initChart() {

		mKDisplay.setYAxisTitleCount(5);
		mKDisplay.setBorderColor(Color.GRAY);
		mKDisplay.setLatitudeColor(Color.GRAY);
		mKDisplay.setLongtitudeFontColor(Color.GRAY);
		mKDisplay.setDisplayBorder(false);
		mKDisplay.setLatitudeColor(Color.BLACK);
		// Both charts start with empty synchronized lists, so onResume's size check sees zero and
		// requests history.
		mKDisplay.setData(Collections.synchronizedList(new Vector<KDataEntity>()));
		mKIndicator.setAxisMarginBottom(DensityUtil.dip2px(19));

		mKIndicator.setDisplayAxisXTitle(true);
		mKIndicator.setDisplayCrossXOnTouch(true);
		mKIndicator.setData(Collections.synchronizedList(new Vector<KDataEntity>()));

		mKTipTop.setCallback(this);
		mKData = new ArrayList<KDataEntity>();
		mAmountData = new ArrayList<AmountDayEntity>();
	}

	/**
	 * flag true asks for immediate data and ongoing pushes (push 1, stop 0, immediate 1); false
	 * asks the server to stop (push 0, stop 1). Replies go to rptNetManager, and each call builds
	 * its own NetManager.
	 */
	private void rptRequest(boolean flag) {
		PowerFactory.getInstance()
				.getEntityByStkCode(mCodeName.getCode());
		List<StkCode> stkCodeList = new Vector<StkCode>();
		StkCode stkcode = new StkCode();
		stkcode.setCode(mCodeName.getCode());
		stkCodeList.add(stkcode);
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
		// The count of 1 matches the single code placed in stkCodeList.
		rptRequest.setCount(1);
		NetManager nm = new NetManager(getActivity(), new rptNetManager());
		nm.submitRpt(rptRequest, stkCodeList, new RptRObject());
	}

	/**
	 * 行情请求
	 */
	public void rptKData() {
		DataVersionInfo dataVersionInfo = new DataVersionInfo();
		dataVersionInfo.setDataVersion(1);
		dataVersionInfo.setDataLastTime(20130703);
		HisRequest hisRequest = new HisRequest();
		hisRequest.setMinor(mMinor);
		hisRequest.setStkcode(mCodeName.getCode());
		hisRequest.setDatetime(TimeUtil.getDate(Calendar.getInstance()));
		// The count depends on the period. Day bars use -150, 60-minute bars -25, and week, month
		// and year -100. A minor not listed keeps the starting -150.
		int rqtCount = -150;
		switch (mMinor) {
		case NetWorkConstants.STQ_DAY:
			rqtCount = -150;
			break;
		case NetWorkConstants.STQ_K1:
			rqtCount = -1;
			break;
		case NetWorkConstants.STQ_K5:
			rqtCount = -2;
			break;
		case NetWorkConstants.STQ_K15:
			rqtCount = -5;
			break;
		case NetWorkConstants.STQ_K30:
			rqtCount = -10;
			break;
		case NetWorkConstants.STQ_K60:
			rqtCount = -25;
			break;
		case NetWorkConstants.STQ_WEEK:
			rqtCount = -100;
			break;
		case NetWorkConstants.STQ_MONTH:
			rqtCount = -100;
			break;
		case NetWorkConstants.STQ_YEAR:
			rqtCount = -100;
			break;
		}
		hisRequest.setCount(rqtCount);
		hisRequest.setDataVersionInfo(dataVersionInfo);
		// The reply goes to KDataNetManager, which merges the bars and then reopens the push
		// subscription.
		NetManager nm = new NetManager(getActivity(), new KDataNetManager());
		nm.submitDay(hisRequest, new DayRObject());
	}

	public void setChartHoverTextDisplay(boolean flag) {
		// The two charts are switched together. updateData skips the header refresh while the
		// display chart's hover text is visible.
		mKDisplay.setHoverTextVisible(flag);
		mKIndicator.setHoverTextVisible(flag);
	}

	/**
	 * 成交量请求
	 */
	public void kAmountRequest() {
		NetManager nm = new NetManager(getActivity(), new KAmountNetManager());
		// Passes 0 and the number of bars now on the display chart as the range. Replies go to
		// KAmountNetManager.
		nm.submitAmountDay(mCodeName.getCode(), 0, mKDisplay.getData().size(), new AmountDayRObject());
	}

	/**
	 * Handles quote replies. It picks the report for mCodeName, takes the last displayed bar, and
	 * hands both times to updateData. Errors are ignored.
	 */
	private class rptNetManager implements NetManagerListener {

		@Override
		public void onError(ErrorInfo errorInfo) {

		}

		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject == null) {
				return;
			}
			List<ReportExpress> reportExpresses;
			try {
				// The cast and copy sit inside the try, so a reply of another type, or a null
				// list, ends the call after printing the stack trace.
				RptRObject rptRObject = (RptRObject) robject;
				reportExpresses = new Vector<ReportExpress>(
						rptRObject.getReportExpresses());
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}

			if (reportExpresses == null || reportExpresses.size() == 0) {
				return;
			}
			ReportEntity reportEntity = null;
			// Only the first report whose code equals mCodeName is used. Reports for other codes
			// are skipped.
			for (ReportExpress re : reportExpresses) {
				if (!mCodeName.getCode().equals(re.getStkCode())) {
					continue;
				}
				reportEntity = re.getReportEntity();
				break;
			}

			if (reportEntity == null) {
				return;
			}
			List<KDataEntity> kList = mKDisplay.getData();

			// Without loaded history there is no last bar to compare against, so the report is
			// dropped.
			if (kList.size() == 0) {
				return;
			}

			KDataEntity kDataEntity = kList.get(kList.size() - 1);
			// getDatatime is in seconds. The long literal keeps the multiplication by 1000 out of
			// int range.
			Date dateReport = new Date(reportEntity.getDatatime() * 1000L);
			// Both times pass through the same conversion, so the comparison in updateData is made
			// on the same basis.
			StockUtil.GM8ToGMT(dateReport);
			Date kDataTime = kDataEntity.getCalendar().getTime();
			StockUtil.GM8ToGMT(kDataTime);

			updateData(mMinor, dateReport, kDataTime, kDataEntity, reportEntity);

		}

		@Override
		public boolean onPre() {
			return false;
		}
	};

	/**
	 * 更新数据
	 * 
	 * @param minor
	 * @param dateReport
	 * @param kDataTime
	 * @param kDataEntity
	 * @param reportEntity
	 */
	private void updateData(byte minor, Date dateReport, Date kDataTime,
			KDataEntity kDataEntity, ReportEntity reportEntity) {

		int countMinutes;
		// countMinutes is the bar length in minutes, for example 5 for STQ_K5 and 1440 for day
		// bars. An unknown minor returns without touching the charts.
		switch (minor) {
		case NetWorkConstants.STQ_DAY:
			countMinutes = 60 * 24;
			break;
		case NetWorkConstants.STQ_K1:
			countMinutes = 1;
			break;
		case NetWorkConstants.STQ_K5:
			countMinutes = 5;
			break;
		case NetWorkConstants.STQ_K15:
			countMinutes = 15;
			break;
		case NetWorkConstants.STQ_K30:
			countMinutes = 30;
			break;
		case NetWorkConstants.STQ_K60:
			countMinutes = 60;
			break;
		case NetWorkConstants.STQ_WEEK:
			countMinutes = 60 * 24 * 7;
			break;
		case NetWorkConstants.STQ_MONTH:
			countMinutes = 30240;
			break;
		case NetWorkConstants.STQ_YEAR:
			countMinutes = 525600;
			break;
		default:
			return;
		}

		// Report times are clamped before the minute difference is taken. For example, 11:42:10
		// becomes 11:30:59 and 15:07 becomes 15:00:59. Exactly 15:00 is left alone.
		if (dateReport.getHours() == 11 && dateReport.getMinutes() > 30) {
			dateReport.setMinutes(30);
			dateReport.setSeconds(59);
		} else if (dateReport.getHours() == 15 && dateReport.getMinutes() > 0) {
			dateReport.setMinutes(0);
			dateReport.setSeconds(59);
		}
		Date date = null;
		// date is the same Date object as kDataTime, so the eight-hour shift below also moves
		// kDataTime and affects the check before the branches.
		date = kDataTime;
		// Only intraday and longer periods get the shift and the zeroed seconds. Day bars keep the
		// bar time as received.
		if (mMinor != NetWorkConstants.STQ_DAY) {
			date.setHours(date.getHours() + 8);
			date.setSeconds(0);
		}

		// Minutes between the report and the last bar. With 5-minute bars (minor 33), a last bar
		// at 10:00 and a report from 10:00 to 10:04 give 0 to 4, less than countMinutes, so the bar
		// is updated in place. A report at 10:05 gives 5, which equals countMinutes, so a new bar
		// is appended. Week, month and year bars are updated only by a report in their last minute.
		long difValue = (dateReport.getTime() - date.getTime()) / (1000 * 60);

		// A report older than the last bar changes nothing.
		if (dateReport.getTime() >= kDataTime.getTime()) {
			// For day bars, a report more than 1440 minutes after the last bar becomes a new bar
			// with the report's full open, high, low, close and volume. It is dropped when open is
			// 0.
			if (minor == NetWorkConstants.STQ_DAY && difValue > countMinutes) {
				Calendar kCalendar = Calendar.getInstance();
				kCalendar.setTimeInMillis(dateReport.getTime());
				KDataEntity kData = new KDataEntity();
				kData.setCalendar(kCalendar);
				kData.setAmount(reportEntity.getAmount());
				kData.setHigh(reportEntity.getHigh());
				kData.setLow(reportEntity.getLow());
				kData.setNewPrice(reportEntity.getNewPrice());
				kData.setOpen(reportEntity.getOpen());
				kData.setVolume(reportEntity.getVolume());
				if (kData.getOpen() == 0) {
					return;
				}
				mKDisplay.getData().add(kData);
				// Both charts' point counts grow by one to make room for the appended bar.
				mKDisplay.setMaxPointNum(mKDisplay.getMaxPointNum() + 1);
				mKIndicator.setMaxPointNum(mKIndicator.getMaxPointNum() + 1);
				mKDisplay.updateUI();
				mKIndicator.updateUI();
				if (mKDisplay.getHoverTextVisible()) {
					return;
				}

				// The header receives the last mKData entry and the one before it. With one entry,
				// the same entry is passed twice; with none, null is passed.
				KDataEntity currentKDataEntity = (mKData.size() == 0) ? null
						: mKData.get(mKData.size() - 1);
				KDataEntity prevKDataEntity = (mKData.size() > 1) ? mKData
						.get(mKData.size() - 2) : currentKDataEntity;

				mKDisplay.notifyEntity(KHeaderChart.class, currentKDataEntity,
						prevKDataEntity);
			} else if (minor == NetWorkConstants.STQ_DAY) {

				// A day report within 1440 minutes overwrites the last mKData bar with the
				// report's values and time. If mKData is empty, only the header is notified, with
				// null.
				KDataEntity currentKDataEntity = (mKData.size() == 0) ? null
						: mKData.get(mKData.size() - 1);
				KDataEntity prevKDataEntity = (mKData.size() > 1) ? mKData
						.get(mKData.size() - 2) : currentKDataEntity;

				if (null == currentKDataEntity) {
					if (!mKDisplay.getHoverTextVisible()) {
						mKDisplay.notifyEntity(KHeaderChart.class,
								currentKDataEntity, prevKDataEntity);
					}
					return;
				}
				Calendar kCalendar = Calendar.getInstance();
				kCalendar.setTimeInMillis(dateReport.getTime());
				currentKDataEntity.setCalendar(kCalendar);
				currentKDataEntity.setAmount(reportEntity.getAmount());
				currentKDataEntity.setHigh(reportEntity.getHigh());
				currentKDataEntity.setLow(reportEntity.getLow());
				currentKDataEntity.setNewPrice(reportEntity.getNewPrice());
				currentKDataEntity.setOpen(reportEntity.getOpen());
				currentKDataEntity.setVolume(reportEntity.getVolume());

				mKDisplay.updateUI();
				mKIndicator.updateUI();

				if (mKDisplay.getHoverTextVisible()) {
					return;
				}
				mKDisplay.notifyEntity(KHeaderChart.class, currentKDataEntity,
						prevKDataEntity);
			} else if (difValue >= countMinutes) {
				// A new non-day bar needs the previous bar's volume, so it is skipped when mKData
				// is empty.
				if (mKData.size() == 0) {
					return;
				}
				Calendar kCalendar = Calendar.getInstance();
				kCalendar.setTimeInMillis(dateReport.getTime());
				// The new bar opens flat at the report price. Its volume is the report total minus
				// the last mKData bar's volume; for example, 12000 minus 9500 gives 2500.
				KDataEntity kData = new KDataEntity();
				kData.setAmount(reportEntity.getAmount());
				kData.setCalendar(kCalendar);
				kData.setHigh(reportEntity.getNewPrice());
				kData.setLow(reportEntity.getNewPrice());
				kData.setNewPrice(reportEntity.getNewPrice());
				kData.setOpen(reportEntity.getNewPrice());
				kData.setVolume(reportEntity.getVolume()
						- mKData.get(mKData.size() - 1).getVolume());
				mKDisplay.getData().add(kData);
				mKDisplay.setMaxPointNum(mKDisplay.getMaxPointNum() + 1);
				mKIndicator.setMaxPointNum(mKIndicator.getMaxPointNum() + 1);
				mKDisplay.updateUI();
				mKIndicator.updateUI();
				if (mKDisplay.getHoverTextVisible()) {
					return;
				}

				KDataEntity currentKDataEntity = (mKData.size() == 0) ? null
						: mKData.get(mKData.size() - 1);
				KDataEntity prevKDataEntity = (mKData.size() > 1) ? mKData
						.get(mKData.size() - 2) : currentKDataEntity;

				mKDisplay.notifyEntity(KHeaderChart.class, currentKDataEntity,
						prevKDataEntity);
			} else if (countMinutes <= 60 ? difValue < countMinutes : difValue == countMinutes - 1) {

				// The last displayed bar takes the report's price and volume. High and low are
				// compared against the bar's own high and low.
				kDataEntity.setAmount(reportEntity.getAmount());
				kDataEntity
						.setHigh((reportEntity.getNewPrice() > kDataEntity
								.getHigh()) ? reportEntity.getNewPrice()
								: kDataEntity.getHigh());
				kDataEntity
						.setLow((reportEntity.getNewPrice() < kDataEntity
								.getLow()) ? reportEntity.getNewPrice()
								: kDataEntity.getLow());
				kDataEntity.setNewPrice(reportEntity.getNewPrice());
				kDataEntity.setVolume(reportEntity.getVolume());

				// After the displayed bar, the last mKData bar also takes the report's time,
				// amount and price, with its high and low widened where the price falls outside
				// them.
				KDataEntity currentKDataEntity = (mKData.size() == 0) ? null
						: mKData.get(mKData.size() - 1);
				KDataEntity prevKDataEntity = (mKData.size() > 1) ? mKData
						.get(mKData.size() - 2) : currentKDataEntity;
				if (currentKDataEntity == null) {
					return;
				}
				Calendar kCalendar = Calendar.getInstance();
				kCalendar.setTimeInMillis(dateReport.getTime());
				currentKDataEntity.setCalendar(kCalendar);
				currentKDataEntity.setAmount(reportEntity.getAmount());
				if (currentKDataEntity.getHigh() < reportEntity.getNewPrice()) {
					currentKDataEntity.setHigh(reportEntity.getNewPrice());
				}
				if (currentKDataEntity.getLow() > reportEntity.getNewPrice()) {
					currentKDataEntity.setLow(reportEntity.getNewPrice());
				}
				currentKDataEntity.setNewPrice(reportEntity.getNewPrice());
				// When MAFactory holds a minute entry for this code, the bar's volume becomes the
				// report total minus that entry's volume; otherwise the volume is left as it was.
				MinuteEntity mEntity = MAFactory.getInstance().getData()
						.get(mCodeName.getCode());
				if (mEntity != null) {
					currentKDataEntity.setVolume(reportEntity.getVolume() - mEntity.getVolume());
				}

				mKDisplay.updateUI();
				mKIndicator.updateUI();
				if (mKDisplay.getHoverTextVisible()) {
					return;
				}
				mKDisplay.notifyEntity(KHeaderChart.class, currentKDataEntity,
						prevKDataEntity);

			}
		}
	}

	/**
	 * Handles history replies. The merge runs while holding the lock on mKDisplay, and any
	 * exception is printed and swallowed.
	 */
	private class KDataNetManager implements NetManagerListener {

		@Override
		public boolean onPre() {
			// Starts a fresh list, so bars from an earlier period or code are not merged into the
			// new reply.
			mKData = new ArrayList<KDataEntity>();
			return false;
		}

		@Override
		public void onError(ErrorInfo errorInfo) {

		}

		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject == null) {
				return;
			}
			DayRObject dREntity = (DayRObject) robject;
			// A reply for a code other than the current one is ignored, such as one left over from
			// before a code switch.
			if (!mCodeName.getCode()
					.equals(dREntity.getHisResponse().getStkcode())) {
				return;
			}
			List<KDataEntity> list;
			try {
				synchronized (mKDisplay) {
					list = new Vector<KDataEntity>(dREntity.getKdateEntities());

					if (list == null || list.size() == 0) {
						return;
					}
					mKData.addAll(list);
					// After sorting, bars with equal times sit next to each other, and the loop
					// keeps the first of each run. For example, times d1, d1, d2 become d1, d2.
					Collections.sort(mKData, new KDataEntityComparator());
					Iterator<KDataEntity> iterator = mKData.iterator();
					if (iterator.hasNext()) {
						KDataEntity kEntity_current = iterator.next();
						while (iterator.hasNext()) {
							KDataEntity kDataEntity = iterator.next();
							if (kEntity_current.getCalendar().compareTo(
									kDataEntity.getCalendar()) == 0) {
								iterator.remove();
							} else {
								kEntity_current = kDataEntity;
							}
						}
					}
					// Only day bars are adjusted, and only while isPower is set by the adjust
					// toggle.
					if (mMinor == NetWorkConstants.STQ_DAY && isPower) {
						K2PowerUtil.setPowerPre(mKData, mCodeName);
					}
					// The same list goes to both charts, so they show the same bars.
					mKIndicator.setData(mKData);
					mKDisplay.setData(mKData);
				}

				// The subscription is reopened once bars exist, so later reports have a last bar
				// to match.
				rptRequest(true);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public byte getMinor() {
		return mMinor;
	}

	/**
	 * Keeps the indicator's minor in step. It does not reload history, so callers follow it with
	 * rptKData.
	 */
	public void setMinor(byte minor) {
		this.mMinor = minor;
		mKIndicator.setMinor(minor);
	}

	@Override
	public void onCallback(Object... args) {
		// Only callbacks whose first argument reads "KTipTopChart" are handled.
		if ("KTipTopChart".equals(args[0].toString())) {
			// Five arguments carry the adjust flag in args[4]. With day bars, both charts are
			// emptied and history is reloaded with the new flag. Other periods only store the flag
			// for the next day-bar load.
			if (args.length == 5) {
				isPower = Boolean.parseBoolean(args[4].toString());
				if (mMinor == NetWorkConstants.STQ_DAY) {
					mKDisplay.setData(new ArrayList<KDataEntity>());
					mKIndicator.setData(new ArrayList<KDataEntity>());
					rptKData();
				}
			} else {
				// mMinor and mKIndicator both take the new minor.
				setMinor(Byte.parseByte(args[1].toString()));
				// Hover text is hidden before the reload, so the header is refreshed by updateData
				// for the new period.
				mKDisplay.setHoverTextVisible(false);
				rptKData();
			}
		}
	}

	/**
	 * Handles amount replies while holding the lock on mKIndicator. Any exception is printed and
	 * swallowed.
	 */
	private class KAmountNetManager implements NetManagerListener {

		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onError(ErrorInfo errorInfo) {

		}

		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject == null) {
				return;
			}
			AmountDayRObject aDREntity = (AmountDayRObject) robject;
			try {
				synchronized (mKIndicator) {
					List<AmountDayEntity> amountList = new Vector<AmountDayEntity>(
							aDREntity.getAmountDayEntities());
					if (amountList == null || amountList.size() == 0) {
						return;
					}
					// mAmountData keeps every record received, sorted and with one entry per time,
					// using the same adjacent-duplicate pass as the bar merge.
					mAmountData.addAll(amountList);
					Collections.sort(mAmountData, new AmountEntityComparator());
					Iterator<AmountDayEntity> iterator = mAmountData.iterator();
					if (iterator.hasNext()) {
						AmountDayEntity aEntity_current = iterator.next();
						while (iterator.hasNext()) {
							AmountDayEntity amountDayEntity = iterator.next();
							if (aEntity_current.getCalendar().compareTo(
									amountDayEntity.getCalendar()) == 0) {
								iterator.remove();
							} else {
								aEntity_current = amountDayEntity;
							}
						}
					}
					// The indicator receives only this reply's records, sorted, not the
					// accumulated mAmountData.
					Collections.sort(amountList, new AmountEntityComparator());
					mKIndicator.setAmountData(amountList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onChange(CodeName codeName) {
		// Only stops pushes for the current code. The code itself is switched by the CodeName
		// event handler.
		rptRequest(false);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Clears the display list and both local lists, then requests history and pushes again for
		// the same code.
		mKDisplay.getData().clear();
		mKData.clear();
		mAmountData.clear();
		rptKData();
		rptRequest(true);
	}

	/**
	 * 联动
	 * 
	 * @param codeName
	 */
	public void onEventMainThread(CodeName codeName) {
		// Pushes are stopped before mCodeName is replaced, because rptRequest reads that field.
		// The data is then cleared, the code swapped, and history and pushes requested for the new
		// code.
		rptRequest(false);
		mKDisplay.getData().clear();
		mKData.clear();
		mAmountData.clear();
		mCodeName = codeName;
		rptKData();
		rptRequest(true);
	}

	/**
	 * 刷新
	 * 
	 * @param stk
	 */
	public void onEventMainThread(StkCode stk) {
		// When visible, the current CodeName is posted back on EventBus. This fragment's own
		// CodeName handler receives it, so a refresh runs the full reload for the same code.
		if (isVisible()) {
			EventBus.getDefault().post(mCodeName);
		}
	}

	@Override
	public void onClick(View v) {
		// A tap on the display chart opens SituationHorizontalActivity, passing the code and name
		// as the "stockcode" and "stockname" extras.
		if (v.getId() == R.id.chart_kdisplay) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), SituationHorizontalActivity.class);
			intent.putExtra("stockcode", mCodeName.getCode());
			intent.putExtra("stockname", mCodeName.getName());
			startActivity(intent);
			return;
		}
	}
}
