/*
 * Gives an AbsListView a placeholder that shows a spinner while loading and a grey text when there
 * is no data. The constructor builds a FrameLayout with both widgets centred and starts with both
 * hidden. It inserts the frame next to the list and registers it as the list's empty view. The
 * show methods then switch which child of that frame is visible. The frame's own visibility is
 * left to the list.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading and empty states for a list. A frame with a progress spinner and a "暂无数据" text is
 * added beside the list, in its parent and with its layout params, and set as the list's empty
 * view: it shows in the list's place while the adapter has no rows.
 */
public class EmptyLayout {

	private FrameLayout mEmptyView;
	private ProgressBar mLoadingView;
	private TextView mEmptyTextView;

	public EmptyLayout(Context context, AbsListView listView) {
		mEmptyView = new FrameLayout(context);

		mLoadingView = new ProgressBar(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		// Both children are centred in the same frame, so only one of them should be visible at a
		// time.
		mEmptyView.addView(mLoadingView, params);

		mEmptyTextView = new TextView(context);
		mEmptyTextView.setText("暂无数据");
		mEmptyTextView.setTextColor(Color.GRAY);
		mEmptyTextView.setGravity(Gravity.CENTER);
		// 20 dp in pixels; at density 3 that is 60 px on every side.
		int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
		mEmptyTextView.setPadding(padding, padding, padding, padding);
		mEmptyView.addView(mEmptyTextView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));

		// Both hidden at first, so an empty list shows a blank area until showLoading or showEmpty
		// is called.
		showComplete();

		// The frame goes right after the list and reuses the list's own params object, so it takes
		// the same place in the parent. If the list has no parent yet, the frame never enters the
		// layout and cannot appear.
		if (listView.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) listView.getParent();
			ViewGroup.LayoutParams listParams = listView.getLayoutParams();
			if (listParams != null) {
				parent.addView(mEmptyView, parent.indexOfChild(listView) + 1, listParams);
			} else {
				parent.addView(mEmptyView, parent.indexOfChild(listView) + 1);
			}
		}
		// AdapterView then shows this frame and hides the list while the adapter is empty, and
		// does the reverse once it has rows.
		listView.setEmptyView(mEmptyView);
	}

	/**
	 * 加载中
	 */
	public void showLoading() {
		mLoadingView.setVisibility(View.VISIBLE);
		mEmptyTextView.setVisibility(View.GONE);
	}

	/**
	 * 无数据
	 */
	public void showEmpty() {
		mLoadingView.setVisibility(View.GONE);
		mEmptyTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载完成：neither the spinner nor the text.
	 */
	public void showComplete() {
		mLoadingView.setVisibility(View.GONE);
		mEmptyTextView.setVisibility(View.GONE);
	}
}
