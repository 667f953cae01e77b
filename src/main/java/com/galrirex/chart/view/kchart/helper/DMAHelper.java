/*
 * Draws a DMA panel. For each bar from index 49 on, diff is the 10-bar mean of newPrice minus the
 * 50-bar mean, and ama is a rolling 10-bar average of diff. Earlier bars get 0 placeholders so
 * both lists line up with the data indexes. Bars from the chart's current index on set the max/min
 * range stored on the chart, which then scales both lines. The values of the focused or last bar
 * are kept as strings for getParam1 and getParam2.
 */
package com.galrirex.chart.view.kchart.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.paint.PaintFactory;
import com.galrirex.chart.paint.WRPaint;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.view.IDrawBLL;
import com.galrirex.chart.view.kchart.KIndicatorChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DMAHelper implements IDrawBLL {
	/**
	 * Formatted diff and ama for the hover text; empty until a draw pass reaches a matching bar.
	 */
	private String	hoverValue1	= "";
	private String	hoverValue2	= "";

	@Override
	public void drawService(Canvas canvas, View view) {
		KIndicatorChart mIndexView = (KIndicatorChart) view;

		//计算最大最小值
		mIndexView.setMaxValue(-Float.MAX_VALUE);
		mIndexView.setMinValue(Float.MAX_VALUE);
		WRPaint cciPaint = PaintFactory.getInstance().getWRPaint();
		DecimalFormat df = new DecimalFormat("0.000");
		int lastIndex = mIndexView.getData().size() - 1;
		List<Float> cciList = new ArrayList<Float>();
		List<Float> maList = new ArrayList<Float>();
		List<KDataEntity> data = mIndexView.getData();
		// 最近10个DIF的滚动和
		float sumAMA = 0;
		for (int i = 0; i < data.size(); i++) {
			// Index 49 is the first bar with 50 prices behind it, counting itself.
			if (i < 49) {
				cciList.add(0f);
				maList.add(0f);
			} else {
				float sumPRI = 0;
				for (int j = i - 9; j <= i; j++) {
					sumPRI += data.get(j).getNewPrice();
				}
				float priMa = sumPRI / 10;
				float sumDIFF = 0;
				for (int j = i - 49; j <= i; j++) {
					sumDIFF += data.get(j).getNewPrice();
				}
				// For example, a 10-bar mean of 105 and a 50-bar mean of 100 give diff 5.
				float diff = priMa - sumDIFF / 50;
				sumAMA += diff;
				// Removes the diff that left the 10-wide window, read from cciList before index i
				// is added; for i from 49 to 58 that entry is a 0 placeholder, so the sum there
				// covers bars 49 to i only, still divided by 10.
				sumAMA -= cciList.get(i - 10);
				float ama = sumAMA / 10;

				cciList.add(diff);
				maList.add(ama);

				// Only visible bars widen the range.
				if (i >= mIndexView.getCurIndex()) {
					//找出最大值
					if (mIndexView.getMaxValue() < diff) {
						mIndexView.setMaxValue(diff);
					}

					//找出最小值
					if (mIndexView.getMinValue() > diff) {
						mIndexView.setMinValue(diff);
					}

					if (mIndexView.getMaxValue() < ama) {
						mIndexView.setMaxValue(ama);
					}

					if (mIndexView.getMinValue() > ama) {
						mIndexView.setMinValue(ama);
					}
				}

				if (mIndexView.getHoverTextVisible()) {
					if (i == mIndexView.getFocusIndex()) {
						if (i >= 49) {
							hoverValue1 = df.format(diff);
							hoverValue2 = df.format(ama);
						} else {
							hoverValue1 = "--";
							hoverValue2 = "--";
						}
					}
				} else {
					if (i == lastIndex) {
						hoverValue1 = df.format(diff);
						hoverValue2 = df.format(ama);
					}
				}
			}
		}

		float maxminDistance = mIndexView.getMaxValue() - mIndexView.getMinValue();
		float drawableHeight = mIndexView.getHeight() - mIndexView.getAxisMarginBottom();
		float minValue = mIndexView.getMinValue();
		float stickWidth = (float) (mIndexView.getWidth() - 1) / mIndexView.getMaxPointNum() - mIndexView.getInterval();
		//除开最后的count后的，均分的长度
		float averageWidth = (mIndexView.getWidth() - 1 - stickWidth) / (mIndexView.getMaxPointNum() - 1);
		//第一个count的left
		float leftInit = 1 + stickWidth / 2;

		float prediffY = 0f;
		float preAmatY = 0f;
		for (int i = mIndexView.getCurIndex(); i < data.size(); i++) {
			// Same linear scaling as the range: the minimum maps to drawableHeight, the maximum to
			// 0.
			float yValueCCI = drawableHeight - (cciList.get(i) - minValue) / maxminDistance * drawableHeight;
			float yValueMA = drawableHeight - (maList.get(i) - minValue) / maxminDistance * drawableHeight;
			if (i == mIndexView.getCurIndex()) {
				prediffY = yValueCCI;
				preAmatY = yValueMA;
			} else {
				// Skips the segment ending at bar 49, whose start is a placeholder.
				if (i > 49) {
					canvas.drawLine(leftInit, prediffY, leftInit + averageWidth, yValueCCI, cciPaint.getWR1());
					canvas.drawLine(leftInit, preAmatY, leftInit + averageWidth, yValueMA, cciPaint.getWR2());
				}
				prediffY = yValueCCI;
				preAmatY = yValueMA;
				leftInit += averageWidth;
			}
		}
		drawLatitude(canvas, mIndexView);
	}

	private void drawLatitude(Canvas canvas, KIndicatorChart mIndexView) {
		Paint latitudePaint = new Paint();
		latitudePaint.setColor(mIndexView.getLatitudeColor());
		latitudePaint.setTextSize(DensityUtil.dip2px(24 * 2));
		if (mIndexView.getDashLatitude()) {
			latitudePaint.setPathEffect(mIndexView.getDashEffect());
		}
		// Two guide lines at one and two thirds of the full view height.
		float tmpHeght = (float) mIndexView.getHeight() / 3;
		canvas.drawLine(0, tmpHeght, mIndexView.getWidth(), tmpHeght, latitudePaint);
		canvas.drawLine(0, 2 * tmpHeght, mIndexView.getWidth(), 2 * tmpHeght, latitudePaint);
	}

	public String getParam1() {
		return hoverValue1;
	}

	public String getParam2() {
		return hoverValue2;
	}

}
