/*
 * Shows an intraday minute chart with a volume chart beneath it for the code in the static
 * mCodeName, and keeps both live from network pushes. A posted Runnable asks for the full minute
 * series and starts a real-time report push. Minute responses replace the chart data in setMinute.
 * Report responses in setMacharData refresh the header and charts, and either extend or overwrite
 * the last minute bar. Each response is also stored in StockCache, so a code switch
 * (onEventMainThread) can redraw from cache before fresh data arrives.
 */
package com.galrirex.chart.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galrirex.chart.R;
import com.galrirex.chart.StockCache;
import com.galrirex.chart.data.MAFactory;
import com.galrirex.chart.entity.CodeName;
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
import com.galrirex.chart.view.MAKHeaderLayout;
import com.galrirex.chart.view.machart.MACenterChart;
import com.galrirex.chart.view.machart.MADisplayChart;
import com.galrirex.chart.view.machart.MARightChart;
import com.galrirex.chart.view.machart.MAVOLChart;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class MAChartFragment extends Fragment implements View.OnClickListener
{
	private MAKHeaderLayout mMAKHeader;
	private MADisplayChart mMADisplay;
	private MACenterChart mMACenter;
	private MAVOLChart mMAVOL;
	private MARightChart mMARight;

	private Handler handler = new Handler();
	/**
	 * Makes the initial requests: minute history, then the BI520666 push only when the code is
	 * SH000300, then the report push for the current code. It runs 3000 ms after onCreateView,
	 * again on each onResume, and is cancelled by the first non-null report response.
	 */
	private Runnable runnable = new Runnable()
	{
		@Override
		public void run()
		{
			rptMinuteData();
			if (mCodeName != null && "SH000300".equals(mCodeName.getCode()))
				rptRequestHuShen300(true);
			rptRequest(true);
		}
	};

	/**
	 * Static, so it is shared by every instance of this fragment. It is replaced by
	 * onActivityCreated and by each CodeName event.
	 */
	private static CodeName mCodeName;
	private ReportEntity mReportEntity;
	/**
	 * Holds the latest BI520666 report; setMacharData uses it only while the current code is
	 * SH000300.
	 */
	private ReportEntity mHuShen300Entity;
	private StockCache cache;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		cache = StockCache.getStockCache();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		initView();
		initChart();
		// Must run after initView because it may hide mMARight; codes found in StockUtil's
		// situation map get no right-hand chart.
		mCodeName = StockSituationActivity.getCodeName();
		if (mCodeName != null && StockUtil.getSituationMap().containsKey(mCodeName.getCode()))
		{
			mMARight.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.chart_machart_horizontal, container, false);
		// Registration here pairs with unregister in onDestroyView, so CodeName events reach
		// onEventMainThread only while the view exists.
		EventBus.getDefault().register(this);
		// 3秒后请求
		handler.postDelayed(runnable, 3000);
		return view;
	}

	@Override
	public void onDestroyView()
	{
		// Removing the pending Runnable stops it from firing against a destroyed view.
		handler.removeCallbacks(runnable);
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reposting on every resume restarts the pushes that onStop cancelled.
		handler.post(runnable);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		handler.removeCallbacks(runnable);
		// Sends the stop form of each push request (push 0, stop 1), not just a cancel of the
		// local Runnable.
		rptRequest(false);
		if (mCodeName != null && "SH000300".equals(mCodeName.getCode()))
			rptRequestHuShen300(false);
	}

	/**
	 * Redraws from cached responses for the new code: minute data first, so setMacharData can find
	 * a last bar. For SH000300 the BI520666 report goes in before the code's own report, so its
	 * in-count is available. Any exception, such as a failed cast of a cached object, is printed
	 * and ignored.
	 */
	private void setCache()
	{
		try
		{
			if (cache == null)
				cache = StockCache.getStockCache();
			// 分时数据
			AbstractRObject robject = cache.getCache("situation_minute");
			// The minute cache uses one fixed key, not the code, and holds whatever
			// MinuteNetManager last stored.
			if (robject != null)
			{
				setMinute(robject);
			}
			if (mCodeName != null)
			{
				if ("SH000300".equals(mCodeName.getCode()))
				{
					robject = cache.getCache("BI520666");
					if (robject != null)
					{
						setMacharData(robject);
					}
				}
				// 实时数据
				robject = cache.getCache(mCodeName.getCode());
				if (robject != null)
				{
					setMacharData(robject);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initView()
	{
		// Assumes the host activity is a StockSituationActivity, which supplies the shared header
		// view; any other host makes the cast throw.
		StockSituationActivity activity = (StockSituationActivity) getActivity();
		mMAKHeader = activity.getMAKHeader();
		mMADisplay = (MADisplayChart) getView().findViewById(R.id.chart_madisplay);
		mMADisplay.setOnClickListener(this);
		mMADisplay.setDisplayTouchXY(false);
		mMACenter = (MACenterChart) getView().findViewById(R.id.chart_macenter);
		mMARight = (MARightChart) getView().findViewById(R.id.chart_maright);
		mMAVOL = (MAVOLChart) getView().findViewById(R.id.chart_maindicator);
		// Starts with an empty entity until the first report for the code arrives.
		mReportEntity = new ReportEntity();
	}

	private void initChart()
	{
		mMADisplay.setBorderColor(Color.BLACK);
		mMADisplay.setDashEffect(new DashPathEffect(new float[] { 4, 3, 4, 3 }, 1));
		// Both charts are set to 240 points and given empty Vectors, so getData() has something to
		// size before any response.
		mMADisplay.setMaxPointNum(240);
		mMADisplay.setYAxisTitleCount(5);
		mMADisplay.setXAxisTitleCount(3);
		mMADisplay.Add(mMAVOL);
		mMADisplay.setData(new Vector<MinuteEntity>());
		mMADisplay.setReportEntity(new ReportEntity());
		
		mMAVOL.setBorderColor(Color.BLACK);
		mMAVOL.setDashEffect(new DashPathEffect(new float[] { 4, 3, 4, 3 }, 1));
		mMAVOL.setLatitudeColor(Color.GRAY);
		mMAVOL.setLongitudeColor(Color.GRAY);
		mMAVOL.setAxisMarginBottom(DensityUtil.dip2px(23));
		mMAVOL.setMaxPointNum(240);
		mMAVOL.setYAxisTitleCount(3);
		mMAVOL.setXAxisTitleCount(3);
		mMAVOL.setDisplayAxisYTitle(true);
		mMAVOL.setDisplayCrossYOnTouch(true);
		mMAVOL.setReportEntity(new ReportEntity());
		// mMAVOL is registered with the display, center chart and header through Add, and the
		// display is registered with mMAVOL as well.
		mMAVOL.Add(mMADisplay);
		mMAVOL.Add(mMACenter);
		mMAVOL.Add(mMAKHeader);
		mMAVOL.setData(new Vector<MinuteEntity>());
	}

	// 实时数据
	private void rptRequest(boolean flag)
	{
		// flag true asks for an immediate reply plus a push subscription, and false sends the stop
		// form. Nothing is sent when no code is set. The reply goes to rptNetManager(false), which
		// caches it under the code itself.
		if (mCodeName != null)
		{
			List<StkCode> stkCodeList = new Vector<StkCode>();
			StkCode stkcode = new StkCode();
			stkCodeList.add(stkcode);
			stkcode.setCode(mCodeName.getCode());
			RptRequest rptRequest = new RptRequest();
			rptRequest.setMinor(NetWorkConstants.STQ_REPORT);
			if (flag)
			{
				rptRequest.setPush((byte) 1);
				rptRequest.setStop((byte) 0);
				rptRequest.setImmediate((byte) 1);
			}
			else
			{
				rptRequest.setPush((byte) 0);
				rptRequest.setStop((byte) 1);
				rptRequest.setImmediate((byte) 0);
			}
			rptRequest.setCount(1);
			NetManager nm = new NetManager(getActivity(), new rptNetManager(false));
			nm.submitRpt(rptRequest, stkCodeList, new RptRObject());
		}
	}

	private class rptNetManager implements NetManagerListener
	{
		/**
		 * Selects the cache key in onReturn: true stores under BI520666, and false stores under
		 * the current code.
		 */
		private boolean is3000 = false;

		public rptNetManager(boolean is3000)
		{
			this.is3000 = is3000;
		}

		@Override
		public boolean onPre()
		{
			return false;
		}

		@Override
		public void onError(ErrorInfo errorInfo)
		{
		}

		@Override
		public void onReturn(AbstractRObject robject)
		{
			if (robject != null)
			{
				// The first response makes the delayed or reposted Runnable unnecessary, so a
				// later run would only repeat the requests.
				if (handler != null && getActivity() != null && !getActivity().isFinishing())
				{
					handler.removeCallbacks(runnable);
				}
				if (cache != null)
				{
					if (is3000)
					{
						cache.addCache("BI520666", robject);
					}
					else
					{
						cache.addCache(mCodeName.getCode(), robject);
					}
				}
				setMacharData(robject);
			}
		}
	}

	// 请求分时数据
	private void rptMinuteData()
	{
		if (mCodeName != null)
		{
			// Every version, size, time and count field is zero in this request.
			DataVersionInfo dataVersionInfo = new DataVersionInfo();
			dataVersionInfo.setDataVersion(0);
			dataVersionInfo.setDataSize(0);
			dataVersionInfo.setDataLastTime(0);
			HisRequest hisRequest = new HisRequest();
			hisRequest.setMinor(NetWorkConstants.STQ_MINUTE);
			hisRequest.setStkcode(mCodeName.getCode());
			hisRequest.setDatetime(0);
			hisRequest.setCount(0);
			hisRequest.setDataVersionInfo(dataVersionInfo);
			NetManager nm = new NetManager(getActivity(), new MinuteNetManager());
			nm.submitMinute(hisRequest, new MinuteRObject());
		}
	}

	/**
	 * Errors are ignored, and a null result changes nothing, so the charts keep their previous
	 * data.
	 */
	private class MinuteNetManager implements NetManagerListener
	{
		@Override
		public boolean onPre()
		{
			return false;
		}

		@Override
		public void onError(ErrorInfo errorInfo)
		{
		}

		@Override
		public void onReturn(AbstractRObject robject)
		{
			if (robject != null)
			{
				if (cache != null)
				{
					// The response is cached before drawing, so setCache can reuse it after a code
					// switch.
					cache.addCache("situation_minute", robject);
				}
				setMinute(robject);
			}
		}
	}

	private void setMacharData(AbstractRObject robject)
	{
		// Only a response holding exactly one report express is used.
		RptRObject rptObj = (RptRObject) robject;
		if (rptObj != null && rptObj.getReportExpresses() != null && rptObj.getReportExpresses().size() != 0)
		{
			// 实时数据
			List<ReportExpress> rptExpresses = null;
			rptExpresses = new Vector<ReportExpress>(rptObj.getReportExpresses());
			if (rptExpresses == null || rptExpresses.size() != 1)
				return;
			ReportEntity reportEntity = rptExpresses.get(0).getReportEntity();
			String rptCode = rptExpresses.get(0).getStkCode();
			// A report for neither BI520666 nor the current code is dropped by the return below,
			// such as a late push for a previous code.
			String stkCode = mCodeName.getCode();
			// 沪深300
			if ("BI520666".equals(rptCode))
			{
				mHuShen300Entity = reportEntity;
			}
			else if (stkCode.equals(rptCode))
			{
				mReportEntity = reportEntity;
			}
			else
			{
				return;
			}
			// 沪深300的委比取自BI520666
			if ("SH000300".equals(stkCode) && mHuShen300Entity != null)
			{
				mReportEntity.setInCount(mHuShen300Entity.getInCount());
			}
			mMADisplay.setReportEntity(mReportEntity);
			mMAKHeader.setReportEntity(mReportEntity);
			mMARight.setReportEntity(mReportEntity);
			mMAVOL.setReportEntity(mReportEntity);
			// With no minute bars yet there is nothing to extend, so the else branch requests the
			// minute series instead.
			List<MinuteEntity> list = null;
			// 如果分时有数据才进行完善
			if (mMADisplay.getData().size() != 0)
			{
				list = mMADisplay.getData();
				MinuteEntity minuteEntity = list.get(list.size() - 1);
				// Both stamps are seconds, scaled to milliseconds and passed through
				// StockUtil.GM8ToGMT before hours and minutes are read.
				Date dateMinute = new Date(minuteEntity.getDatatimeStamp() * 1000L);
				StockUtil.GM8ToGMT(dateMinute);
				Date dateReport = new Date(mReportEntity.getDatatime() * 1000L);
				StockUtil.GM8ToGMT(dateReport);
				// Report times past 11:30 or past 15:00 are clamped to 11:30:59 or 15:00:59, so a
				// late report keeps updating the bar at those times.
				if (dateReport.getHours() == 11 && dateReport.getMinutes() > 30)
				{
					// 11:30以后
					dateReport.setMinutes(30);
					dateReport.setSeconds(59);
				}
				else if (dateReport.getHours() == 15 && dateReport.getMinutes() > 0)
				{
					// 15:00以后
					dateReport.setMinutes(0);
					dateReport.setSeconds(59);
				}
				// Integer division truncates to whole minutes. Example: last bar 10:03:00, report
				// 10:05:40 gives 160000 / 60000 = 2.
				long difValue = (dateReport.getTime() - dateMinute.getTime()) / (60 * 1000);
				//判断实时时间大于minute
				//判断是否为15:01或11:31，此时请求实时数据，返回来的时间不是分时时间，所以不判断
				if (dateReport.getTime() >= dateMinute.getTime()
						&& !(dateReport.getHours() == 15 && dateReport.getMinutes() == 1) &&
						!(dateReport.getHours() == 11 && dateReport.getMinutes() == 31))
				{
					// A gap of one minute or more adds a bar, stamped those whole minutes after
					// the last one. A gap under a minute overwrites the last bar.
					if (difValue >= 1)
					{
						// datetime多一分钟
						minuteEntity = new MinuteEntity();
						minuteEntity.setAmount(mReportEntity.getAmount());
						minuteEntity.setVolume(mReportEntity.getVolume());
						// With the example above, the new stamp is the last stamp plus 120
						// seconds.
						minuteEntity.setDatatimeStamp(list.get(list.size() - 1).getDatatimeStamp() + 60 * (int) difValue);
						minuteEntity.setHigh(mReportEntity.getHigh());
						minuteEntity.setLow(mReportEntity.getLow());
						minuteEntity.setNewPrice(mReportEntity.getNewPrice());
						float tempFloat = 0;
						// The bar's buy and sell volumes are the sums of the report's buyPrice and
						// sellPrice arrays.
						for (float temp : mReportEntity.getBuyPrice())
						{
							tempFloat += temp;
						}
						float tempFloatSell = 0;
						for (float temp : mReportEntity.getSellPrice())
						{
							tempFloatSell += temp;
						}
						minuteEntity.setBuyVolume(tempFloat);
						minuteEntity.setSellVolume(tempFloatSell);
						// Needs a sellPrice array of at least three entries. Example: sellPrice[2]
						// = 1.5 and last = 10 give (0.015 + 1) * 10 = 10.15.
						float leadPrice = (mReportEntity.getSellPrice()[2] / 100f + 1) * mReportEntity.getLast();
						minuteEntity.setLeadPrice(leadPrice);
						mMADisplay.getData().add(minuteEntity);
						mMADisplay.updateUI();
						mMAVOL.updateUI();
					}
					else
					{
						// datetime一样
						minuteEntity.setAmount(mReportEntity.getAmount());
						minuteEntity.setVolume(mReportEntity.getVolume());
						minuteEntity.setHigh(mReportEntity.getHigh());
						minuteEntity.setLow(mReportEntity.getLow());
						minuteEntity.setNewPrice(mReportEntity.getNewPrice());
						float tempFloat = 0;
						for (float temp : mReportEntity.getBuyPrice())
						{
							tempFloat += temp;
						}
						float tempFloatSell = 0;
						for (float temp : mReportEntity.getSellPrice())
						{
							tempFloatSell += temp;
						}
						minuteEntity.setBuyVolume(tempFloat);
						minuteEntity.setSellVolume(tempFloatSell);
						minuteEntity.setLeadPrice((mReportEntity.getSellPrice()[2] / 100f + 1) * mReportEntity.getLast());
						mMADisplay.updateUI();
						mMAVOL.updateUI();
					}
				}
				// Records the new, overwritten or unchanged last bar for the code in the shared
				// MAFactory map; a report older than the last bar still reaches this line.
				MAFactory.getInstance().getData().put(mCodeName.getCode(), minuteEntity);	
			}
			else
			{
				// When minute data arrives, setMinute fills the charts; later reports then take
				// the branch above.
				rptMinuteData();
			}
		}
	}

	private void setMinute(AbstractRObject robject)
	{
		try
		{
			List<MinuteEntity> list = null;
			MinuteRObject minuteObj = (MinuteRObject) robject;
			// Copies the response list, so the sort below does not reorder the response's own
			// list. An empty list leaves the charts unchanged.
			list = new Vector<MinuteEntity>(minuteObj.getMinuteEntities());
			if (list != null && list.size() != 0)
			{
				if (list != null)
					Collections.sort(list, new MinuteEntityComparator());
				// The same sorted list goes to both charts, so appending in setMacharData through
				// mMADisplay.getData() uses that list.
				mMADisplay.setData(list);
				mMAVOL.setData(list);

				// After sorting, the last element is the bar that MAFactory keeps for this code.
				MAFactory.getInstance().getData().put(mCodeName.getCode(), list.get(list.size() - 1));// 记录最后一条分时数据
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void rptRequestHuShen300(boolean flag)
	{
		// Unlike rptRequest, this needs no current code, because it always targets BI520666.
		List<StkCode> stkCodeList = new Vector<StkCode>();
		StkCode stkcode = new StkCode();
		stkCodeList.add(stkcode);
		stkcode.setCode("BI520666");
		RptRequest rptRequest = new RptRequest();
		// Uses STB_REPORT and submitBlockRpt rather than the STQ_REPORT single-code path.
		rptRequest.setMinor(NetWorkConstants.STB_REPORT);
		if (flag)
		{
			rptRequest.setPush((byte) 1);
			rptRequest.setStop((byte) 0);
			rptRequest.setImmediate((byte) 1);
		}
		else
		{
			rptRequest.setPush((byte) 0);
			rptRequest.setStop((byte) 1);
			rptRequest.setImmediate((byte) 0);
		}
		rptRequest.setCount(1);
		// The true flag makes the listener cache the reply under BI520666.
		NetManager nm = new NetManager(getActivity(), new rptNetManager(true));
		nm.submitBlockRpt(rptRequest, stkCodeList, new RptRObject());
	}

	public void onEventMainThread(CodeName codeName)
	{
		// The old code's pushes are stopped before mCodeName changes, since both stop requests
		// read or imply the old target.
		handler.removeCallbacks(runnable);
		rptRequest(false);// 停止上一个现价的推送
		rptRequestHuShen300(false);
		mCodeName = codeName;
		// Recomputed on every switch, because a previous code may have hidden the right chart.
		mMARight.setVisibility(mCodeName != null && StockUtil.getSituationMap().containsKey(mCodeName.getCode())
				? View.GONE : View.VISIBLE);
		setCache();
		// Clearing after setCache drops the cached minute bars, so setMacharData falls through to
		// rptMinuteData until fresh minute data arrives.
		mMADisplay.getData().clear();
		rptMinuteData();
		rptRequest(true);
	}

	@Override
	public void onClick(View v)
	{
		// Opens the landscape activity with the current code and name as extras; with no code set,
		// a click does nothing.
		if (v.getId() == R.id.chart_madisplay)
		{
			if (mCodeName != null)
			{
				Toast.makeText(getActivity(), "横屏", Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				intent.setClass(getActivity(), SituationHorizontalActivity.class);
				intent.putExtra("stockcode", mCodeName.getCode());
				intent.putExtra("stockname", mCodeName.getName());
				startActivity(intent);
			}
		}
	}
}
