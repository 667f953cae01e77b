/*
 * Switches a container between three exclusive states: content, a centred spinner and a centred
 * grey error text. init adds the spinner and the text as extra children, both hidden. Every other
 * child counts as content and is shown or hidden together. Each show method sets all three parts,
 * so the result never depends on the previous state.
 */
package com.galrirex.fund.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds a screen's content and switches between it, a loading spinner and an error text. The
 * children given in the layout are the content; the spinner and the text are added over them.
 */
public class ProgressLayout extends FrameLayout {

	private ProgressBar mProgressView;
	private TextView mErrorTextView;

	public ProgressLayout(Context context) {
		super(context);
		init(context);
	}

	public ProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mProgressView = new ProgressBar(context);
		mProgressView.setVisibility(View.GONE);
		// Index -1 appends the view at the end of the current child list.
		super.addView(mProgressView, -1, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));

		mErrorTextView = new TextView(context);
		mErrorTextView.setTextColor(Color.GRAY);
		mErrorTextView.setGravity(Gravity.CENTER);
		mErrorTextView.setVisibility(View.GONE);
		super.addView(mErrorTextView, -1, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
	}

	private void setContentVisibility(int visibility) {
		// Any child other than the two own views counts as content, including children added
		// later, so they follow the state too.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mProgressView && child != mErrorTextView) {
				child.setVisibility(visibility);
			}
		}
	}

	/**
	 * 显示加载中
	 */
	public void showProgress() {
		// All three parts are set on every call, so the states never overlap whatever was shown
		// before.
		setContentVisibility(View.GONE);
		mErrorTextView.setVisibility(View.GONE);
		mProgressView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示内容
	 */
	public void showContent() {
		setContentVisibility(View.VISIBLE);
		mErrorTextView.setVisibility(View.GONE);
		mProgressView.setVisibility(View.GONE);
	}

	/**
	 * 显示错误信息
	 */
	public void showErrorText(String text) {
		setContentVisibility(View.GONE);
		mProgressView.setVisibility(View.GONE);
		// The text is set before the view becomes visible, so the previous message is never shown.
		mErrorTextView.setText(text);
		mErrorTextView.setVisibility(View.VISIBLE);
	}
}
