/*
 * Builds six anti-aliased Paints once: positive, negative and cross paints sized by
 * DensityUtil.dip2px(0.6f), and MA5, MA10 and MA20 line paints at a fixed 1.5 pixels. Positive and
 * cross both use ColorConst.RED, and they differ only in style. Getters return the stored objects,
 * so edits to them are shared.
 */
package com.galrirex.chart.paint;

import android.graphics.Paint;

import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;

public class KPaint {

	/**
	 * Set to STROKE style below, so it draws outlines while mCross, with the same color, fills.
	 */
	private Paint mPositive;
	private Paint mNegative;
	private Paint mCross;

	private Paint mMA5;
	private Paint mMA10;
	private Paint mMA20;

	public KPaint() {
		// One width shared by the positive, negative and cross paints.
		float dp = DensityUtil.dip2px(0.6f);
		mPositive = new Paint();
		mPositive.setColor(ColorConst.RED);
		mPositive.setStyle(Paint.Style.STROKE);
		mPositive.setStrokeWidth(dp);
		mPositive.setAntiAlias(true);

		mNegative = new Paint();
		mNegative.setColor(ColorConst.GREEN);
		mNegative.setStrokeWidth(dp);
		mNegative.setAntiAlias(true);

		mCross = new Paint();
		mCross.setColor(ColorConst.RED);
		mCross.setStrokeWidth(dp);
		mCross.setAntiAlias(true);

		mMA5 = new Paint();
		// The three MA paints get ColorConst.BLACK, ORANGE and BLUE in that order, with width in
		// raw pixels.
		mMA5.setColor(ColorConst.BLACK);
		mMA5.setStrokeWidth(1.5f);
		mMA5.setAntiAlias(true);

		mMA10 = new Paint();
		mMA10.setColor(ColorConst.ORANGE);
		mMA10.setStrokeWidth(1.5f);
		mMA10.setAntiAlias(true);

		mMA20 = new Paint();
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

	public Paint getCross() {
		return mCross;
	}

	public void setCross(Paint mCross) {
		this.mCross = mCross;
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
