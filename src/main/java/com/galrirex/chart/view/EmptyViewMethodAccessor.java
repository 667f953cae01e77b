/*
 * Declares two methods that each accept a View to set as the empty view.
 */
package com.galrirex.chart.view;

import android.view.View;

public interface EmptyViewMethodAccessor {
	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);
}
