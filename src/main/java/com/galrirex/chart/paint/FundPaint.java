/*
 * Holds two anti-aliased Paints with 1.5 pixel stroke width, colored with the platform's
 * Color.WHITE and Color.YELLOW rather than ColorConst values, and returns them by reference.
 */
package com.galrirex.chart.paint;

import android.graphics.Color;
import android.graphics.Paint;

public class FundPaint
{

	private Paint mMain;
	private Paint mSub;

	public FundPaint()
	{
		mMain = new Paint();
		mMain.setAntiAlias(true);
		mMain.setColor(Color.WHITE);
		mMain.setStrokeWidth(1.5f);
		mSub = new Paint();
		mSub.setAntiAlias(true);
		mSub.setColor(Color.YELLOW);
		mSub.setStrokeWidth(1.5f);
	}

	public Paint getMain()
	{
		return mMain;
	}

	/**
	 * Replaces the main paint; getMain afterward returns this exact object.
	 */
	public void setMain(Paint main)
	{
		this.mMain = main;
	}

	public Paint getSub()
	{
		return mSub;
	}

	public void setSub(Paint sub)
	{
		this.mSub = sub;
	}

}
