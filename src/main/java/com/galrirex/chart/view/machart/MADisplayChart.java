/*
 * Draws an intraday price chart and lets one finger pick a minute point on it. Touch moves and
 * doMethod both go through getFocusPoint. It maps an X pixel to an index in mData, stores that
 * index in mFocusIndex and returns the pixel of that point's price. The result becomes the click
 * point, is passed to MAVOLChart via notifyEntity, and the view redraws. initAxisY builds Y titles
 * that are symmetric around the report's last price, and sets the mMaxValue/mMinValue that the
 * price-to-pixel conversions here use. MAHelper draws the series itself.
 */
package com.galrirex.chart.view.machart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.galrirex.chart.entity.AxisYTitle;
import com.galrirex.chart.entity.MinuteEntity;
import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.view.BaseDisplayChart;
import com.galrirex.chart.view.kchart.helper.MAHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MADisplayChart extends BaseDisplayChart {
    
    private ReportEntity mReportEntity;
    private List<MinuteEntity> mData;
    private MAHelper maHelper;
	private boolean mDisplayShowXY = true;
	
	/**
	 * Number of points the full width represents; getFocusPoint divides by mMaxPointNum - 1, so it
	 * must exceed 1 for the point spacing to be finite.
	 */
	private int mMaxPointNum;
	
	/**
	 * Index into mData of the focused minute, shared by getFocusPoint, getYValue, getYDisplayValue
	 * and the notifications to MAVOLChart.
	 */
	private int mFocusIndex;

    public MADisplayChart(Context context) {
        super(context);
    }

    public MADisplayChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MADisplayChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no data there is nothing to focus on, so the event is not consumed.
		if (mData == null || mData.size() == 0) {
			return false;
		}
		// When touch display is off, the base view handles the event and no focus point is
		// tracked.
		if (!mDisplayShowXY) {
			return super.onTouchEvent(event);
		}
		// Only single-pointer gestures move the focus; multi-touch is consumed with no effect.
		switch (event.getPointerCount()) {
		case 1:
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// No break: a down event falls through to the move handling, so the focus jumps to
				// the touched point at once.
				setHoverTextVisible(true);
			case MotionEvent.ACTION_MOVE:
				PointF focusPoint = getFocusPoint(event.getX());
				float x = focusPoint.x;
				float y = focusPoint.y;

				super.setClickPostX(x);
				super.setClickPostY(y);
				// While the hover text is hidden, the notification carries the last index instead
				// of the one just computed.
				if (!getHoverTextVisible()) {
					mFocusIndex = mData.size() - 1;
				}
				
				notifyEntity(MAVOLChart.class, x, getHoverTextVisible(), mFocusIndex);

				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				// Lifting the finger hides the hover text and sends X 0 with the current focus
				// index to MAVOLChart.
				setHoverTextVisible(false);
				notifyEntity(MAVOLChart.class, 0, getHoverTextVisible(), mFocusIndex);
				break;
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	public void drawService(Canvas canvas, View v) {
	    // The helper is created on the first draw, even when no data has arrived yet.
	    if (maHelper == null) {
	        maHelper = new MAHelper();
	    }
	    if (mData == null || mData.size() == 0) {
	        return;
	    }   
	    maHelper.drawService(canvas, this);
	}
	
	/** get value at Y axis
	 * @param pX
	 * @return y axis pixel
	 */
	private float getYValue(float pX) {
		float y = 0;
		if (mData.size() == 0) {
			return 0;
		}
		// Clamps a focus index left over from a longer list, so get() stays in range.
		if (mFocusIndex >= mData.size()) {
			mFocusIndex = mData.size() - 1;
		}
		float value = mData.get(mFocusIndex).getNewPrice();
		// Linear map into the plot height above the bottom margin: mMinValue lands at the bottom
		// and mMaxValue at 0. For example, min 10, max 12, price 11 and plot height 200 give y =
		// 100.
		y = (1 - (value - mMinValue) / (mMaxValue - mMinValue)) * (getHeight() - mAxisMarginBottom);
		return y;
	}
	
	@Override
	public PointF getFocusPoint(float clickX) {
		PointF point = new PointF(0, 0);
		int index;
		// point return closest chart point from click X axis
		if (mData.size() == 0) {
			return point;
		}
		float startX = 1;   //Gets the starting X axis pixels   
		// X of the last available point; 121 points of 241 on a 480-pixel view give endX = 480 *
		// 120 / 240 = 240.
		float endX = getWidth() * ((float) (mData.size()-1) / (mMaxPointNum-1));	//Gets the X-axis pixels end
		float avgWidth = (float) getWidth() / (mMaxPointNum - 1);
		if (clickX <= startX) {
			index = 0;
		} else if (clickX >= endX) {
			index = mData.size() - 1;
		} else {
			// Between the ends, the index is the width fraction times mMaxPointNum, floored, minus
			// one. For example, clickX 121, width 480 and 241 points give 0.25 * 241 = 60.25,
			// floored to 60, so the index is 59.
			index = (int)FloatMath.floor(((clickX-startX)/getWidth()) * mMaxPointNum) - 1;
			if (index >= mData.size()) {
				index = mData.size() - 1;
			} else if (index < 0){
				index = 0;
			}
		}
		mFocusIndex = index;		
		// Snaps X to the point's own column rather than the raw touch position.
		point.x = index * avgWidth;
		float value = mData.get(mFocusIndex).getNewPrice();
		point.y = (1 - (value - mMinValue) / (mMaxValue - mMinValue)) * (getHeight() - mAxisMarginBottom);
		return point;
	}

    public void setData(List<MinuteEntity> data) {
		// A null list becomes an empty one, so later size checks and get calls still have a list.
		if (data == null) {
			mData = new Vector<MinuteEntity>();
		} else {
			mData = data;
		}
        invalidate();
    }
	
	@Override
	protected String getYDisplayValue(Object value) {
		String strValue = "";
		// The value argument is not used; the text comes from the focused minute's price, or is
		// empty when the index is past the end.
		if (mData.size() > mFocusIndex) {
			DecimalFormat df = new DecimalFormat("0.00");
			strValue = df.format(mData.get(mFocusIndex).getNewPrice());
		}
		return strValue;
	}
	
	@Override
	protected void initAxisX() {
		super.initAxisX();
	}
	
	@Override
	protected void initAxisY() {
	    List<Float> list = new ArrayList<Float>();	
	    // Collects every price and, when a report is set, a second value per minute, so both lines
	    // fit inside the axis range.
	    for (int n = 0; n < mData.size(); n++) {
	        MinuteEntity e = mData.get(n);
	        list.add(e.getNewPrice());
	        if (mReportEntity != null) {
	            // Codes absent from StockUtil's situation map use amount divided by volume; others
	            // use the entity's lead price.
	            if (StockUtil.getSituationMap().get(mReportEntity.getStkcode()) == null) {
                    list.add(e.getAmount() / e.getVolume());
                } else {
                    list.add(e.getLeadPrice());
                }
	        }
	    }
        // The report's last price is the axis center; with no report the center is 0.
        mAxisYTitles = getYTitle(list, getYAxisTitleCount(),
                mReportEntity == null ? 0 : mReportEntity.getLast());
        mMaxValue = mAxisYTitles.getMaxValue();
        mMinValue = mAxisYTitles.getMinValue();
	}
	
	@Override
	protected void drawAxisGridX(Canvas canvas) {
		// line spacing distance
		float avgWidth = getWidth() / (mXAxisTitleCount+1);
		Paint paint = new Paint();
		paint.setColor(mLongitudeColor);
		paint.setPathEffect(mDashEffect);
		for(int n = 0; n < mXAxisTitleCount; n++) {
			float pX = (n+1) * avgWidth + 1;
			canvas.drawLine(pX, 1, pX, getHeight() - mAxisMarginBottom - 1, paint);
		}
	}

	@Override
	protected void drawAxisGridY(Canvas canvas) {
		Paint paint1 = new Paint();
		paint1.setColor(mLatitudeColor);
		if (mDashLatitude) {
			paint1.setPathEffect(mDashEffect);
		}
		
		Paint textPaint = new Paint();
		textPaint.setColor(mLatitudeFontColor);
		textPaint.setTextSize(DensityUtil.dip2px(mLatitudeFontSize));
		textPaint.setAntiAlias(true);
		
		Paint textPaint1 = new Paint();
		textPaint1.setColor(mLatitudeFontColor);
		textPaint1.setTextSize(DensityUtil.dip2px(mLatitudeFontSize));
		textPaint1.setAntiAlias(true);
		
		float avgHight = (getHeight() - mAxisMarginBottom) / (mYAxisTitleCount-1);
		// A third of the label text size, used as the inset from each side and as the gap above
		// each line.
		float start = DensityUtil.dip2px(mLatitudeFontSize) / 3;
		
		List<Integer> cList = mAxisYTitles.getLeftColorList();
		List<Integer> cList1 = mAxisYTitles.getRightColorList();
		List<Integer> cList2 = mAxisYTitles.getLatitudeColorList();
		
		// Titles are stored from lowest to highest value, so row n from the top reads index
		// mYAxisTitleCount-n-1.
		List<String> list = mAxisYTitles.getLeftTitleList();
		List<String> list1 = mAxisYTitles.getRightTitleList();
		
		for (int n = 0; n < mYAxisTitleCount; n++) {
			if (cList != null) {
				textPaint.setColor(cList.get(n));
			}
			if (cList1 != null) {
				textPaint1.setColor(cList1.get(n));
			}
			
			if (cList2 != null) {
				paint1.setColor(cList2.get(n));
			}
			
			// Row 0 is the top edge, so no line is drawn there.
			if (n != 0 && n != mYAxisTitleCount) {
				canvas.drawLine(1, n * avgHight, getWidth() - 1, n * avgHight, paint1);
			}
			
			float rightTextDistant = getWidth() - start - textPaint1.measureText(list1.get(mYAxisTitleCount-n-1));
			
			// Labels sit just above their line, except the top row, which is pushed down by 3.2
			// insets to stay inside the view.
			if (n != 0) {
				canvas.drawText(list.get(mYAxisTitleCount-n-1), start, n * avgHight - start, textPaint);
				canvas.drawText(list1.get(mYAxisTitleCount-n-1), rightTextDistant, n * avgHight - start, textPaint1);
			} else {
				canvas.drawText(list.get(mYAxisTitleCount-n-1), start, n * avgHight + start*3.2f, textPaint);
				canvas.drawText(list1.get(mYAxisTitleCount-n-1), rightTextDistant, n * avgHight + start*3.2f, textPaint1);
			}
			
		}
	}
	
	/**
	 * @param list - values shown on the chart
	 * @param yAxisNum - Axis number
	 * @param startValue - middle value of the Y axis
	 * @return AxisYTitle
	 */
	protected AxisYTitle getYTitle(List<Float> list, int yAxisNum, float startValue) {
		AxisYTitle rs = new AxisYTitle();
		rs.setLeftTitleList(new ArrayList<String>());
		rs.setLeftColorList(new ArrayList<Integer>());
		rs.setRightColorList(new ArrayList<Integer>());
		rs.setRightTitleList(new ArrayList<String>());
		rs.setLatitudeColorList(new ArrayList<Integer>());
		rs.setLongitude(new ArrayList<Integer>());
		
		// Starting at ±0.01 around the center keeps the span nonzero for a flat or empty series.
		float max = startValue + 0.01f;
		float min = startValue - 0.01f;
		
		DecimalFormat df = new DecimalFormat("0.00");
		DecimalFormat dfRange = new DecimalFormat("0.00%");
		for (Float f : list) {
		    float value = f;
		    // Zero values are skipped, so missing prices don't stretch the range.
		    if (value != 0) {            
	            if (value > max) {
	                max = value;
	            }
	            if (value < min) {
	                min = value;
	            }
		    }
		}
		float cDiff1 = Math.abs(max - startValue);
        float cDiff2 = Math.abs(min - startValue);
        // The larger distance from the center becomes the half-range, keeping the axis symmetric.
        // For example, center 10, max 10.4 and min 9.8 give cDiff 0.4, so max becomes 10.405 and
        // min 9.595.
        float cDiff = cDiff1 > cDiff2 ? cDiff1 : cDiff2;
        
        max = startValue + cDiff + 0.005f;
        min = startValue - cDiff - 0.005f;
		// The lists get 2*count+1 entries, which equals yAxisNum only when yAxisNum is odd.
		int count = yAxisNum / 2;
		
		List<String> leftColorList = rs.getLeftTitleList();
		List<Integer> cList = rs.getLeftColorList();
		
		List<String> rightColorList = rs.getRightTitleList();
		List<Integer> cList1 = rs.getRightColorList();
		
		List<Integer> cList2 = rs.getLatitudeColorList();
		List<Integer> cList3 = rs.getLongitude();
		
		// Each step is cDiff/count, so the outermost titles sit at startValue ± cDiff, inside the
		// padded min and max; cDiff 0.4 with count 2 gives steps of 0.2.
		float avg = cDiff / count;
		for (int n = count; n > 0; n--) {
			// Rows below the center, farthest first: black prices and red unsigned percentages of
			// the step distance over startValue; both are blank without data.
			leftColorList.add(mData.size() == 0 ? "" : df.format(startValue - (n*avg)));
			cList.add(ColorConst.BLACK);
			
			cList1.add(ColorConst.RED);
			rightColorList.add(mData.size() == 0 ? "" : dfRange.format((n*avg)/startValue));
			
			cList2.add(ColorConst.DKBLUE);
			cList3.add(ColorConst.DKBLUE);
		}
		// The center row always shows startValue and 0.00%, even with no data.
		leftColorList.add(df.format(startValue));
		cList.add(ColorConst.BLACK);
		
		rightColorList.add("0.00%");
		cList1.add(ColorConst.BLACK);
		
		cList2.add(ColorConst.DKBLUE);
		cList3.add(ColorConst.DKBLUE);
		
		for (int n = 0; n < count; n++) {
			// Rows above the center, nearest first, with green percentages.
			leftColorList.add(mData.size() == 0 ? "" : df.format(startValue + (n+1)*avg));
			cList.add(ColorConst.BLACK);
			
			cList1.add(ColorConst.GREEN);
			rightColorList.add(mData.size() == 0 ? "" : dfRange.format(((n+1)*avg)/startValue));
			
			cList2.add(ColorConst.DKBLUE);
			cList3.add(ColorConst.DKBLUE);
		}
		// The padded range, not the outermost title, becomes the chart's min and max.
		rs.setMaxValue(max);
		rs.setMinValue(min);
		return rs;
	}
	
	@Override	
	public void doMethod(Object... objs) {
		// objs[0] is parsed from its text as an X pixel, then the same steps as a touch move
		// follow.
		PointF focusPoint = getFocusPoint(Float.parseFloat(objs[0].toString()));
		float x = focusPoint.x;
		float y = focusPoint.y;		
		
		setClickPostX(x);
		setClickPostY(y);
		
		invalidate();
		
		notifyEntity(MAVOLChart.class, x, getHoverTextVisible(), mFocusIndex);
	}
	
	@Override	
	public void updateUI() {
		// Recomputes the click Y from the current focus index so the marker follows new prices;
		// getYValue ignores the X it is passed.
		setClickPostY(getYValue(getClickPostX()));
		super.updateUI();
	}

	public int getMaxPointNum() {
		return mMaxPointNum;
	}

	public void setMaxPointNum(int maxPointNum) {
		this.mMaxPointNum = maxPointNum;
	}

	public ReportEntity getReportEntity() {
		return mReportEntity;
	}

	public void setReportEntity(ReportEntity mReportEntity) {
		this.mReportEntity = mReportEntity;
	}

	public List<MinuteEntity> getData() {
		return mData;
	}
	
	/**
	 * set can touch show touchXY
	 * @param isShow
	 */
	public void setDisplayTouchXY(boolean isShow) {
		mDisplayShowXY = isShow;
	}
}
