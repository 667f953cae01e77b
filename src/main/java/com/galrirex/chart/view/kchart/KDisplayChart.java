/*
 * Draws a candlestick chart of KDataEntity records with a zoomable visible window, a touch-driven
 * focus, and updates sent to the header, indicator and tip charts through notifyEntity. setData
 * sets up the window: mCurIndex is the first visible index, mMaxPointNum the number of visible
 * points and mStep the size of one pinch zoom step. initAxisY takes the price range from the
 * visible points only, and getFocusPoint uses that range to turn the focused entry's new price
 * into a y position. One finger moves the focus, two fingers shift mCurIndex by mStep, and the
 * candles themselves are drawn by KHelper.
 */
package com.galrirex.chart.view.kchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.galrirex.chart.entity.AxisYTitle;
import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.view.BaseDisplayChart;
import com.galrirex.chart.view.kchart.helper.KHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class KDisplayChart extends BaseDisplayChart {

	public KDisplayChart(Context context) {
		super(context);
	}

	public KDisplayChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KDisplayChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private List<KDataEntity> mData;
	private KDataEntity mFocusObject;

	private int mFocusIndex;// 当前焦点数据的索引
	private int mMaxPointNum;// 当前显示的数据点数量
	/**
	 * Number of points kept visible when zooming in; setData caps it at 10 and isEnableZoomIn uses
	 * it as the end margin.
	 */
	private int mMinDisplayPointNum;
	private boolean mDisplayShowXY=true;

	// 横坐标，竖坐标的显示个数
	private int mLatitudeNum = 0;
	private int mLongtitudeNum = 0;
	protected float mInterval = DensityUtil.dip2px(0.6f);

	/**
	 * Finger spacing recorded when the second finger goes down and reset after every zoom step, so
	 * each further unitDist of pinch gives one more step.
	 */
	private float oldDist;
	private final float unitDist = DensityUtil.dip2px(4);// 手指最小移动距离

	@Override
	public void drawService(Canvas canvas, View view) {
		// Nothing is drawn and no moving averages are sent while the list is empty, which is the
		// state setData(null) leaves.
		if (mData == null || mData.size() == 0)
			return;

		KHelper k = new KHelper();
		k.drawService(canvas, this);

		// The moving averages are read from the same helper after it has drawn, then forwarded to
		// KTipTopChart.
		notifyEntity(KTipTopChart.class, k.getMa5(), k.getMa10(), k.getMa20());
	}

	/**
	 * Ignores the passed value and shows the focused entry's new price with two decimals, or an
	 * empty string when mFocusIndex is past the end of the list.
	 */
	@Override
	protected String getYDisplayValue(Object value) {
		String ydispaly = "";// y轴显示值

		if (mData.size() <= mFocusIndex) {// 为的是当点击不到的时候，附上空值
			ydispaly = "";
		} else {// 否则就是有数值
			DecimalFormat df = new DecimalFormat("0.00");
			ydispaly = df.format(mData.get(mFocusIndex).getNewPrice());
		}
		return ydispaly;
	}

	/**
	 * Builds yAxisTitleCount evenly spaced labels from the lowest to the highest value, padded by
	 * 0.005 on each side before rounding to two decimals; labels are stored from the bottom value
	 * upward.
	 */
	protected AxisYTitle getYTitle(List<Float> data, int yAxisTitleCount) {
		AxisYTitle axisTitle = new AxisYTitle();
		axisTitle.setLeftTitleList(new ArrayList<String>());
		axisTitle.setLeftColorList(new ArrayList<Integer>());

		float maxValue = Float.MIN_VALUE;
		float minValue = Float.MAX_VALUE;
		float dispalyMax = 0;
		float dispalyMin = 0;
		DecimalFormat df = new DecimalFormat("0.00");

		for (float num : data) {
			if (num > maxValue)
				maxValue = num;
			if (num < minValue)
				minValue = num;
		}

		dispalyMax = Float.parseFloat(df.format((maxValue + 0.005)));
		dispalyMin = Float.parseFloat(df.format((minValue - 0.005)));
		// Example: a display range of 10.00 to 13.00 with five titles gives a piece of 0.75 and
		// the labels 10.00, 10.75, 11.50, 12.25, 13.00.
		double piece = (dispalyMax - dispalyMin) / (yAxisTitleCount - 1);

		// With no data the loop leaves the sentinel extremes, so the range and step are reset to
		// zero and every label reads 0.00.
		if (data.size() == 0) {// 若数据为空
			dispalyMax = 0;
			dispalyMin = 0;
			piece = 0;
		}

		for (int i = 0; i < yAxisTitleCount; i++) {
			axisTitle.getLeftTitleList().add(
					df.format(dispalyMin + i * piece));// 设置左边描述值
			axisTitle.getLeftColorList().add(mLatitudeColor);
		}

		axisTitle.setMaxValue(dispalyMax);// 设置最大值
		axisTitle.setMinValue(dispalyMin);// 设置最小值

		return axisTitle;
	}

	@Override
	protected void initAxisX() {
		super.setXAxisTitleCount(5);
	}

	@Override
	protected void initAxisY() {
		List<Float> axisYDatas = new ArrayList<Float>();
		List<KDataEntity> datas;
		// Once the list is longer than the zoom margin, only the entries from mCurIndex on set the
		// price range, so the scale follows the zoom; the high and the low of each entry both
		// count.
		if (mData.size() > mMinDisplayPointNum) {
			datas = mData.subList(mCurIndex, mData.size());
		} else {
			datas = mData;
		}

		for (KDataEntity item : datas) {
			axisYDatas.add(item.getHigh());
			axisYDatas.add(item.getLow());
		}

		mAxisYTitles = getYTitle(axisYDatas, mYAxisTitleCount);
		// getFocusPoint maps prices onto the view height with these two values.
		mMaxValue = mAxisYTitles.getMaxValue();
		mMinValue = mAxisYTitles.getMinValue();
	}

	/**
	 * Only the bottom border line is drawn; the paint's text size plays no part in drawLine.
	 */
	@Override
	protected void drawAxisGridX(Canvas canvas) {
		int fontHeight = DensityUtil.dip2px(mLatitudeFontSize + 1);
		
		Paint mPaint2 = new Paint();
		mPaint2.setColor(ColorConst.DKBLUE);
		mPaint2.setAntiAlias(true);
		mPaint2.setTextSize(fontHeight);
		
		// 底部线
		canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1,mPaint2);
	}

	@Override
	protected void drawAxisGridY(Canvas canvas) {
		Paint mPaint = new Paint();
		mPaint.setColor(mLatitudeFontSize);
		mPaint.setTextSize(DensityUtil.dip2px(mLatitudeFontSize));
		mPaint.setAntiAlias(true);
		
		// Vertical distance between label rows, spread over the height above the bottom margin.
		float piece = (getHeight() - mAxisMarginBottom) / (mYAxisTitleCount - 1);
		// 设置竖坐标顶部文字与顶部边框的高度
		float fontHeight = DensityUtil.dip2px(mLatitudeFontSize) / 2;

		List<Integer> mLeftColorList = mAxisYTitles.getLeftColorList();
		List<String> mLeftTitleList = mAxisYTitles.getLeftTitleList();

		// 竖坐标文字显示
		for (int n = 0; n < mYAxisTitleCount; n++) {
			if (mLeftColorList != null) {
				mPaint.setColor(mLeftColorList.get(n));
			}
			// Row n takes title count-n-1, so the top row shows the highest value; the top label
			// is moved down a full font height to stay inside the view, and the others sit half a
			// font height above their row line.
			canvas.drawText(mLeftTitleList.get(mYAxisTitleCount - n - 1), 0,
					n == 0 ? fontHeight * 2 : piece * n - fontHeight, mPaint);
		}
	}

	public List<KDataEntity> getData() {
		return mData;
	}

	/**
	 * Resets the visible window for the new list, then sends the newest entry pair to KHeaderChart
	 * and the focus state to KIndicatorChart before redrawing.
	 */
	public void setData(List<KDataEntity> list) {

		// A null list becomes an empty synchronized list with every window counter at zero, so
		// drawing and touch handling return early.
		if (list == null) {
			mData = Collections.synchronizedList(new ArrayList<KDataEntity>());
			mMaxPointNum = 0;
			mStep = 0;
			mMinDisplayPointNum = 0;
			mCurIndex = 0;
		} else {
			mData = list;
			// Example: 200 entries give mStep 20 and a start of 60; 140 visible points exceed 50,
			// so the start moves to 150, 50 points show and the margin is capped at 10. With 30
			// entries the start is 9 and 21 points show.
			mStep = list.size() / 10;
			mCurIndex = mStep * 3;
			if((list.size()-mCurIndex)>50){
				mCurIndex=list.size()-50;
			}
			mMaxPointNum = list.size() - mCurIndex;
			mMinDisplayPointNum = mCurIndex;
			if(mCurIndex>10){
				mMinDisplayPointNum=10;
			}

			KDataEntity prevObject;

			// The header gets the last entry and the one before it, or the last entry twice when
			// there is only one.
			KDataEntity currObject = mData.size() == 0 ? null : mData
					.get(mData.size() - 1);
			if (mData.size() > 1) {
				prevObject = mData.get(mData.size() - 2);
			} else {
				prevObject = currObject;
			}

			notifyEntity(KHeaderChart.class, currObject, prevObject);

			// The time comes from the focus left by an earlier touch and stays empty until a focus
			// exists.
			String time = "";
			if (mFocusObject != null) {
				Date date = mFocusObject.getCalendar().getTime();
				time = new SimpleDateFormat("yyyyMMdd hh:mm").format(date);
			}

			notifyEntity(KIndicatorChart.class, getClickPostX(), mCurIndex,
					mMaxPointNum, time, getHoverTextVisible(), mFocusIndex);

		}
		this.invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without data the event is not consumed.
		if (mData == null || mData.size() == 0)
			return false;
		
		// When mDisplayShowXY is false, the base class handles the touch.
		if(!mDisplayShowXY){
			return super.onTouchEvent(event);
		}

		float x = event.getX();
		float y = event.getY();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			setHoverTextVisible(true);
			// 按下后继续按移动处理，立即显示焦点
		case MotionEvent.ACTION_MOVE:
			KDataEntity prevObject;
			KDataEntity currObject;
			// One finger snaps to the nearest bar and stores that point; getFocusPoint also sets
			// mFocusObject, whose time is formatted for KIndicatorChart.
			if (event.getPointerCount() == 1) {
				PointF point = getFocusPoint(event.getX());
				x = point.x;
				y = point.y;
				mClickPostX = x;
				mClickPostY = y;
				notifyEntity(KIndicatorChart.class, x, mCurIndex, mMaxPointNum,
						new SimpleDateFormat("yyyyMMdd hh:mm")
								.format(mFocusObject.getCalendar().getTime()),
						getHoverTextVisible(), mFocusIndex);

				// While the hover text is shown, the header gets the focused entry and the one
				// before it, or the entry itself at index 0; otherwise it gets the newest pair.
				if (getHoverTextVisible()) {
					currObject = mFocusObject;
					prevObject = mData.get(mFocusIndex == 0 ? mFocusIndex
							: mFocusIndex - 1);
				} else {
					currObject = mData.size() == 0 ? null : mData.get(mData
							.size() - 1);
					if (mData.size() > 1) {
						prevObject = mData.get(mData.size() - 2);
					} else {
						prevObject = currObject;
					}
				}
				notifyEntity(KHeaderChart.class, currObject, prevObject);
				invalidate();
			} else if (event.getPointerCount() == 2) {
				// Spreading the fingers more than unitDist past oldDist moves the window start
				// forward one step, and pinching by the same amount moves it back, each only while
				// its limit check passes.
				float newDist = spacing(event);
				// 放大
				if (newDist - oldDist > unitDist && isEnableZoomIn()) {
					oldDist = newDist;
					mCurIndex += mStep;
					updateDisplay();
					notifyEntity(KIndicatorChart.class, x, mCurIndex,
							mMaxPointNum, "", false, mFocusIndex);
					invalidate();
				} else if (oldDist - newDist > unitDist && isEnableZoomOut()) {
					oldDist = newDist;
					mCurIndex -= mStep;
					updateDisplay();
					notifyEntity(KIndicatorChart.class, x, mCurIndex,
							mMaxPointNum, "", false, mFocusIndex);
					invalidate();
				}
			}
			break;
		// Lifting the finger hides the hover, clears the indicator time and puts the newest entry
		// pair back in the header.
		case MotionEvent.ACTION_UP:
			// 关闭屏幕悬停，避免状态错乱
			setHoverTextVisible(false);
			notifyEntity(KIndicatorChart.class, x, mCurIndex, mMaxPointNum,
					"", false, mFocusIndex);

			currObject = mData.size() == 0 ? null : mData
					.get(mData.size() - 1);
			if (mData.size() > 1) {
				prevObject = mData.get(mData.size() - 2);
			} else {
				prevObject = currObject;
			}
			notifyEntity(KHeaderChart.class, currObject, prevObject);

			break;
		// 多点触摸时的处理..
		case MotionEvent.ACTION_POINTER_DOWN:
			// Baseline spacing for the pinch comparisons in ACTION_MOVE.
			oldDist = spacing(event);
			break;
		default:
			break;
		}
		// Consuming the event keeps the rest of the gesture coming to this view.
		return true;
	}

	// 计算两点之间距离..
	private float spacing(MotionEvent event) {
		// Straight-line distance between the first two pointers; it is only called when at least
		// two are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// 是否可放大
	private boolean isEnableZoomIn() {
		// With 200 entries, a margin of 10 and a step of 20, a start of 150 may move to 170 but
		// not on to 190.
		return mCurIndex + mStep < mData.size() - mMinDisplayPointNum;
	}

	// 是否可缩小
	private boolean isEnableZoomOut() {
		// Zooming out stops before the start would drop below index 0.
		return mCurIndex - mStep >= 0;
	}

	/**
	 * Snaps the stored click x again so the focus point and mFocusIndex match the current data and
	 * scale before the base refresh.
	 */
	@Override
	public void updateUI() {
		// 更新焦点位置信息，Y轴坐标
		PointF pf = getFocusPoint(mClickPostX);
		mClickPostX = pf.x;
		mClickPostY = pf.y;

		super.updateUI();
	}

	/**
	 * Snaps x to the centre of the nearest bar, kept between the first and last centres, and as a
	 * side effect sets mFocusIndex and mFocusObject from x.
	 */
	@Override
	public PointF getFocusPoint(float x) {
		PointF point = new PointF(0, 0);

		if (mData.size() == 0)
			return point;

		// 获取stick宽度的一半,以经过调试满足已知点在第一个柱和第二个柱之间返回值为第一个柱。
		float swh = (float) (getWidth() - 1) / mMaxPointNum / 2;
		float moveX = swh + 1;

		// The labelled block lets the two edge cases leave before the general snap.
		move: {
			float end = getWidth() - swh;
			// 判断是否在首此
			// 因为判断已知点x离哪个柱子距离最近 需要取得距离问题与边界问题
			if (x <= moveX) {
				point.x = moveX;
				break move;
				// 在末次
			} else if (x >= end) {

				point.x = end;
				break move;

			} else {
				// 计算以moveX为起点 已知点x与柱子的距离
				int half = (int) (x / swh / 2);

				point.x = moveX + swh * 2 * half;
			}
		}

		float contentWidth = getWidth();
		float contentHeight = getHeight();

		// 由点击位置换算出数据索引，mCurIndex为当前显示的起始索引
		int index = (int) ((x - 1) / contentWidth * mMaxPointNum) + mCurIndex;
		if (index >= mData.size()) {
			index = mData.size() - 1;
		} else if (index < 0) {
			index = 0;
		}
		mFocusIndex = index;
		mFocusObject = mData.get(index);
		// A price at mMaxValue maps to 0, and one at mMinValue maps to the bottom of the plot
		// area, the height minus mAxisMarginBottom.
		point.y = (1 - (mData.get(index).getNewPrice() - mMinValue)
				/ (mMaxValue - mMinValue))
				* (contentHeight - mAxisMarginBottom);

		return point;
	}

	/**
	 * After a zoom step, hides the hover and counts every entry from mCurIndex to the end as
	 * visible.
	 */
	private void updateDisplay() {
		setHoverTextVisible(false);

		// 处理当前显示焦点信息
		mMaxPointNum = mData.size() - mCurIndex;

		// 刷新当前显示
		invalidate();
	}
	
	
	
	
	

	public int getLatitudeNum() {
		return mLatitudeNum;
	}

	public void setLatitudeNum(int latitudeNum) {
		mLatitudeNum = latitudeNum;
	}

	public int getMaxPointNum() {
		return mMaxPointNum;
	}

	/**
	 * A value set here is replaced at the next setData or zoom step.
	 */
	public void setMaxPointNum(int mMaxPointNum) {
		this.mMaxPointNum = mMaxPointNum;
	}

	public int getLongtitudeNum() {
		return mLongtitudeNum;
	}

	public void setLongtitudeNum(int longtitudeNum) {
		mLongtitudeNum = longtitudeNum;
	}

	public float getInterval() {
		return mInterval;
	}

	public void setInterval(float interval) {
		mInterval = interval;
	}

	public int getFocusIndex() {
		return mFocusIndex;
	}

	public boolean isDisplayShowXY() {
		return mDisplayShowXY;
	}

	public void setDisplayShowXY(boolean mDisplayShowXY) {
		this.mDisplayShowXY = mDisplayShowXY;
	}

	

}
