/*
 * Holds the TextViews of one quote row so PlateIndividualRightAdapter can keep them as the row
 * view's tag.
 */
package com.galrirex.chart.ui;

import android.widget.TextView;

/**
 * 股票适配器的行情列表子项目数据类
 */
class PlateIndividualItem {

	/** 子控件数组 */
	private TextView[] textViews;

	public TextView[] getTextViews() {
		return textViews;
	}

	public void setTextViews(TextView[] textViews) {
		this.textViews = textViews;
	}
}
