/*
 * Tints the status bar area when the window is translucent. The constructor checks the window flag
 * once. If it is set, the constructor adds a hidden view of status-bar height to the decor view.
 * The two setters then show or hide that view and set its background, and they do nothing when the
 * flag was absent.
 */
package com.galrirex.chart.view;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar (API 19+). A view of status-bar height is put
 * at the top of the window's decor view; it shows only while the window has
 * FLAG_TRANSLUCENT_STATUS and the tint is enabled.
 */
public class SystemBarTintManager {

	protected final Activity mActivity;
	protected final ViewGroup mDecorView;
	/**
	 * Fixed in the constructor; a translucent flag added to the window later is not noticed.
	 */
	private boolean mStatusBarAvailable;
	/**
	 * Null when the status bar is not translucent, which is why every setter checks
	 * mStatusBarAvailable first.
	 */
	private View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		mActivity = activity;
		Window win = activity.getWindow();
		mDecorView = (ViewGroup) win.getDecorView();
		mStatusBarAvailable = (win.getAttributes().flags
				& WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
		if (mStatusBarAvailable) {
			mStatusBarTintView = new View(activity);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, getInternalDimension("status_bar_height"));
			params.gravity = Gravity.TOP;
			mStatusBarTintView.setLayoutParams(params);
			// Starts hidden and shows only after setStatusBarTintEnabled(true).
			mStatusBarTintView.setVisibility(View.GONE);
			// Added as the decor view's last child, so it draws over the window content along the
			// top edge.
			mDecorView.addView(mStatusBarTintView);
		}
	}

	/**
	 * Height of a system bar in pixels, or 0 when the platform has no such dimension.
	 */
	protected int getInternalDimension(String name) {
		Resources res = mActivity.getResources();
		int id = res.getIdentifier(name, "dimen", "android");
		// getIdentifier returns 0 for an unknown name, and that case yields 0 px instead of a
		// resource lookup.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	/**
	 * Shows or hides the status bar tint. Has no effect unless the status bar is translucent.
	 */
	public void setStatusBarTintEnabled(boolean enabled) {
		if (mStatusBarAvailable) {
			mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Sets the tint from a drawable or colour resource.
	 */
	public void setStatusBarTintResource(int res) {
		if (mStatusBarAvailable) {
			mStatusBarTintView.setBackgroundResource(res);
		}
	}
}
