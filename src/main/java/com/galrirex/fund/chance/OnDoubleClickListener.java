/*
 * Callback pair that tells a single tap from a double tap on a view.
 */
package com.galrirex.fund.chance;

import android.view.View;

public interface OnDoubleClickListener {
	public void OnDoubleClick(View v);
	public void OnSingleClick(View v);
}
