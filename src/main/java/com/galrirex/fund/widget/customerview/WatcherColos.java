/*
 * Text watcher bound to an ImageView. After each edit it makes the icon visible when the text is
 * non-empty and GONE when it is empty.
 */
package com.galrirex.fund.widget.customerview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * 输入框的清除图标
 * <p>Shows the clear icon while the watched field has text, hides it when the field is
 * empty.</p>
 */
public class WatcherColos implements TextWatcher {
	private ImageView imageView;

	/**
	 * The view is stored as given and used on every edit, so it has to be non-null.
	 */
	public WatcherColos(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// isEmpty is true for both null and empty, so an empty field always hides the icon.
		if (!TextUtils.isEmpty(s.toString())) {
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}
}
