/*
 * A BaseChart subclass that adds no behaviour of its own; each of its three constructors passes
 * the standard Android view arguments unchanged to BaseChart.
 */
package com.galrirex.chart.view;

import android.content.Context;
import android.util.AttributeSet;

public class BaseAdditionChart extends BaseChart
{
	public BaseAdditionChart(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public BaseAdditionChart(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BaseAdditionChart(Context context)
	{
		super(context);
	}
}
