/*
 * Draws a small white count on a target view's top-right corner. The constructor sets the look and
 * FrameLayout params, setBadgeCount sets the text and visibility, and setTargetView moves the
 * badge into a FrameLayout around the target. The badge lives only in the view tree, so calling
 * setTargetView again moves it.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small count badge shown on the top-right corner of a target view. setTargetView wraps the target
 * in a FrameLayout at its place in the parent and lays the badge over it.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		// 4 dp of horizontal padding and none vertically; dipToPixels turns it into pixels for
		// this screen.
		int padding = dipToPixels(4);
		setPadding(padding, 0, padding, 0);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Gravity only takes effect because the badge is always added to a FrameLayout.
		params.gravity = Gravity.RIGHT | Gravity.TOP;
		setLayoutParams(params);
	}

	/**
	 * Shows the count; 0 or less hides the badge.
	 */
	public void setBadgeCount(int count) {
		// The text is set even when the badge is hidden, so a later count above zero shows the new
		// number.
		setText(String.valueOf(count));
		setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Puts the badge over target. A badge can sit on one target at a time.
	 */
	public void setTargetView(View target) {
		// Detaching first is needed because a view with a parent cannot be added to another
		// ViewGroup. It also lets a null target just remove the badge.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		if (target == null) {
			return;
		}
		ViewParent parent = target.getParent();
		// When the parent is already a FrameLayout, the target stays where it is and the badge is
		// added over it. A parent that is not a ViewGroup, or no parent at all, leaves the badge
		// detached.
		if (parent instanceof FrameLayout) {
			((FrameLayout) parent).addView(this);
		} else if (parent instanceof ViewGroup) {
			ViewGroup parentContainer = (ViewGroup) parent;
			// The index is read before removal so that the wrapper takes the target's old slot.
			int groupIndex = parentContainer.indexOfChild(target);
			parentContainer.removeView(target);

			FrameLayout badgeContainer = new FrameLayout(getContext());
			// The wrapper takes the target's layout params and the target fills the wrapper, so
			// the space the parent gives it stays the same.
			ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
			badgeContainer.setLayoutParams(parentLayoutParams);
			target.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			parentContainer.addView(badgeContainer, groupIndex, parentLayoutParams);
			badgeContainer.addView(target);
			// Added after the target, so the badge draws on top.
			badgeContainer.addView(this);
		}
	}

	/**
	 * Converts dp to pixels with the screen density; 4 dp at density 2 gives 8 px.
	 */
	private int dipToPixels(int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				getResources().getDisplayMetrics());
	}
}
