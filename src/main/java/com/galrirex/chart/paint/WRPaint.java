/*
 * Holds two anti-aliased 1.5 pixel Paints, colored ColorConst.BLACK and ORANGE, built once in the
 * constructor.
 */
package com.galrirex.chart.paint;

import android.graphics.Paint;

import com.galrirex.chart.utils.ColorConst;

public class WRPaint
{
	private Paint mWR1;

	private Paint mWR2;

	public WRPaint()
	{
		mWR1 = new Paint();
		mWR1.setAntiAlias(true);
		mWR1.setColor(ColorConst.BLACK);
		mWR1.setStrokeWidth(1.5f);

		mWR2 = new Paint();
		mWR2.setAntiAlias(true);
		mWR2.setColor(ColorConst.ORANGE);
		mWR2.setStrokeWidth(1.5f);
	}

	/**
	 * There are no setters, so these paints can only be changed by mutating the returned objects.
	 */
	public Paint getWR1()
	{
		return mWR1;
	}

	public Paint getWR2()
	{
		return mWR2;
	}

}
