/*
 * Moves a view's bottom margin from its value at construction to an end value fixed at the same
 * time, writing into the view's own layout params and requesting a layout on every frame. The view
 * is made visible as soon as the animation is created, so a collapsed view can slide back open.
 * The first frame at full time sets the exact end margin, and mEnded keeps that step from running
 * again.
 */
package com.galrirex.fund.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a view open or shut by animating its bottom margin: a view whose bottom margin is 0
 * collapses to minus its height (and is then hidden), any other view opens to margin 0.
 */
public class ExpandAnimation extends Animation {

	private final View mView;
	private final ViewGroup.MarginLayoutParams mParams;
	private final int mMarginStart;
	private final int mMarginEnd;
	private final boolean mHideAtEnd;
	private boolean mEnded = false;

	public ExpandAnimation(View view, int duration) {
		setDuration(duration);
		mView = view;
		// The layout params must be MarginLayoutParams, or this cast throws. Because this is the
		// view's own object, changing bottomMargin later changes the view directly.
		mParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		mMarginStart = mParams.bottomMargin;
		mHideAtEnd = mMarginStart == 0;
		// The height is read here, so the view must already be laid out. With a height of 0,
		// collapsing ends at margin 0.
		mMarginEnd = mHideAtEnd ? -view.getHeight() : 0;
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			// For example, closing a 200 px view at time 0.25 gives 0 + (int) (-200 * 0.25) = -50.
			mParams.bottomMargin = mMarginStart + (int) ((mMarginEnd - mMarginStart) * interpolatedTime);
			mView.requestLayout();
		} else if (!mEnded) {
			mParams.bottomMargin = mMarginEnd;
			mView.requestLayout();
			if (mHideAtEnd) {
				mView.setVisibility(View.GONE);
			}
			mEnded = true;
		}
	}

}
