/*
 * Changes only the exit of GuideActivity.
 */
package com.galrirex.fund.ui;

/**
 * 功能引导, opened from the settings: the same guide pages as the first start, but the end of the
 * guide just closes it.
 */
public class RightGuideActivity extends GuideActivity {

	/**
	 * Skips marking the guide as seen and starting the main frame.
	 */
	@Override
	protected void endGuide() {
		finish();
	}
}
