/*
 * Draws one technical-indicator panel at a time, chosen by mStanderTypeIndex, for a list of K-line
 * entries set through setData. Each draw builds a fresh helper for the chosen indicator and hands
 * it this chart. It then sends the helper's parameter strings through notifyEntity to
 * KTipCenterChart, which shows them as labels. Each tap on a non-empty chart moves on to the next
 * indicator. doMethod takes either a type change or a cursor/scroll update pushed from elsewhere,
 * and both end in a redraw.
 */
package com.galrirex.chart.view.kchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galrirex.chart.entity.AmountDayEntity;
import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.view.BaseDisplayChart;
import com.galrirex.chart.view.INotifyBean;
import com.galrirex.chart.view.kchart.helper.BIASHelper;
import com.galrirex.chart.view.kchart.helper.BOLLHelper;
import com.galrirex.chart.view.kchart.helper.CCIHelper;
import com.galrirex.chart.view.kchart.helper.DMAHelper;
import com.galrirex.chart.view.kchart.helper.FundHelper;
import com.galrirex.chart.view.kchart.helper.KDJHelper;
import com.galrirex.chart.view.kchart.helper.KVOLHelper;
import com.galrirex.chart.view.kchart.helper.MACDHelper;
import com.galrirex.chart.view.kchart.helper.RSIHelper;
import com.galrirex.chart.view.kchart.helper.VRHelper;
import com.galrirex.chart.view.kchart.helper.WRHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class KIndicatorChart extends BaseDisplayChart implements
		INotifyBean {
	/**
	 * Spacing of 0.6dp converted to pixels; it is used only through getInterval.
	 */
	protected float mInterval = DensityUtil.dip2px(0.6f);

	/**
	 * Selects the indicator: 0 to 9 follow the cases in drawService and the name order in
	 * KTipCenterChart, and 15 is the fund view.
	 */
	private int mStanderTypeIndex = 0;
	/**
	 * First visible entry; the left date label is read from this index.
	 */
	private int mCurIndex = 0;
	private int mFocusIndex;
	private List<AmountDayEntity> mAmountData;
	private List<KDataEntity> mData;
	/**
	 * setData sets this to the list size, and a later doMethod update replaces it with the
	 * sender's count.
	 */
	private int mMaxPointNum;
	/**
	 * Set only by doMethod; getXDisplayValue returns it whatever value is asked about.
	 */
	protected String mDate;
	private byte mMinor;

	public KIndicatorChart(Context context) {
		super(context);
	}

	public KIndicatorChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KIndicatorChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = false;
		// Taps before setData, or on an empty chart, are not consumed.
		if (mData == null || mData.size() == 0) {
			return flag;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Wraps within 0 to 9, so from 9 the next tap gives (9 + 1) % 10 = 0. The tip chart
			// gets the new index with empty values, which stay until the next draw sends real
			// ones.
			mStanderTypeIndex = (mStanderTypeIndex + 1) % 10;
			notifyEntity(KTipCenterChart.class, mStanderTypeIndex, "", "", "");
			invalidate();
			break;
		}

		// Every action on a non-empty chart is consumed, not just the down that switches the
		// indicator.
		flag = true;
		return flag;
	}

	@Override
	protected String getXDisplayValue(Object value) {
		return mDate;
	}

	@Override
	protected void drawAxisGridX(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(ColorConst.BLACK);
		paint.setTextSize(DensityUtil.dip2px(mLatitudeFontSize + 1));
		paint.setAntiAlias(true);
		// Baseline offset that places the date text inside the bottom margin.
		float dis = mAxisMarginBottom / 1.4f;
		// Needs at least two entries: the left label is the entry at mCurIndex and the right label
		// is the last entry. The right label is right-aligned by subtracting its width in the same
		// yyyyMMdd pattern.
		if (getData().size() >= 2) {
			Date startDate = getData().get(mCurIndex).getCalendar().getTime();
			Date endDate = getData().get(getData().size() - 1).getCalendar()
					.getTime();
			SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMdd");
			canvas.drawText(dateFormater.format(startDate), 0, getHeight()
					- mAxisMarginBottom + dis, paint);
			canvas.drawText(
					dateFormater.format(endDate),
					getWidth()
							- paint.measureText(DateFormat
									.format("yyyyMMdd",
											getData().get(getData().size() - 1)
													.getCalendar()).toString()),
					getHeight() - mAxisMarginBottom + dis, paint);
		}
		// The separator line sits on the top edge of the bottom margin.
		paint.setColor(ColorConst.DKBLUE);
		canvas.drawLine(0, getHeight() - mAxisMarginBottom, getWidth(),
				getHeight() - mAxisMarginBottom, paint);
	}

	@Override
	protected void drawAxisGridY(Canvas canvas) {
	}

	@Override
	public void drawService(Canvas canvas, View view) {
		// An empty list draws nothing and sends nothing to the tip chart.
		if (mData.size() == 0) {
			return;
		}
		// Every case draws first and notifies afterwards, so the values sent are the ones the
		// helper holds after drawing. Each indicator sends one to three values, matching the
		// labels KTipCenterChart draws for that index.
		switch (mStanderTypeIndex) {
		case 0:
			KVOLHelper kVolHelper = new KVOLHelper();
			kVolHelper.drawService(canvas, this);
			notifyEntity(KTipCenterChart.class, mStanderTypeIndex,
					kVolHelper.getParam1(), kVolHelper.getParams2());
			break;
		case 1:
			RSIHelper asirHelper = new RSIHelper();
			asirHelper.drawService(canvas, this);
			notifyEntity(KTipCenterChart.class, mStanderTypeIndex,
					asirHelper.getParam1(), asirHelper.getParams2());
			break;
		case 2:
			KDJHelper kdjHelper = new KDJHelper();
			kdjHelper.drawService(canvas, this);
			notifyEntity(KTipCenterChart.class, mStanderTypeIndex,
					kdjHelper.getParam1(), kdjHelper.getParams2(),
					kdjHelper.getParam3());
			break;
		case 3:
			VRHelper vrHelper = new VRHelper();
			vrHelper.drawService(canvas, this);
			notifyEntity(KTipCenterChart.class, mStanderTypeIndex,
					vrHelper.getParam1());
			break;
		case 4:
			WRHelper wrHelper = new WRHelper();
			wrHelper.drawService(canvas, this);
			notifyEntity(KTipCenterChart.class, mStanderTypeIndex,
					wrHelper.getParam1(), wrHelper.getParam2());
			break;
		case 5:
			DMAHelper dmaHelper = new DMAHelper();
			dmaHelper.drawService(canvas, this);
			notifyEntity(KTipCenterChart.class, mStanderTypeIndex,
					dmaHelper.getParam1(), dmaHelper.getParam2());
			break;
		case 6:
			MACDHelper macdHelper = new MACDHelper();
			macdHelper.drawService(canvas, this);
			notifyEntity(KTipCenterChart.class, mStanderTypeIndex,
					macdHelper.getParam1(), macdHelper.getParams2());
			break;
		case 7:
			CCIHelper cciHelper = new CCIHelper();
			cciHelper.drawService(canvas, this);
			notifyEntity(KTipCenterChart.class, mStanderTypeIndex,
					cciHelper.getParam1(), cciHelper.getParam2());
			break;
		case 8:
			BIASHelper biasHelper = new BIASHelper();
			biasHelper.drawService(canvas, this);
			notifyEntity(KTipCenterChart.class, mStanderTypeIndex,
					biasHelper.getParam1());
			break;
		case 9:
			BOLLHelper bollHelper = new BOLLHelper();
			bollHelper.drawService(canvas, this);
			notifyEntity(KTipCenterChart.class, mStanderTypeIndex,
					bollHelper.getParam1(), bollHelper.getParams2(),
					bollHelper.getParam3());
			break;
		case 15:
			FundHelper fundHelper = new FundHelper();
			// The fund helper draws only when amount data exists, but its parameters are sent
			// either way.
			if (mAmountData != null && mAmountData.size() != 0) {
				fundHelper.drawService(canvas, this);
			}
			notifyEntity(KTipCenterChart.class, mStanderTypeIndex,
					fundHelper.getParam1(), fundHelper.getParams2());
			break;
		default:
			// Any index outside 0 to 9 and 15 throws during drawing.
			throw new RuntimeException("没有匹配的视图");
		}
	}

	public void setAmountData(List<AmountDayEntity> amountData) {
		// A null list is replaced by an empty one without a redraw, while a non-null list triggers
		// invalidate.
		if (amountData == null) {
			this.mAmountData = new ArrayList<AmountDayEntity>();
		} else {
			this.mAmountData = amountData;
			invalidate();
		}

	}

	public void setData(List<KDataEntity> data) {
		// Turns off the border each time and redraws. A null list becomes an empty synchronized
		// list with a point count of 0, so drawService returns early.
		setDisplayBorder(false);
		if (data == null) {
			mData = Collections.synchronizedList(new ArrayList<KDataEntity>());
			mMaxPointNum = 0;
		} else {
			mData = data;
			mMaxPointNum = data.size();
		}
		invalidate();
	}

	@Override
	public void doMethod(Object... objs) {
		// The message "type" followed by an index switches the indicator. Any other message is
		// read by position: x, first visible index, point count, date string, hover-text
		// visibility as a boolean string, and focus index. All six values must be present.
		if ("type".equals(objs[0].toString())) {
			mStanderTypeIndex = Integer.parseInt(objs[1].toString());
		} else {
			mClickPostX = Float.parseFloat(objs[0].toString());
			// Y is set to Float.MAX_VALUE instead of being taken from the message.
			mClickPostY = Float.MAX_VALUE;
			mCurIndex = Integer.parseInt(objs[1].toString());
			mMaxPointNum = Integer.parseInt(objs[2].toString());
			mDate = objs[3].toString();
			mFocusIndex = Integer.parseInt(objs[5].toString());
			setHoverTextVisible(Boolean.parseBoolean(objs[4].toString()));
		}
		invalidate();
	}

	public List<AmountDayEntity> getAmountData() {
		return mAmountData;
	}

	public List<KDataEntity> getData() {
		return mData;
	}

	public int getMaxPointNum() {
		return mMaxPointNum;
	}

	public void setMaxPointNum(int maxPointNum) {
		this.mMaxPointNum = maxPointNum;
	}

	public int getStanderTypeIndex() {
		return mStanderTypeIndex;
	}

	public void setStanderTypeIndex(int standerTypeIndex) {
		this.mStanderTypeIndex = standerTypeIndex;
	}

	@Override
	public int getCurIndex() {
		return mCurIndex;
	}

	@Override
	public void setCurIndex(int curIndex) {
		this.mCurIndex = curIndex;
	}

	public int getFocusIndex() {
		return mFocusIndex;
	}

	public float getInterval() {
		return mInterval;
	}

	public byte getMinor() {
		return mMinor;
	}

	public void setMinor(byte minor) {
		// The only setter here that also redraws.
		this.mMinor = minor;
		invalidate();
	}

}
