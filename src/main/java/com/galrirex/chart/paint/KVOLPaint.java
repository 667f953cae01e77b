/*
 * Builds five anti-aliased Paints once: positive and negative paints sized by
 * DensityUtil.dip2px(0.6f), and MA5, MA10 and MA20 paints at a fixed 1.5 pixels. Only the positive
 * paint uses STROKE style, so it outlines while the negative paint fills with the default style.
 * Getters hand out the stored objects, and setters replace them.
 */
package com.galrirex.chart.paint;

import android.graphics.Paint;

import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;

public class KVOLPaint {
	/**
	 * Colored ColorConst.RED; the matching negative paint uses ColorConst.GREEN.
	 */
	private Paint mPositive;
	private Paint mNegative;

	private Paint mMA5;
	private Paint mMA10;
	private Paint mMA20;

	public KVOLPaint() {
		// Computed once and shared by the positive and negative paints.
		float dp = DensityUtil.dip2px(0.6f);
		mPositive = new Paint();
		mPositive.setColor(ColorConst.RED);
		mPositive.setStyle(Paint.Style.STROKE);
		mPositive.setStrokeWidth(dp);
		mPositive.setStyle(Paint.Style.STROKE);
		mPositive.setAntiAlias(true);

		mNegative = new Paint();
		mNegative.setColor(ColorConst.GREEN);
		mNegative.setStrokeWidth(dp);
		mNegative.setAntiAlias(true);

		// MA line widths are raw pixels, not density-scaled.
		mMA5 = new Paint();
		mMA5.setColor(ColorConst.ORANGE);
		mMA5.setStrokeWidth(1.5f);
		mMA5.setAntiAlias(true);
		mMA10 = new Paint();
		mMA10.setColor(ColorConst.BLUE);
		mMA10.setStrokeWidth(1.5f);
		mMA10.setAntiAlias(true);
		mMA20 = new Paint();
		// mMA10 and mMA20 are set to the same ColorConst.BLUE value.
		mMA20.setColor(ColorConst.BLUE);
		mMA20.setStrokeWidth(1.5f);
		mMA20.setAntiAlias(true);
	}

	public Paint getPositive() {
		return mPositive;
	}

	public void setPositive(Paint mPositive) {
		this.mPositive = mPositive;
	}

	public Paint getNegative() {
		return mNegative;
	}

	public void setNegative(Paint mNegative) {
		this.mNegative = mNegative;
	}

	public Paint getMA5() {
		return mMA5;
	}

	public void setMA5(Paint mA5) {
		this.mMA5 = mA5;
	}

	public Paint getMA10() {
		return mMA10;
	}

	public void setMA10(Paint mA10) {
		this.mMA10 = mA10;
	}

	public Paint getMA20() {
		return mMA20;
	}

	public void setMA20(Paint mA20) {
		this.mMA20 = mA20;
	}

}
