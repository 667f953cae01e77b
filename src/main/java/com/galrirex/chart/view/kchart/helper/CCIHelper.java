/*
 * Draws a CCI panel in a KIndicatorChart. For every bar from index 13 on, drawService computes a
 * 14-bar commodity channel index and a 10-bar average of it; earlier bars get 0 placeholders so
 * both lists stay index-aligned with the data. Only bars from the chart's current index on widen
 * the max/min range stored on the chart. That range then scales both lines to the drawable height.
 * The values of the focused bar, or of the last bar when hover text is hidden, are kept as strings
 * for getParam1 and getParam2, so those getters reflect the latest drawService call.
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

/**
 * 商品指数业务类
 * 
 */
public class CCIHelper implements IDrawBLL {
	/**
	 * Formatted CCI and average for the hover text; they start empty and keep their old value when
	 * a draw pass matches no bar.
	 */
	private String	hoverValue1	= "";
	private String	hoverValue2	= "";

	@Override
	public void drawService(Canvas canvas, View view) {
		KIndicatorChart mIndexView = (KIndicatorChart) view;

		//计算最大最小值
		mIndexView.setMaxValue(-Float.MAX_VALUE);
		mIndexView.setMinValue(Float.MAX_VALUE);
		CCIPaint cciPaint = PaintFactory.getInstance().getCCIPaint();
		List<Float> cciList = new ArrayList<Float>();
		List<Float> maList = new ArrayList<Float>();
		int period = 14;
		List<KDataEntity> data = mIndexView.getData();
		DecimalFormat df = new DecimalFormat("0.000");
		int lastIndex = mIndexView.getData().size() - 1;
		for (int i = 0; i < data.size(); i++) {
			if (i < period - 1) {
				cciList.add(0f);
				maList.add(0f);
			} else {
				float cci = getCCI(data, i);
				cciList.add(cci);
				float ma = getMA(data, i, cci);
				maList.add(ma);
				// Bars left of the current index still get values but do not widen the vertical
				// range.
				if (i >= mIndexView.getCurIndex()) {
					if (mIndexView.getMaxValue() < ma) {
						mIndexView.setMaxValue(ma);
					}

					if (mIndexView.getMinValue() > ma) {
						mIndexView.setMinValue(ma);
					}

					if (mIndexView.getMaxValue() < cci) {
						mIndexView.setMaxValue(cci);
					}

					if (mIndexView.getMinValue() > cci) {
						mIndexView.setMinValue(cci);
					}
				}

				if (mIndexView.getHoverTextVisible()) {
					if (i == mIndexView.getFocusIndex()) {
						if (i >= period - 1) {
							hoverValue1 = df.format(cci);
							hoverValue2 = df.format(ma);
						} else {
							hoverValue1 = "--";
							hoverValue2 = "--";
						}
					}
				} else {
					if (i == lastIndex) {
						hoverValue1 = df.format(cci);
						hoverValue2 = df.format(ma);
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

		float preCCIY = 0f;
		float preMAY = 0f;
		for (int i = mIndexView.getCurIndex(); i < data.size(); i++) {
			// Maps a value linearly so the range minimum sits at drawableHeight and the maximum at
			// 0; e.g. min -100, max 100 and height 200 put a value of 0 at y 100.
			float yValueCCI = drawableHeight - (cciList.get(i) - minValue) / maxminDistance * drawableHeight;
			float yValueMA = drawableHeight - (maList.get(i) - minValue) / maxminDistance * drawableHeight;
			if (i == mIndexView.getCurIndex()) {
				preCCIY = yValueCCI;
				preMAY = yValueMA;
			} else {
				// Segments ending at bar 13 or earlier are skipped, so no line is drawn from a 0
				// placeholder.
				if (i > period - 1) {
					canvas.drawLine(leftInit, preCCIY, leftInit + averageWidth, yValueCCI, cciPaint.getCCI());
					canvas.drawLine(leftInit, preMAY, leftInit + averageWidth, yValueMA, cciPaint.getMA());
				}
				preCCIY = yValueCCI;
				preMAY = yValueMA;
				leftInit += averageWidth;
			}
		}
		drawLatitude(canvas, mIndexView);
	}

	private float getCCI(List<KDataEntity> data, int i) {
		float sumMA = 0;
		float temp = 0;
		int index = 14;
		// Typical price of bar i; the result is (typical - 14-bar mean) / (0.015 * mean absolute
		// deviation), e.g. 110, 100 and 10 give 10 / 0.15 ≈ 66.67.
		float hlc3 = (data.get(i).getHigh() + data.get(i).getLow() + data.get(i).getNewPrice()) / 3;
		int j = 0;
		for (int k = i; k >= 0; k--) {
			KDataEntity entity = data.get(k);
			sumMA += (entity.getHigh() + entity.getLow() + entity.getNewPrice()) / 3;
			j++;
			if (j == index) {
				break;
			}
		}
		sumMA = sumMA / 14;
		j = 0;

		for (int k = i; k >= 0; k--) {
			KDataEntity entity = data.get(k);
			temp += Math.abs(sumMA - (entity.getHigh() + entity.getLow() + entity.getNewPrice()) / 3);
			j++;
			if (j == index) {
				break;
			}
		}
		// A zero deviation makes the float division return infinity or NaN rather than throw.
		temp = temp / 14;
		return (hlc3 - sumMA) / (0.015f * temp);
	}

	private float getMA(List<KDataEntity> data, int i, float currentCCI) {
		float temp = currentCCI;
		int index = 10;
		int j = 1;
		// j starts at 1 because currentCCI is already in temp, so nine earlier CCIs are added,
		// each recomputed from scratch by getCCI.
		for (int k = i - 1; k >= 0; k--) {
			temp += getCCI(data, k);
			j++;
			if (j == index) {
				break;
			}
		}

		return temp / 10.0f;
	}

	private void drawLatitude(Canvas canvas, KIndicatorChart mIndexView) {
		Paint latitudePaint = new Paint();
		latitudePaint.setColor(mIndexView.getLatitudeColor());
		latitudePaint.setTextSize(DensityUtil.dip2px(24 * 2));
		if (mIndexView.getDashLatitude()) {
			latitudePaint.setPathEffect(mIndexView.getDashEffect());
		}
		// Guides sit at thirds of the full view height, not of drawableHeight.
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
