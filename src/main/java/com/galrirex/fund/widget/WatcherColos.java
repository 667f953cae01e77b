/*
 * Text watcher that makes a given view visible while the watched text is non-empty and removes it
 * from layout (GONE) when the text is empty.
 */
package com.galrirex.fund.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear ("colos") icon beside an input while it holds text and hides it when empty.
 */
public class WatcherColos implements TextWatcher {

	private View mColosView;

	public WatcherColos(View colosView) {
		mColosView = colosView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A null view is accepted and simply ignored.
		if (mColosView != null) {
			mColosView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
