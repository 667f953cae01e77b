/*
 * Listens to every global layout of the root view and compares the root's height with the visible
 * window frame. A missing height above a quarter of the root marks the keyboard as open. The saved
 * state makes listeners hear only changes, not every layout.
 */
package com.galrirex.fund.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Tells listeners when the soft keyboard opens or closes, judged from how much of the activity's
 * root view the window still shows: losing more than a quarter of the screen height counts as an
 * open keyboard (status and navigation bars alone stay well below that).
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

	public interface SoftKeyboardStateListener {
		void onSoftKeyboardOpened(int keyboardHeightInPx);

		void onSoftKeyboardClosed();
	}

	private final List<SoftKeyboardStateListener> listeners = new LinkedList<SoftKeyboardStateListener>();
	private final View activityRootView;
	/**
	 * Starts false, so the first layout reports an open keyboard only if one is already taking
	 * space.
	 */
	private boolean isSoftKeyboardOpened;

	public SoftKeyboardStateHelper(View activityRootView) {
		this.activityRootView = activityRootView;
		// Registered in the constructor and never removed, so the helper lives as long as the root
		// view's tree observer.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		final Rect r = new Rect();
		activityRootView.getWindowVisibleDisplayFrame(r);
		final int rootHeight = activityRootView.getRootView().getHeight();
		// Example: root 2000 px with a visible frame 1200 px tall gives a difference of 800. That
		// is above the threshold of 500, so listeners are told the keyboard is open and 800 px
		// high.
		final int heightDiff = rootHeight - (r.bottom - r.top);
		final int threshold = rootHeight / 4;
		if (!isSoftKeyboardOpened && heightDiff > threshold) {
			isSoftKeyboardOpened = true;
			for (SoftKeyboardStateListener listener : listeners) {
				if (listener != null) {
					listener.onSoftKeyboardOpened(heightDiff);
				}
			}
		} else if (isSoftKeyboardOpened && heightDiff < threshold) {
			isSoftKeyboardOpened = false;
			for (SoftKeyboardStateListener listener : listeners) {
				if (listener != null) {
					listener.onSoftKeyboardClosed();
				}
			}
		}
	}

	/**
	 * Null listeners are accepted and skipped when events are sent.
	 */
	public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.add(listener);
	}
}
