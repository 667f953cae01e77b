/*
 * Holds three anti-aliased Paints with 1.5 pixel width for the K, D and J lines, colored
 * ColorConst.BLACK, ORANGE and BLUE in that order, each replaceable through its setter.
 */
package com.galrirex.chart.paint;

import android.graphics.Paint;

import com.galrirex.chart.utils.ColorConst;

public class KDJPaint
{

	private Paint mK;
	private Paint mD;
	private Paint mJ;

	public KDJPaint()
	{
		mK = new Paint();
		mK.setAntiAlias(true);
		mK.setColor(ColorConst.BLACK);
		mK.setStrokeWidth(1.5f);
		
		mD = new Paint();
		mD.setAntiAlias(true);
		mD.setColor(ColorConst.ORANGE);
		mD.setStrokeWidth(1.5f);
		
		mJ = new Paint();
		mJ.setAntiAlias(true);
		mJ.setColor(ColorConst.BLUE);
		mJ.setStrokeWidth(1.5f);
	}

	public Paint getK()
	{
		return mK;
	}

	/**
	 * Swaps in the given Paint; callers holding the old one from getK keep drawing with it.
	 */
	public void setK(Paint k){
		this.mK = k;
	}
	
	public Paint getD()
	{
		return mD;
	}

	public void setD(Paint d){
		this.mD = d;
	}
	
	public Paint getJ()
	{
		return mJ;
	}

	public void setJ(Paint j){
		this.mJ = j;
	}
}
