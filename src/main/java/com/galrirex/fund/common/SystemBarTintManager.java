/*
 * Extends the chart's tint manager with a view painted behind the navigation bar. The constructor
 * creates that view only when the window already has the translucent navigation flag and the
 * inherited dimension lookup gives a height above zero. setNavigationBarTintColor colours it and
 * does nothing when it was never created.
 */
package com.galrirex.fund.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The chart's status bar tint plus a tint behind a translucent navigation bar. The navigation
 * tint view is put at the bottom of the decor view when the window has
 * FLAG_TRANSLUCENT_NAVIGATION and the device has a navigation bar.
 */
public class SystemBarTintManager extends com.galrirex.chart.view.SystemBarTintManager {

	private View mNavBarTintView;

	public SystemBarTintManager(Activity activity) {
		super(activity);
		int navHeight = getInternalDimension("navigation_bar_height");
		// The flag is read once at construction, so it must be set on the window before this
		// manager is built; setting it later adds no view.
		boolean translucentNav = (activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
		if (translucentNav && navHeight > 0) {
			mNavBarTintView = new View(activity);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, navHeight);
			params.gravity = Gravity.BOTTOM;
			mNavBarTintView.setLayoutParams(params);
			// mDecorView comes from the parent class; added last with bottom gravity, the view
			// covers the bottom strip where the navigation bar sits.
			mDecorView.addView(mNavBarTintView);
		}
	}

	/**
	 * Sets the colour behind the navigation bar; no effect unless it is translucent.
	 */
	public void setNavigationBarTintColor(int color) {
		if (mNavBarTintView != null) {
			mNavBarTintView.setBackgroundColor(color);
		}
	}
}
