/*
 * A HorizontalScrollView that mirrors its own scroll position onto a second, linked
 * HorizontalScrollView. setHS and setmHS both set that link.
 */
package com.galrirex.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewCaller extends HorizontalScrollView
{
	private HorizontalScrollView mHS;

	public HorizontalScrollViewCaller(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public HorizontalScrollViewCaller(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HorizontalScrollViewCaller(Context context)
	{
		super(context);
	}

	public void setHS(HorizontalScrollView view)
	{
		mHS = view;
	}

	public HorizontalScrollView getmHS()
	{
		return mHS;
	}

	public void setmHS(HorizontalScrollView mHS)
	{
		this.mHS = mHS;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		// A linked view must be set before this view first scrolls, because the mirror call below
		// uses mHS directly. Both the x and y offsets are copied on every change.
		super.onScrollChanged(l, t, oldl, oldt);
		// 同步滚动关联的HorizontalScrollView
		mHS.scrollTo(getScrollX(), getScrollY());
	}
}
