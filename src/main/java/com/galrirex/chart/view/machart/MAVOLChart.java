/*
 * Draws a per-minute volume chart from minute entities whose volume field is a running total.
 * initAxisY turns those totals into per-point volumes and takes their range as the Y bounds. The
 * two grid methods draw fixed session time labels, dashed verticals, a dashed midline and a solid
 * base line, and a new MAVOLHelper does the indicator drawing on each drawService call. Touches
 * pass the x position to MADisplayChart through notifyEntity. doMethod takes back x, the hover
 * visibility and a focus index, and getXDisplayValue turns that index into an HH:mm label.
 */
package com.galrirex.chart.view.machart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galrirex.chart.entity.AxisYTitle;
import com.galrirex.chart.entity.MinuteEntity;
import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.view.BaseDisplayChart;
import com.galrirex.chart.view.INotifyBean;
import com.galrirex.chart.view.kchart.helper.MAVOLHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * 其他图表:N日均量线图
 */
public class MAVOLChart extends BaseDisplayChart implements INotifyBean {

	/** 其他图表数据 **/
	private ReportEntity mReportEntity;

	/** 转时间字符串 **/
	private SimpleDateFormat mDfTime;

	/** 图表容纳最大数据点 **/
	private int mMaxPointNum;
	
	/** 分时数据 **/
	private List<MinuteEntity> mData;

	/** 触发事件焦点值 **/
	private int mFocusIndex;

	public MAVOLChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MAVOLChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MAVOLChart(Context context) {
		super(context);
	}

	/**
	 * 主要实现指标数据处理，绘制等操作
	 */
	@Override
	public void drawService(Canvas canvas, View view) {
		// A new helper is created for each draw call, so no helper instance carries over between
		// frames.
		new MAVOLHelper().drawService(canvas, this);
	}

	/**
	 * 初始化数据
	 * 
	 * @param data
	 */
	public void setData(List<MinuteEntity> data) {
		// A null list becomes an empty one, so the size checks in initAxisY, onTouchEvent and
		// getXDisplayValue see zero instead of failing. A non-null list is kept by reference, so
		// the caller's later changes show up on the next draw.
		if (data == null) {
			mData = new Vector<MinuteEntity>();
		} else {
			mData = data;
		}
		invalidate();
	}

	@Override
	protected void initAxisX() {
		// This pattern is used only by getXDisplayValue; the axis time labels are fixed strings
		// drawn in drawAxisGridX.
		mDfTime = new SimpleDateFormat("HH:mm");
	}

	@Override
	protected void initAxisY() {
		float mam = 0;
		float tempMam = 0;
		List<Float> dbList = new ArrayList<Float>();
		mMaxValue = Float.MIN_VALUE;
		mMinValue = Float.MAX_VALUE;
		// 累计成交量差分为每个点的成交量
		for (int i = 0; i < mData.size(); i++) {
			// Each point is the total minus the sum of earlier points, and that sum equals the
			// previous total. Totals 100, 250, 300 give points 100, 150, 50, and a total lower
			// than the one before gives a negative point.
			mam = mData.get(i).getVolume() - tempMam;
			tempMam += mam;
			dbList.add(mam);
		}
		// The bounds come from the per-point values only, so the Y scale fits per-minute volume,
		// not the running total.
		mAxisYTitles = getYTitle(dbList);
		mMaxValue = mAxisYTitles.getMaxValue();
		mMinValue = mAxisYTitles.getMinValue();
	}

	/**
	 * Builds the Y axis description with one latitude color, dark blue, and the largest and
	 * smallest values of the list. For an empty list the bounds stay at Float.MIN_VALUE and
	 * Float.MAX_VALUE.
	 */
	protected AxisYTitle getYTitle(List<Float> dbList) {
		AxisYTitle rs = new AxisYTitle();
		rs.setLatitudeColorList(new ArrayList<Integer>());
		rs.getLatitudeColorList().add(ColorConst.DKBLUE);
		float maxValue = Float.MIN_VALUE;
		float minValue = Float.MAX_VALUE;
		for (float value : dbList) {
			if (maxValue < value) {
				maxValue = value;
			}
			if (minValue > value) {
				minValue = value;
			}
		}
		rs.setMaxValue(maxValue);
		rs.setMinValue(minValue);
		return rs;
	}

	@Override
	protected void drawAxisGridX(Canvas canvas) {
		// 绘制坐标值
		Paint fontPaint = new Paint();
		fontPaint.setColor(ColorConst.BLACK);
		fontPaint.setTextSize(DensityUtil.dip2px(mLatitudeFontSize + 3));// 此处的字体为 根据dp，结合density获得px
		fontPaint.setAntiAlias(true);
		float offSet = DensityUtil.dip2px(2);
		// The baseline sits two thirds of the way into the bottom margin: with a 30 px margin it
		// falls 20 px below the plot area.
		float fontOffSet = mAxisMarginBottom / 1.5f;
		canvas.drawText("9:30", offSet, getHeight() - mAxisMarginBottom
				+ fontOffSet, fontPaint);
		// The right label is moved left by its measured width so it ends offSet from the right
		// edge; the middle label is moved by half its width to center it.
		canvas.drawText("15:00",
				getWidth() - offSet - fontPaint.measureText("15:00"),
				getHeight() - mAxisMarginBottom + fontOffSet, fontPaint);
		canvas.drawText("11:30/13:00",
				getWidth() / 2.0f - fontPaint.measureText("11:30/13:00") / 2f,
				getHeight() - mAxisMarginBottom + fontOffSet, fontPaint);
		// 绘制垂线
		float offset = getWidth() / (mXAxisTitleCount + 1);
		Paint floatPaint = new Paint();
		floatPaint.setColor(ColorConst.DKBLUE);
		floatPaint.setPathEffect(mDashEffect);
		for (int i = 0; i < mXAxisTitleCount; i++) {
			// The lines split the width into mXAxisTitleCount + 1 equal steps. Width 400 with 3
			// titles gives a step of 100 and lines at x 101, 201 and 301, each running from the
			// top to just above the bottom margin.
			float pX = (i + 1) * offset + 1;
			canvas.drawLine(pX, 1, pX, getHeight() - mAxisMarginBottom - 1f,
					floatPaint);
		}

	}

	@Override
	protected void drawAxisGridY(Canvas canvas) {
		// 绘制横向中线
		Paint yLatitudePaint = new Paint();
		yLatitudePaint.setColor(ColorConst.DKBLUE);
		yLatitudePaint.setPathEffect(mDashEffect);
		// The dashed midline is at half the plot height, and the plot height leaves out the bottom
		// margin.
		canvas.drawLine(1f,
				(getHeight() - mAxisMarginBottom) / 2f,
				getWidth() - 1,
				(getHeight() - mAxisMarginBottom) / 2f, yLatitudePaint);
		// 绘制底纹
		yLatitudePaint.setColor(ColorConst.DKBLUE);
		// The same paint is reused, so the dash effect has to be cleared to make the base line
		// solid.
		yLatitudePaint.setPathEffect(null);
		canvas.drawLine(1f, getHeight()
				- mAxisMarginBottom, getWidth() - 1, getHeight()
				- mAxisMarginBottom, yLatitudePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are refused while there is no data, so no hover state starts on an empty chart.
		if (getData() == null || getData().size() == 0) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// ACTION_DOWN has no break: after showing the hover text it falls through, so the press
		// point is reported at once, the same as a move.
		case MotionEvent.ACTION_DOWN:
			if (!getHoverTextVisible()) {
				setHoverTextVisible(true);
			}
		case MotionEvent.ACTION_MOVE:
			if (getHoverTextVisible()) {
				// Only the x position is passed on, aimed at MADisplayChart; other actions, such
				// as up, are consumed with no change.
				notifyEntity(MADisplayChart.class, event.getX());
			}
			break;
		}
		return true;
	}

	@Override
	public void doMethod(Object... objs) {
		// Arguments are read by position through toString: index 0 is x, 1 is the hover flag as
		// text and 2 is the focus index. Fewer than three arguments, or text that does not parse
		// as a number, throws, and any flag other than true in any case hides the hover text.
		setHoverTextVisible(Boolean.parseBoolean(objs[1].toString()));
		float x = Float.parseFloat(objs[0].toString());
		mFocusIndex = Integer.parseInt(objs[2].toString());
		mClickPostX = x;
		mClickPostY = Float.MAX_VALUE;
		invalidate();
	}

	@Override
	public String getXDisplayValue(Object value) {
		String strValue = "";
		// The value argument is ignored: the label comes from the minute at mFocusIndex, whose
		// stamp is in seconds and is scaled to milliseconds. An index at or past the end of the
		// data gives an empty string.
		if (mData.size() > mFocusIndex) {
			Date date = new Date(mData.get(mFocusIndex).getDatatimeStamp() * 1000L);
			StockUtil.GM8ToGMT(date);
			strValue = mDfTime.format(date);
		}
		return strValue;
	}

	public ReportEntity getReportEntity() {
		return mReportEntity;
	}

	/**
	 * Stores the entity and redraws; in this class only getReportEntity reads it back.
	 */
	public void setReportEntity(ReportEntity reportEntity) {
		this.mReportEntity = reportEntity;
		invalidate();
	}

	public List<MinuteEntity> getData() {
		return mData;
	}

	/**
	 * 获取可以容纳最大数据点
	 * 
	 * @return 数据点
	 */
	public int getMaxPointNum() {
		return mMaxPointNum;
	}

	/**
	 * 
	 * 设置图表可以容纳的数据点
	 * 
	 * @param maxPointNum
	 *            数据点
	 */
	public void setMaxPointNum(int maxPointNum) {
		// This is only stored here, and unlike the data and report setters it does not trigger a
		// redraw.
		this.mMaxPointNum = maxPointNum;
	}

	/** 取触发点坐标 **/
	public int getFocusIndex() {
		return mFocusIndex;
	}

	/** 设置触发点坐标 **/
	public void setFocusIndex(int focusIndex) {
		// Unlike doMethod, this neither redraws nor changes the hover state.
		this.mFocusIndex = focusIndex;
	}

}
