/*
 * Computes a 5-period bias line over all of a KIndicatorChart's data, sets the chart's value range
 * from the visible part, and draws it as connected segments under two horizontal guide lines. It
 * also keeps the value shown in the hover text, read back through getParam1.
 */
package com.galrirex.chart.view.kchart.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.paint.CCIPaint;
import com.galrirex.chart.paint.PaintFactory;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.view.IDrawBLL;
import com.galrirex.chart.view.kchart.KIndicatorChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BIASHelper implements IDrawBLL {

	/**
	 * Formatted bias for the focused bar while hover text is visible, otherwise for the last bar.
	 */
	private String param1 = "";
	
	public void drawService(Canvas canvas, View view) {

		KIndicatorChart obj = (KIndicatorChart) view;
		obj.setMaxValue(-Float.MAX_VALUE);
		obj.setMinValue(Float.MAX_VALUE);
		CCIPaint cciPaint = PaintFactory.getInstance().getCCIPaint();
		List<Float> cciList = new ArrayList<Float>();
		List<KDataEntity> data = obj.getData();
		DecimalFormat df = new DecimalFormat("0.00");
		int dataSize = obj.getData().size() - 1;
		
		int n = 5;
		// Bars before index 5 get 0 so that cciList stays index-aligned with data.
		for (int i = 0; i < data.size(); i++) {
			if (i >= n) {
				float MA = 0.0f;
				// Averages the six closes from i-5 to i, hence the division by n + 1. For example,
				// closes 10, 10, 10, 10, 10, 16 give MA 11 and BIAS (16-11)/11*100 ≈ 45.45.
				for (int j = i - n; j <= i; j++) {
					MA += data.get(j).getNewPrice();
				}
				MA = MA / (n + 1);
				float BIAS = (data.get(i).getNewPrice() - MA) / MA * 100;

				cciList.add(BIAS);
				// Only bars from the first visible index widen the range, so values scrolled off
				// to the left don't affect the scale.
				if (i >= obj.getCurIndex()) {
					if (obj.getMaxValue() < BIAS) {
						obj.setMaxValue(BIAS);
					}
					if (obj.getMinValue() > BIAS) {
						obj.setMinValue(BIAS);
					}
				}
				if (obj.getHoverTextVisible()) {
					if (i == obj.getFocusIndex()) {
						if (i >= n) {
							param1 = df.format(BIAS);
						} else {
							param1 = "--";
						}
					}
				} else {
					if (i == dataSize) {
						param1 = df.format(BIAS);
					}
				}
			} else {
				cciList.add(0.0f);
			}
		}

		float yRatio = obj.getMaxValue() - obj.getMinValue();
		float pHeight = obj.getHeight() - obj.getAxisMarginBottom();
		float minValue = obj.getMinValue();

		float xWidth = obj.getWidth() - 1;
		int pointNumber = obj.getMaxPointNum();
		float interval = obj.getInterval();
		float perSticWidth = (xWidth / pointNumber) - interval;
		// Points are spread so the first sits half a stick in and the last at the right edge. For
		// example, xWidth 600, 60 points and interval 2 give sticks 8 wide and steps of 592/59 ≈
		// 10.03.
		float lineWidth = (xWidth - perSticWidth) / (pointNumber - 1);
		float startX = perSticWidth / 2 + 1;
		float startY = 0;
		for (int i = obj.getCurIndex(); i < data.size(); i++) {
			// Maps the range linearly, with the minimum at pHeight (bottom) and the maximum at 0
			// (top).
			float y = pHeight - ((cciList.get(i) - minValue) / yRatio) * pHeight;
			if (i == obj.getCurIndex()) {
				startY = y;
			} else {
				// Skips segments that touch the zero-filled bars, so the line begins at the first
				// real value.
				if (i > n) {
					canvas.drawLine(startX, startY, startX + lineWidth, y, cciPaint.getCCI());
				}
				startY = y;
				startX += lineWidth;
			}
		}
		drawLatitude(canvas, obj);
	}
	
	private void drawLatitude(Canvas canvas, KIndicatorChart obj) {
		Paint paint = new Paint();
		paint.setColor(obj.getLatitudeColor());
		paint.setTextSize(DensityUtil.dip2px(48));
		if (obj.getDashLatitude()) {
			paint.setPathEffect(obj.getDashEffect());
		}
		// The guides split the full view height, bottom axis margin included, into thirds.
		float tmpHeght = obj.getHeight() / 3.0f;
		
		canvas.drawLine(0, tmpHeght, obj.getWidth(), tmpHeght, paint);
		canvas.drawLine(0, 2 * tmpHeght, obj.getWidth(), 2 * tmpHeght, paint);
	}

	public String getParam1() {
		return param1;
	}
}
