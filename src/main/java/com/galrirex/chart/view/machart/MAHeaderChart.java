/*
 * Draws a header for the current minute: price, change, change rate, an average price, a turnover
 * figure and the time. Values are recomputed from mData and mReportEntity on every draw. onDraw
 * rebuilds the layout units and paints, draws three fixed labels, then the values. setData,
 * setReportEntity and doMethod only store an entity and request a redraw. Without both entities
 * the header shows zeros; when the report's open is 0 it shows dashes.
 */
package com.galrirex.chart.view.machart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.galrirex.chart.entity.MinuteEntity;
import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.ui.SituationActivity;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.view.BaseAdditionChart;
import com.galrirex.chart.view.INotifyBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Real-time price display area 
 */
public class MAHeaderChart extends BaseAdditionChart implements INotifyBean {
	/** Column width */
	private float mAvgWidth;
	/** Row height */
	private float mAvgHight;
	/** Horizontal spacing unit */
	private float mAvgMarginLeft;
	/**
	 * Recreated in init on every draw; drawData then changes their colors.
	 */
	private Paint mMainPaint;
	private Paint mTipPaint;
	private Paint mNormalPaint;

	/**
	 * The single minute shown, replaced by setData or doMethod.
	 */
	private MinuteEntity mData;
	private ReportEntity mReportEntity;

	public MAHeaderChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MAHeaderChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MAHeaderChart(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		init();
		drawText(canvas);
		drawData(canvas);
	}
	
	/**
	 * Initialization 
	 */
	protected void init() {
		// Three columns and three rows by int division; 32nds of the width are the horizontal unit
		// for drawData's positions, such as 17.5 units for the right column.
		mAvgWidth = getWidth() / 3;
		mAvgHight = getHeight() / 3;
		mAvgMarginLeft = getWidth() / 32;
		
		mMainPaint = new Paint();
		mMainPaint.setColor(ColorConst.GRAY);
		mMainPaint.setTextSize(DensityUtil.dip2px(26));
		mMainPaint.setFakeBoldText(true);
		mMainPaint.setAntiAlias(true);
		
		mTipPaint = new Paint();
		mTipPaint.setColor(ColorConst.GRAY);
		mTipPaint.setTextSize(DensityUtil.dip2px(14.5f));
		mTipPaint.setAntiAlias(true);
		
		mNormalPaint = new Paint();
		mNormalPaint.setColor(ColorConst.GRAY);
		mNormalPaint.setTextSize(DensityUtil.dip2px(15));
		mNormalPaint.setAntiAlias(true);
	}
	
	protected void drawText(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(ColorConst.BLACK);
		paint.setTextSize(DensityUtil.dip2px(15));
		paint.setAntiAlias(true);
		// Labels for the right column at rows 0.7, 1.7 and 2.7, left of the values drawn at 17.5
		// units.
		canvas.drawText("\u5747:", mAvgWidth + mAvgMarginLeft*4, 0.7f * mAvgHight, paint);
		canvas.drawText("\u6362:", mAvgWidth + mAvgMarginLeft*4, 1.7f * mAvgHight, paint);
		canvas.drawText("\u65f6:", mAvgWidth + mAvgMarginLeft*4, 2.7f * mAvgHight, paint);
		
		Paint textPaint1 = new Paint();
		textPaint1.setColor(ColorConst.GRAY);
		textPaint1.setTextSize(DensityUtil.dip2px(21));
		textPaint1.setAntiAlias(true);
		
		if (SituationActivity.getStockType() == 0) {
		}
	}
	
	/**
	 * data real time display area 
	 * @param canvas
	 */
	protected void drawData(Canvas canvas) {
		if (mReportEntity != null && mData != null) {
			// A zero open is treated as no values: dashes replace them and the time shows 9:00.
			if (mReportEntity.getOpen() == 0) {
				canvas.drawText("---", 0, 1.5f * mAvgHight, mMainPaint);
				canvas.drawText("---", 0, 2.7f * mAvgHight, mTipPaint);
				canvas.drawText("---", 6.5f * mAvgMarginLeft, 2.7f * mAvgHight, mTipPaint);
				
				canvas.drawText("---", 17.5f * mAvgMarginLeft, 0.7f * mAvgHight, mNormalPaint);
				canvas.drawText("---", 17.5f * mAvgMarginLeft, 1.7f * mAvgHight, mNormalPaint);
				canvas.drawText("9:00", 17.5f * mAvgMarginLeft, 2.7f * mAvgHight, mNormalPaint);
			} else {
				DecimalFormat dfPercent = new DecimalFormat("0.00%");
				DecimalFormat dfMoney = new DecimalFormat("0.00");
				float mPrice = mData.getNewPrice();
				// Change and rate are against the last price; last 10.00 and price 10.25 give a
				// change of 0.25 and a rate of 2.50%.
				float mChange = mData.getNewPrice() - mReportEntity.getLast();
				float mRate = mChange / mReportEntity.getLast();
				float mAvg;
				// Stock type 0 takes the lead price as the average; any other type uses amount /
				// volume.
				if (SituationActivity.getStockType() == 0) {
				    mAvg = mData.getLeadPrice();
				}else {
				    mAvg = mData.getAmount() / mData.getVolume();
				}
				float mHuan;
				// Shanghai index 000300
				if (!"SH000300".equals(mReportEntity.getStkcode())) {
				    // The rate is divided by 100 because the percent format multiplies by 100
				    // again; 1.5 prints as 1.50%.
				    mHuan = mReportEntity.getTurnoverRate() / 100;
				} else {
				    mHuan = mReportEntity.getVolume() / 1.0670625E10F;
				}
				SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm");
				// The timestamp is in seconds; multiplying by 1000L yields milliseconds in long
				// arithmetic.
				Date date = new Date(mData.getDatatimeStamp() * 1000L);
				StockUtil.GM8ToGMT(date);
				String mTime = dfTime.format(date);
				
				float x = getWidth() / 32;
				
				// The price color compares the price with the last price; the change pair compares
				// the change with 0.
				mMainPaint.setColor(StockUtil.colorPicker(mReportEntity.getLast(), mPrice));
				canvas.drawText(dfMoney.format(mPrice), x, 1.3f * mAvgHight, mMainPaint);
				mTipPaint.setColor(StockUtil.colorPicker(0, mChange));
				canvas.drawText(dfMoney.format(mChange), x, 2.7f * mAvgHight, mTipPaint);
				canvas.drawText(dfPercent.format(mRate), x + 6.5f * mAvgMarginLeft, 2.7f * mAvgHight, mTipPaint);
				
				mNormalPaint.setColor(StockUtil.colorPicker(mReportEntity.getLast(), mAvg));
				// A zero average is drawn as a single dash instead of 0.00.
				if (mAvg != 0) {
				    canvas.drawText(dfMoney.format(mAvg), 17.5f * mAvgMarginLeft, 0.7f * mAvgHight, mNormalPaint);
				} else {
				    canvas.drawText("-", 17.5f * mAvgMarginLeft, 0.7f * mAvgHight, mNormalPaint);
				}
				
				mNormalPaint.setColor(ColorConst.BLACK);
				canvas.drawText(dfPercent.format(mHuan), 17.5f * mAvgMarginLeft, 1.7f * mAvgHight, mNormalPaint);
				
				mNormalPaint.setColor(ColorConst.BLACK);
				canvas.drawText(mTime, 17.5f * mAvgMarginLeft, 2.7f * mAvgHight, mNormalPaint);
			}
		} else {
			// Without both entities, every value is drawn as 0 and the time as 9:00 in the paints'
			// gray defaults.
			canvas.drawText("0", 0, 1.5f * mAvgHight, mMainPaint);
			canvas.drawText("0", 0, 2.7f * mAvgHight, mTipPaint);
			canvas.drawText("0", 6.5f * mAvgMarginLeft, 2.7f * mAvgHight, mTipPaint);
			
			canvas.drawText("0", 17.5f * mAvgMarginLeft, 0.7f * mAvgHight, mNormalPaint);
			canvas.drawText("0", 17.5f * mAvgMarginLeft, 1.7f * mAvgHight, mNormalPaint);
			canvas.drawText("9:00", 17.5f * mAvgMarginLeft, 2.7f * mAvgHight, mNormalPaint);
		}
	}

	public ReportEntity getReportEntity() {
		return mReportEntity;
	}

	public void setReportEntity(ReportEntity mReportEntity) {
		this.mReportEntity = mReportEntity;
		invalidate();
	}

	public MinuteEntity getData() {
		return mData;
	}

	public void setData(MinuteEntity data) {
		this.mData = data;
		invalidate();
	}
	
	@Override	
	public void doMethod(Object... objs) {
		// objs[0] must be a MinuteEntity; any other type fails the cast.
		mData = (MinuteEntity) objs[0];
		invalidate();
	}
}
