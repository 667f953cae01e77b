package com.galrirex.chart.view;

import android.graphics.Canvas;
import android.view.View;

/**
 * BaseDisplayChart.onDraw calls drawService after axis setup and before the grid lines.
 */
public interface IDrawBLL {

	/**
	 * 绘制图形内容
	 * 
	 * @param canvas
	 * @param view
	 */
	void drawService(Canvas canvas, View view);

}
