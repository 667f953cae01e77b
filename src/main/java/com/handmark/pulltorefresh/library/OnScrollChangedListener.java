/*
 * Callback with one method that receives the new left and top scroll positions and the old ones.
 */
package com.handmark.pulltorefresh.library;

public interface OnScrollChangedListener {
	public void onScrollChanged(int l, int t, int oldl, int oldt);
}
