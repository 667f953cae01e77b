/*
 * Draws Bollinger bands over candlesticks on a KIndicatorChart. drawLine first sets the chart's
 * value range from the visible closes and band values. It then draws the candles through
 * drawSticks with that range, and finally the middle, upper and lower lines as segments. It also
 * records the three band values for the hover bar, or else the last bar, for the getters.
 */
package com.galrirex.chart.view.kchart.helper;

import android.graphics.Canvas;
import android.view.View;

import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.paint.BOLLPaint;
import com.galrirex.chart.paint.PaintFactory;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.view.IDrawBLL;
import com.galrirex.chart.view.kchart.KIndicatorChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BOLLHelper implements IDrawBLL {

	/**
	 * Formatted middle, upper and lower band values for the hover text.
	 */
	private String param1 = "";
	private String params2 = "";
	private String param3 = "";

	public void drawService(Canvas canvas, View view) {
		KIndicatorChart obj = (KIndicatorChart) view;
		// Empty data is skipped, leaving nothing drawn and the chart's range untouched.
		if (obj.getData().size() != 0) {
			drawLine(canvas, obj);
		}
	}
	
	protected void drawSticks(Canvas canvas, KIndicatorChart obj) {
		float xWidth = obj.getWidth() - 1;
		int pointNumber = obj.getMaxPointNum();
		float interval = obj.getInterval();
		float perSticWidth = (xWidth / pointNumber) - interval;

		BOLLPaint prePaint = PaintFactory.getInstance().getBOLLPaint();

		float yRatio = obj.getMaxValue() - obj.getMinValue();
		float pHeight = obj.getHeight() - obj.getAxisMarginBottom();
		float minValue = obj.getMinValue();

		float startX = 1;
		// Candles advance by stick width plus interval, unlike the band lines, which advance by
		// the full slot width xWidth / pointNumber.
		float add = perSticWidth + interval;
		float sticW = DensityUtil.dip2px(1);
		for (int i = obj.getCurIndex(); i < obj.getData().size(); i++) {
			KDataEntity ohlc = obj.getData().get(i);

			float y1 = pHeight - ((ohlc.getOpen() - minValue) / yRatio) * pHeight;
			float y2 = pHeight - ((ohlc.getHigh() - minValue) / yRatio) * pHeight;
			float y3 = pHeight - ((ohlc.getLow() - minValue) / yRatio) * pHeight;
			float y4 = pHeight - ((ohlc.getNewPrice() - minValue) / yRatio) * pHeight;

			float stopX = startX + perSticWidth;
			float centerX = startX + (perSticWidth / 2);

			// A rising bar gets a body from close down to open with separate wicks above and below
			// it. A falling bar gets a body from open to close with one high-to-low line. When
			// open equals close, a flat line at that price and a high-to-low wick are drawn. Below
			// 1 dp stick width, only the high-to-low line is drawn.
			if (ohlc.getOpen() < ohlc.getNewPrice()) {

				if (perSticWidth >= sticW) {
					canvas.drawRect(startX, y4, stopX, y1, prePaint.getPositive());
					canvas.drawLine(centerX, y2, centerX, y4, prePaint.getPositive());
					canvas.drawLine(centerX, y1, centerX, y3, prePaint.getPositive());
				} else {
					canvas.drawLine(centerX, y2, centerX, y3, prePaint.getPositive());
				}
			} else if (ohlc.getOpen() > ohlc.getNewPrice()) {
				if (perSticWidth >= sticW) {
					canvas.drawRect(startX, y1, stopX, y4, prePaint.getNegative());
					canvas.drawLine(centerX, y2, centerX, y3, prePaint.getNegative());
				} else {
					canvas.drawLine(centerX, y2, centerX, y3, prePaint.getNegative());
				}
			} else {
				if (perSticWidth >= sticW) {
					canvas.drawLine(startX, y4, stopX, y1, prePaint.getCross());
					canvas.drawLine(centerX, y2, centerX, y3, prePaint.getCross());
				} else {
					canvas.drawLine(centerX, y2, centerX, y3, prePaint.getCross());
				}
			}

			startX += add;
		}
	}

	public void drawLine(Canvas canvas, KIndicatorChart obj) {

		BOLLPaint mPaint = PaintFactory.getInstance().getBOLLPaint();
		obj.setMaxValue(Float.MIN_VALUE);
		obj.setMinValue(Float.MAX_VALUE);

		// The range starts from the visible closes only; band values from the first visible index
		// widen it further below.
		List<KDataEntity> temp = obj.getData().subList(obj.getCurIndex(), obj.getData().size());
		for (KDataEntity item : temp) {
			float price = item.getNewPrice();
			if (price > obj.getMaxValue()) {
				obj.setMaxValue(price);
			}
			
			if (price < obj.getMinValue()) {
				obj.setMinValue(price);
			}
		}
		List<KDataEntity> data = obj.getData();
		List<Float> mbList = new ArrayList<Float>();
		List<Float> upList = new ArrayList<Float>();
		List<Float> dnList = new ArrayList<Float>();

		for (int i = 0; i < data.size(); i++) {
			// Bands need 20 closes, so bars before index 19 get zeros to keep the three lists
			// index-aligned with data.
			if (i >= 19) {
				float mb = getMA(data, i);
				float md = 0;
				// Sums the squared deviations of the 20 closes from the middle band, then divides
				// by 19 before the square root. For example, 20 closes all equal to 10 give mb 10,
				// md 0 and both outer bands at 10.
				for (int j = i - 19; j <= i; j++) {
					md = (float) (md + Math.pow(data.get(j).getNewPrice() - mb, 2));
				}
				md = (float) Math.sqrt(md / 19);
				float up = mb + 2 * md;
				float dn = mb - 2 * md;

				mbList.add(mb);
				upList.add(up);
				dnList.add(dn);

				if (i >= obj.getCurIndex()) {
					if (mb > obj.getMaxValue()) {
						obj.setMaxValue(mb);
					}
					if (mb < obj.getMinValue()) {
						obj.setMinValue(mb);
					}
					if (up > obj.getMaxValue()) {
						obj.setMaxValue(up);
					}
					if (up < obj.getMinValue()) {
						obj.setMinValue(up);
					}
					if (dn > obj.getMaxValue()) {
						obj.setMaxValue(dn);
					}
					if (dn < obj.getMinValue()) {
						obj.setMinValue(dn);
					}
				}
			} else {
				mbList.add(0.0f);
				upList.add(0.0f);
				dnList.add(0.0f);
			}
		}

		float yRatio = obj.getMaxValue() - obj.getMinValue();
		float pHeight = obj.getHeight() - obj.getAxisMarginBottom();
		float minValue = obj.getMinValue();

		float xWidth = obj.getWidth() - 1;
		int pointNumber = obj.getMaxPointNum();
		float perSticWidth = xWidth / pointNumber;
		float startX = perSticWidth / 2 + 1;
		float startY_MB = 0;
		float startY_UP = 0;
		float startY_DN = 0;
		DecimalFormat df = new DecimalFormat("0.00");
		int dataSize = obj.getData().size() - 1;
		// Candles are drawn before the band lines, using the range just computed, so the lines
		// appear on top.
		drawSticks(canvas, obj);
		
		for (int i = obj.getCurIndex(); i < data.size(); i++) {
			float y_MB = pHeight - ((mbList.get(i) - minValue) / yRatio) * pHeight;
			float y_UP = pHeight - ((upList.get(i) - minValue) / yRatio) * pHeight;
			float y_DN = pHeight - ((dnList.get(i) - minValue) / yRatio) * pHeight;

			// x advances one slot per bar, starting half a slot in. Each segment joins the
			// previous bar's value to the current one, so the first visible bar is also joined to
			// the bar before it, from half a slot left of the edge.
			if (i == 0) {
				startX += perSticWidth;
			} else {
				startY_MB = pHeight - ((mbList.get(i - 1) - minValue) / yRatio) * pHeight;
				startY_UP = pHeight - ((upList.get(i - 1) - minValue) / yRatio) * pHeight;
				startY_DN = pHeight - ((dnList.get(i - 1) - minValue) / yRatio) * pHeight;
				if (i >= obj.getCurIndex()) {
					// Segments start at bar 20, the first whose predecessor holds a real band
					// value rather than a zero.
					if (i > 19) {
						canvas.drawLine(startX - perSticWidth, startY_MB, startX, y_MB, mPaint.getMB());
						canvas.drawLine(startX - perSticWidth, startY_UP, startX, y_UP, mPaint.getUP());
						canvas.drawLine(startX - perSticWidth, startY_DN, startX, y_DN, mPaint.getDOWN());
					}
				}
				startX += perSticWidth;
				if (obj.getHoverTextVisible()) {
					if (i == obj.getFocusIndex()) {
						param1 = df.format(mbList.get(i));
						params2 = df.format(upList.get(i));
						param3 = df.format(dnList.get(i));
					}
				} else {
					// Without hover, the last bar's values are shown; each list has one entry per
					// data item, so size() - 1 equals dataSize.
					if (i == dataSize) {
						param1 = df.format(mbList.get(mbList.size() - 1));
						params2 = df.format(upList.get(upList.size() - 1));
						param3 = df.format(dnList.get(dnList.size() - 1));
					}
				}
			}
		}
	}

	/**
	 * Walks back from index n, adding closes until 20 are summed or index 0 is reached, then
	 * always divides by 20; for n of 19 or more, this is the plain 20-bar average.
	 */
	private float getMA(List<KDataEntity> data, int n) {
		float ma = 0;
		int count = 0;
		for (int j = n; j >= 0; j--) {
			ma += data.get(j).getNewPrice();
			count++;
			if (count == 20) {
				break;
			}
		}
		return ma / 20;
	}

	public String getParam1() {
		return param1;
	}

	public String getParams2() {
		return params2;
	}

	public String getParam3() {
		return param3;
	}
}
