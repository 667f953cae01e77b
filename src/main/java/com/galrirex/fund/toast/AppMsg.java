/*
 * Builds a padded, centred white TextView on the style's background colour, and show adds it to
 * the activity through addContentView with the chosen gravity. A Handler then removes it after the
 * style's duration. Each AppMsg owns one view, makeText only wraps the constructor, and
 * setLayoutGravity has an effect only when called before show.
 */
package com.galrirex.fund.toast;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * In-window message: a coloured strip of text laid over the activity's content for the style's
 * duration, then removed. Unlike a Toast it belongs to the activity window.
 */
public class AppMsg {

	/**
	 * Display times in milliseconds, used as the delay before the strip is removed.
	 */
	public static final int LENGTH_SHORT = 3000;
	public static final int LENGTH_LONG = 5000;

	public static final Style STYLE_ALERT = new Style(LENGTH_LONG, Color.parseColor("#ffff4444"));
	public static final Style STYLE_INFO = new Style(LENGTH_SHORT, Color.parseColor("#ff40afed"));

	private final Activity mActivity;
	private final TextView mView;
	private final int mDuration;
	private int mLayoutGravity = Gravity.TOP;

	private AppMsg(Activity activity, CharSequence text, Style style) {
		mActivity = activity;
		mDuration = style.duration;
		mView = new TextView(activity);
		mView.setText(text);
		mView.setTextColor(Color.WHITE);
		mView.setGravity(Gravity.CENTER);
		// 10 dp converted to pixels, e.g. 20 px on a screen of density 2.
		int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
		mView.setPadding(padding, padding, padding, padding);
		mView.setBackgroundColor(style.background);
	}

	public static AppMsg makeText(Activity context, CharSequence text, Style style) {
		return new AppMsg(context, text, style);
	}

	public static AppMsg makeText(Activity context, int resId, Style style) {
		return new AppMsg(context, context.getText(resId), style);
	}

	/**
	 * Where the strip sits in the content area, e.g. Gravity.BOTTOM. The default is the top.
	 */
	public AppMsg setLayoutGravity(int gravity) {
		mLayoutGravity = gravity;
		return this;
	}

	public void show() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, mLayoutGravity);
		// The view goes into the window's content frame on top of the layout, which is why
		// FrameLayout params carry the gravity; a second show before the removal runs adds a view
		// that still has a parent, which the framework rejects.
		mActivity.addContentView(mView, params);
		// The Handler binds to the calling thread's Looper, so show has to run on a thread that
		// has one, normally the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ViewGroup parent = (ViewGroup) mView.getParent();
				// Skipped when the view has already been taken out, so the delayed removal never
				// acts on a detached view.
				if (parent != null) {
					parent.removeView(mView);
				}
			}
		}, mDuration);
	}

	/**
	 * How long a message stays and its background colour.
	 */
	public static class Style {
		private final int duration;
		private final int background;

		public Style(int duration, int background) {
			this.duration = duration;
			this.background = background;
		}
	}
}
