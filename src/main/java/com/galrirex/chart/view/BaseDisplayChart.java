/*
 * Base chart view that draws a frame, hands the data drawing to drawService, and then adds grid
 * lines and a touch crosshair with value labels on top. onDraw fixes the order: border, initAxisX
 * and initAxisY, drawService, the X and Y grid hooks if enabled, and last the touch overlay. The
 * axis init and grid hooks are empty here, and the value formatters only call toString, so
 * subclasses supply the real axis work. The touch position lives in mClickPostX and mClickPostY,
 * and a negative value in either means no touch, which suppresses all crosshair drawing.
 */
package com.galrirex.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.galrirex.chart.entity.AxisYTitle;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;

import java.util.List;

/**
 * 所有图形公用的方法
 * 
 */
public class BaseDisplayChart extends BaseChart {

	/**
	 * Title data is only stored and exposed through getters and setters here; nothing in this
	 * class draws it.
	 */
	protected List<String> mAxisXTitles;
	protected AxisYTitle mAxisYTitles;
	protected int mAxisXColor = ColorConst.DKBLUE;
	protected int mAxisYColor = ColorConst.DKBLUE;

	// 经度
	protected int mLongitudeColor = ColorConst.DKBLUE;
	// 纬度
	protected int mLatitudeColor = ColorConst.DKBLUE;

	/**
	 * Height in pixels reserved at the bottom of the view for X titles. The vertical crosshair
	 * line stops above it and the X value box is centred inside it, and setAxisMarginBottom and
	 * setDisplayAxisXTitle keep it in step with mDisplayAxisXTitle.
	 */
	protected float mAxisMarginBottom = 0;

	/**
	 * Last touch position in view pixels. The -1 defaults keep drawTouchDisplay from drawing
	 * anything until both are set to zero or more.
	 */
	protected float mClickPostX = -1;
	protected float mClickPostY = -1;
	protected boolean mDisplayAxisXTitle = false;
	protected boolean mDisplayAxisYTitle = true;
	protected boolean mDisplayLongitude = true;
	protected boolean mDisplayLatitude = true;
	protected boolean mDashLongitude = true;
	protected boolean mDashLatitude = true;
	/**
	 * Dash pattern of 2 px on and 2 px off, starting at phase 1, exposed through getDashEffect and
	 * setDashEffect.
	 */
	protected PathEffect mDashEffect = new DashPathEffect(new float[] { 2, 2,
			2, 2 }, 1);
	protected boolean mDisplayBorder = true;
	protected int mBorderColor = ColorConst.DKBLUE;

	protected int mLongtitudeFontColor = ColorConst.BLACK;
	/**
	 * Font sizes are in dp; drawing passes them through DensityUtil.dip2px before use.
	 */
	protected int mLongtitudeFontSize = 10;
	protected int mLatitudeFontColor = ColorConst.BLACK;
	protected int mLatitudeFontSize = 10;
	/**
	 * The X flag gates the vertical line and both value boxes, while the Y flag gates only the
	 * horizontal line.
	 */
	protected boolean mDisplayCrossXOnTouch = false;
	protected boolean mDisplayCrossYOnTouch = false;

	protected int mYAxisTitleCount;
	protected int mXAxisTitleCount;

	protected float mMaxValue = 0;
	protected float mMinValue = 0;

	protected int mCurIndex;
	protected int mStep;

	public BaseDisplayChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseDisplayChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseDisplayChart(Context context) {
		super(context);
	}

	/**
	 * 绘制指标框架，子类通过覆盖此方法，绘制不同图形
	 */

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mDisplayBorder) {
			drawBorder(canvas);
		}

		initAxisX();
		initAxisY();

		// The grid hooks and the touch overlay run after drawService, so they paint over the chart
		// content.
		drawService(canvas, this);

		if (mDisplayLongitude) {
			drawAxisGridX(canvas);
		}
		if (mDisplayLatitude) {
			drawAxisGridY(canvas);
		}
		drawTouchDisplay(canvas);
	}

	/**
	 * Paints a blue rounded box with an 8 px corner radius from ptStart to ptEnd, then writes
	 * content in white, 2 dp in from the left edge, with its baseline alignHight above the box
	 * bottom. New Paint objects are created on every call.
	 */
	private void drawHoverText(PointF ptStart, PointF ptEnd, String content,
			int fontSize, float alignHight, Canvas canvas) {
		// draw text box
		Paint bgPaint = new Paint();
		bgPaint.setColor(ColorConst.BLUE);
		bgPaint.setAntiAlias(true);

		Paint fontPaint = new Paint();
		fontPaint.setColor(Color.WHITE);
		fontPaint.setTextSize(DensityUtil.dip2px(fontSize));
		fontPaint.setAntiAlias(true);

		canvas.drawRoundRect(
				new RectF(ptStart.x, ptStart.y, ptEnd.x, ptEnd.y), 8, 8,
				bgPaint);

		float padding = DensityUtil.dip2px(2.0f);
		canvas.drawText(content, ptStart.x + padding, ptEnd.y - alignHight,
				fontPaint);
	}

	protected String getXDisplayValue(Object value) {
		return value.toString();
	}

	protected String getYDisplayValue(Object value) {
		return value.toString();
	}

	protected void drawTouchDisplay(Canvas canvas) {
		Paint linePaint = new Paint();
		linePaint.setColor(ColorConst.BLACK);
		linePaint.setAntiAlias(true);
		linePaint.setTextSize(DensityUtil.dip2px(mLatitudeFontSize));
		linePaint.setStrokeWidth(DensityUtil.dip2px(0.8f));

		// The raw touch coordinates, not data values, are passed to the formatters, so a touch at
		// x 120.5 is labelled "120.5" unless a subclass overrides them.
		String contentX = getXDisplayValue(mClickPostX);
		String contentY = getYDisplayValue(mClickPostY);
		float lineHLength = getWidth();
		float lineVLength = getHeight() - getAxisMarginBottom();

		// The Y value box sits at the left edge, 14 dp tall around the touch y and as wide as the
		// text plus 4 dp. It is drawn only when the Y title flag and the X cross flag are both on
		// and a touch is set.
		if (isDisplayAxisYTitle() && mClickPostX >= 0 && mClickPostY >= 0
				&& mDisplayCrossXOnTouch) {
			float offsetHight = DensityUtil.dip2px(mLongtitudeFontSize) / 2;
			float offsetText = linePaint.measureText(contentY)
					+ DensityUtil.dip2px(4.0f);
			float offsetFontSize = DensityUtil.dip2px(7.0f);

			PointF BoxVS;
			PointF BoxVE;
			// Near the top or bottom the box shifts by half the font height so it stays in the
			// plot area. For example, with offsetHight 10 px, offsetFontSize 14 px and a touch at
			// y 4, 4 is below 10, so the box spans y 0 to 28 instead of -10 to 18.
			if (mClickPostY < offsetHight) {
				BoxVS = new PointF(0, mClickPostY - offsetFontSize
						+ offsetHight);
				BoxVE = new PointF(offsetText, mClickPostY + offsetFontSize
						+ offsetHight);
			} else if (mClickPostY > (lineVLength - offsetHight)) {
				BoxVS = new PointF(0, mClickPostY - offsetFontSize
						- offsetHight);
				BoxVE = new PointF(offsetText, mClickPostY + offsetFontSize
						- offsetHight);
			} else {
				BoxVS = new PointF(0, mClickPostY - offsetFontSize);
				BoxVE = new PointF(offsetText, mClickPostY + offsetFontSize);

			}
			drawHoverText(BoxVS, BoxVE, contentY, mLongtitudeFontSize,
					offsetHight * 0.7f, canvas);
		}

		if (isDisplayAxisXTitle() && mClickPostX >= 0 && mClickPostY >= 0
				&& mDisplayCrossXOnTouch && mDisplayAxisXTitle) {
			// The X value box is centred on the touch x and is as wide as the text plus 4 dp.
			// Vertically it spans margin/2.6 on each side of the middle of the bottom margin, with
			// 2 px taken off its bottom edge.
			float offsetText = (linePaint.measureText(contentX) / 2)
					+ DensityUtil.dip2px(2.0f);
			float offsetTop = mAxisMarginBottom / 2.6f;

			PointF BoxHS;
			PointF BoxHE;
			// The box is clamped inside the view width. With a width of 300 px, offsetText 20 and
			// a touch at x 290, 300 is less than 310, so it spans 260 to 300. With a touch at x
			// 10, 20 exceeds 10, so it spans 0 to 40.
			if (offsetText > mClickPostX) {
				BoxHS = new PointF(0, getHeight() - (0.5f * getAxisMarginBottom()) - offsetTop);
				BoxHE = new PointF(2 * offsetText, getHeight() - 2 - (0.5f * getAxisMarginBottom()) + offsetTop);
			} else if (lineHLength < mClickPostX + offsetText) {
				BoxHS = new PointF(lineHLength - 2 * offsetText, getHeight() - (0.5f * getAxisMarginBottom()) - offsetTop);
				BoxHE = new PointF(lineHLength, getHeight() - 2 - (0.5f * getAxisMarginBottom()) + offsetTop);
			} else {
				BoxHS = new PointF(mClickPostX - offsetText, getHeight() - (0.5f * getAxisMarginBottom()) - offsetTop);
				BoxHE = new PointF(mClickPostX + offsetText, getHeight() - 2 - (0.5f * getAxisMarginBottom()) + offsetTop);
			}
			drawHoverText(BoxHS, BoxHE, contentX, mLatitudeFontSize,
					getAxisMarginBottom() / 5.8f, canvas);
		}

		// The vertical line runs from the top to where the bottom margin starts.
		if (mClickPostX >= 0 && mClickPostY >= 0) {
			if (mDisplayCrossXOnTouch) {
				canvas.drawLine(mClickPostX, 0, mClickPostX, lineVLength,
						linePaint);
			}
			if (mDisplayCrossYOnTouch) {
				// The horizontal line starts after the Y value box width, so it does not cross
				// that label, and it reaches the right edge.
				float x = linePaint.measureText(contentY)
						+ DensityUtil.dip2px(4.0f);
				canvas.drawLine(x, mClickPostY, lineHLength, mClickPostY,
						linePaint);
			}
		}
	}

	/**
	 * 绘制框架
	 * 
	 * @param canvas
	 */
	protected void drawBorder(Canvas canvas) {
		// The rectangle is drawn at width-1 and height-2 so that the stroked right and bottom
		// edges fall inside the view.
		Paint borderPaint = new Paint();
		borderPaint.setColor(ColorConst.DKBLUE);
		borderPaint.setStyle(Paint.Style.STROKE);
		RectF rectf = new RectF(0, 0, getWidth() - 1, getHeight() - 2);
		canvas.drawRect(rectf, borderPaint);
	}

	/**
	 * 子类覆盖此方法，初始化X轴数据
	 */
	protected void initAxisX() {

	}

	/**
	 * 子类覆盖此方法，初始化Y轴数据
	 */
	protected void initAxisY() {

	}

	/**
	 * 子类覆盖此方法，绘制X轴网格
	 * 
	 * @param canvas
	 */

	protected void drawAxisGridX(Canvas canvas) {
	}

	/**
	 * 子类覆盖此方法，绘制Y轴数据
	 * 
	 * @param canvas
	 */
	protected void drawAxisGridY(Canvas canvas) {

	}

	/**
	 * Reports only the X cross flag, while the setter below changes both flags together.
	 */
	public boolean getHoverTextVisible() {
		return isDisplayCrossXOnTouch();
	}

	public void setHoverTextVisible(boolean visible) {
		setDisplayCrossXOnTouch(visible);
		setDisplayCrossYOnTouch(visible);
	}

	public int getAxisXColor() {
		return mAxisXColor;
	}

	public void setAxisXColor(int axisXColor) {
		this.mAxisXColor = axisXColor;
	}

	public int getAxisYColor() {
		return mAxisYColor;
	}

	public void setAxisYColor(int axisYColor) {
		this.mAxisYColor = axisYColor;
	}

	public int getLongitudeColor() {
		return mLongitudeColor;
	}

	public void setLongitudeColor(int longitudeColor) {
		this.mLongitudeColor = longitudeColor;
	}

	public int getLatitudeColor() {
		return mLatitudeColor;
	}

	public void setLatitudeColor(int latitudeColor) {
		this.mLatitudeColor = latitudeColor;
	}

	public float getAxisMarginBottom() {
		return mAxisMarginBottom;
	}

	/**
	 * A zero margin leaves no room for X titles, so it also turns them off. A positive margin does
	 * not turn them back on.
	 */
	public void setAxisMarginBottom(float axisMarginBottom) {
		this.mAxisMarginBottom = axisMarginBottom;
		if (axisMarginBottom == 0)
			mDisplayAxisXTitle = false;
	}

	/**
	 * Returns the origin point whatever clickX is.
	 */
	public PointF getFocusPoint(float clickX) {
		return new PointF();
	}

	public List<String> getAxisXTitles() {
		return mAxisXTitles;
	}

	public void setAxisXTitles(List<String> axisXTitles) {
		this.mAxisXTitles = axisXTitles;
	}

	public AxisYTitle getAxisYTitles() {
		return mAxisYTitles;
	}

	public void setAxisYTitles(AxisYTitle axisYTitles) {
		this.mAxisYTitles = axisYTitles;
	}

	public boolean isDisplayLongitude() {
		return mDisplayLongitude;
	}

	public void setDisplayLongitude(boolean displayLongitude) {
		this.mDisplayLongitude = displayLongitude;
	}

	public boolean isDashLongitude() {
		return mDashLongitude;
	}

	public void setDashLongitude(boolean dashLongitude) {
		this.mDashLongitude = dashLongitude;
	}

	public boolean isDisplayLatitude() {
		return mDisplayLatitude;
	}

	public void setDisplayLatitude(boolean displayLatitude) {
		this.mDisplayLatitude = displayLatitude;
	}

	public boolean isDashLatitude() {
		return mDashLatitude;
	}

	public void setDashLatitude(boolean dashLatitude) {
		this.mDashLatitude = dashLatitude;
	}

	public PathEffect getDashEffect() {
		return mDashEffect;
	}

	public void setDashEffect(PathEffect dashEffect) {
		this.mDashEffect = dashEffect;
	}

	public boolean isDisplayAxisXTitle() {
		return mDisplayAxisXTitle;
	}

	/**
	 * Hiding X titles also drops their reserved bottom space to zero.
	 */
	public void setDisplayAxisXTitle(boolean displayAxisXTitle) {
		this.mDisplayAxisXTitle = displayAxisXTitle;
		if (!displayAxisXTitle)
			this.mAxisMarginBottom = 0;
	}

	public void setDisplayAxisYTitle(boolean displayAxisYTitle) {
		this.mDisplayAxisYTitle = displayAxisYTitle;
	}

	public boolean isDisplayAxisYTitle() {
		return mDisplayAxisYTitle;
	}

	public boolean isDisplayBorder() {
		return mDisplayBorder;
	}

	public void setDisplayBorder(boolean displayBorder) {
		this.mDisplayBorder = displayBorder;
	}

	public boolean getDashLatitude() {
		return mDashLatitude;
	}

	public int getBorderColor() {
		return mBorderColor;
	}

	public void setBorderColor(int borderColor) {
		this.mBorderColor = borderColor;
	}

	public int getLongtitudeFontColor() {
		return mLongtitudeFontColor;
	}

	public void setLongtitudeFontColor(int longtitudeFontColor) {
		this.mLongtitudeFontColor = longtitudeFontColor;
	}

	public int getLongtitudeFontSize() {
		return mLongtitudeFontSize;
	}

	public void setLongtitudeFontSize(int longtitudeFontSize) {
		this.mLongtitudeFontSize = longtitudeFontSize;
	}

	public int getLatitudeFontColor() {
		return mLatitudeFontColor;
	}

	public void setLatitudeFontColor(int latitudeFontColor) {
		this.mLatitudeFontColor = latitudeFontColor;
	}

	public int getLatitudeFontSize() {
		return mLatitudeFontSize;
	}

	public void setLatitudeFontSize(int latitudeFontSize) {
		this.mLatitudeFontSize = latitudeFontSize;
	}

	public boolean isDisplayCrossXOnTouch() {
		return mDisplayCrossXOnTouch;
	}

	public void setDisplayCrossXOnTouch(boolean displayCrossXOnTouch) {
		this.mDisplayCrossXOnTouch = displayCrossXOnTouch;
	}

	public boolean isDisplayCrossYOnTouch() {
		return mDisplayCrossYOnTouch;
	}

	public void setDisplayCrossYOnTouch(boolean displayCrossYOnTouch) {
		this.mDisplayCrossYOnTouch = displayCrossYOnTouch;
	}

	public float getClickPostX() {
		return mClickPostX;
	}

	public void setClickPostX(float clickPostX) {
		this.mClickPostX = clickPostX;
	}

	public float getClickPostY() {
		return mClickPostY;
	}

	public void setClickPostY(float clickPostY) {
		this.mClickPostY = clickPostY;
	}

	public int getYAxisTitleCount() {
		return mYAxisTitleCount;
	}

	public void setYAxisTitleCount(int yAxisTitleCount) {
		mYAxisTitleCount = yAxisTitleCount;
	}

	public int getXAxisTitleCount() {
		return mXAxisTitleCount;
	}

	public void setXAxisTitleCount(int xAxisTitleCount) {
		mXAxisTitleCount = xAxisTitleCount;
	}

	public float getMaxValue() {
		return mMaxValue;
	}

	public void setMaxValue(float maxPrice) {
		mMaxValue = maxPrice;
	}

	public float getMinValue() {
		return mMinValue;
	}

	public void setMinValue(float minPrice) {
		mMinValue = minPrice;
	}

	public int getCurIndex() {
		return mCurIndex;
	}

	public void setCurIndex(int curIndex) {
		mCurIndex = curIndex;
	}

	public int getStep() {
		return mStep;
	}

	public void setStep(int step) {
		mStep = step;
	}

}
