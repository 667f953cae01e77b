/*
 * Holds two anti-aliased Paints with 1.5 pixel stroke width, one colored ColorConst.BLACK and one
 * ColorConst.ORANGE, built in the constructor and exposed by reference.
 */
package com.galrirex.chart.paint;

import android.graphics.Paint;

import com.galrirex.chart.utils.ColorConst;

public class CCIPaint
{

	private Paint mCCI;
	private Paint mMA;

	public CCIPaint()
	{
		mCCI = new Paint();
		mCCI.setAntiAlias(true);
		mCCI.setColor(ColorConst.BLACK);
		mCCI.setStrokeWidth(1.5f);
		
		mMA = new Paint();
		mMA.setAntiAlias(true);
		mMA.setColor(ColorConst.ORANGE);
		mMA.setStrokeWidth(1.5f);
	}

	public Paint getCCI()
	{
		return mCCI;
	}

	/**
	 * This one-argument overload replaces the held CCI paint with the argument.
	 */
	public void getCCI(Paint cci)
	{
		this.mCCI = cci;
	}

	public Paint getMA()
	{
		return mMA;
	}

	public void setMA(Paint ma)
	{
		this.mMA = ma;
	}
}
