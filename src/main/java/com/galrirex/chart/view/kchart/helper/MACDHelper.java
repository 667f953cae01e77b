/*
 * Computes MACD for a KIndicatorChart and draws it. A first pass over every entity builds DIF, DEA
 * and BAR lists, and only points from getCurIndex() on widen the chart's max and min. A second
 * pass scales the visible points into that range, drawing one BAR stick per point and DIF and DEA
 * segments between neighbours. It also keeps the DIF and DEA text of the focused point while hover
 * text is shown, or of the last point otherwise, for getParam1 and getParams2 to return after
 * drawService; drawLatitude then adds two guide lines.
 */
package com.galrirex.chart.view.kchart.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.paint.MACDPaint;
import com.galrirex.chart.paint.PaintFactory;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.view.IDrawBLL;
import com.galrirex.chart.view.kchart.KIndicatorChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MACDHelper implements IDrawBLL {

	private String difText = "";
	private String deaText = "";

	@Override
	public void drawService(Canvas canvas, View view) {
		KIndicatorChart obj = (KIndicatorChart) view;

		obj.setMaxValue(Float.MIN_VALUE);
		obj.setMinValue(Float.MAX_VALUE);

		// DIF、DEA、BAR，BAR=2*(DIF－DEA）
		float dif = 0;
		float dea = 0;
		float bar = 0;
		List<Float> difList = new ArrayList<Float>();
		List<Float> deaList = new ArrayList<Float>();
		List<Float> barList = new ArrayList<Float>();

		List<KDataEntity> data = obj.getData();

		MACDPaint macdPaint = PaintFactory.getInstance().getMACDPaint();

		// 计算MACD
		float EMX12 = data.get(0).getNewPrice();
		// Both averages are seeded with the first price, so getData() must hold at least one
		// entity.
		float EMY26 = data.get(0).getNewPrice();

		DecimalFormat df = new DecimalFormat("0.00");

		int lastIndex = obj.getData().size() - 1;
		// The averages run over all entities, so visible values already include the history before
		// getCurIndex().
		for (int i = 0; i < data.size(); i++) {
			// 计算EMA指数均线
			EMX12 = EMX12 * 11 / 13 + data.get(i).getNewPrice() * 2 / 13;
			// Weights 2/13 and 2/27 give 12- and 26-period EMAs; e.g. EMA12 10 and price 13 give
			// 10*11/13 + 13*2/13 ≈ 10.46.
			EMY26 = EMY26 * 25 / 27 + data.get(i).getNewPrice() * 2 / 27;

			dif = EMX12 - EMY26;

			// DEA starts at 0 and smooths DIF with weight 2/10, so the first DEA is 0.2*DIF.
			dea = dea * 8 / 10 + dif * 2 / 10;

			bar = 2 * (dif - dea); 

			difList.add(dif);
			deaList.add(dea);
			barList.add(bar);

			if (i >= obj.getCurIndex()) {
				// 取出DIF、DEA、BAR的最大最小值
				if (dif > obj.getMaxValue())
					obj.setMaxValue(dif);
				if (dif < obj.getMinValue())
					obj.setMinValue(dif);

				if (dea > obj.getMaxValue())
					obj.setMaxValue(dea);
				if (dea < obj.getMinValue())
					obj.setMinValue(dea);

				if (bar > obj.getMaxValue())
					obj.setMaxValue(bar);
				if (bar < obj.getMinValue())
					obj.setMinValue(bar);
			}
		}

		float distance = obj.getMaxValue() - obj.getMinValue();
		float height = obj.getHeight() - obj.getAxisMarginBottom();
		float min = obj.getMinValue();
		float MAX_POINT_NUM = obj.getMaxPointNum() * 1;

		// E.g. width 301, 60 points and interval 1 give stickWidth 300/60 - 1 = 4, lineLength
		// 296/59 ≈ 5.02 and a first x of 3.
		float stickWidth = (float) (obj.getWidth() - 1) / MAX_POINT_NUM - obj.getInterval();
		float lineLength = (obj.getWidth() - 1 - stickWidth) / (MAX_POINT_NUM - 1);
		float tmpSyx = 1 + stickWidth / 2;// 当前点的x坐标

		float tmpDifY = 0;
		float tmpDeaY = 0;
		for (int i = obj.getCurIndex(); i < data.size(); i++) {
			float currentDif = difList.get(i);
			float currentDea = deaList.get(i);
			float currentBar = barList.get(i);

			Paint mPaint = null;

			if (currentBar >= 0) {
				mPaint = macdPaint.getSaleUP();
			} else {
				mPaint = macdPaint.getSaleDown();
			}

			// 对应y坐标
			float tmpYDif = height - ((currentDif - min) / distance) * height;
			float tmpYDea = height - ((currentDea - min) / distance) * height;

			// 画Bar
			float barX = i == obj.getCurIndex() ? tmpSyx : tmpSyx + lineLength;
			// tmpSyx still holds the previous point's x here, since it advances only after the
			// segments below, so later bars add lineLength to reach point i.
			canvas.drawLine(barX, height + (min / distance) * height,
					barX, height - ((currentBar - min) / distance) * height, mPaint);

			// The first visible point only seeds the previous y values. Segments start at
			// the next point, and the bar base is the y of value 0.
			if (i == obj.getCurIndex()) {
				tmpDifY = tmpYDif;
				tmpDeaY = tmpYDea;
				if (obj.getHoverTextVisible() ? i == obj.getFocusIndex() : i == lastIndex) {
					difText = df.format(currentDif);
					deaText = df.format(currentDea);
				}
			} else {
				// Dif线
				canvas.drawLine(tmpSyx, tmpDifY, tmpSyx + lineLength, tmpYDif, macdPaint.getDif());
				// Dea线
				canvas.drawLine(tmpSyx, tmpDeaY, tmpSyx + lineLength, tmpYDea, macdPaint.getDea());

				tmpDifY = tmpYDif;
				tmpDeaY = tmpYDea;
				tmpSyx += (lineLength);

				// 悬停时取焦点处的值，否则取最后一个点的值
				if(obj.getHoverTextVisible()){
					if (i == (obj.getFocusIndex())) {
						difText = df.format(currentDif);
						deaText = df.format(currentDea);
					}
				}else{
					if (i == lastIndex) {
						difText = df.format(currentDif);
						deaText = df.format(currentDea);
					}
				}
			}
		}

		drawLatitude(canvas, obj);
	}

	/**
	 * Draws lines at one third and two thirds of the full view height, bottom axis margin
	 * included, dashed when getDashLatitude() is set.
	 */
	private void drawLatitude(Canvas canvas, KIndicatorChart obj) {
		Paint latitudePaint = new Paint();
		latitudePaint.setColor(obj.getLatitudeColor());
		latitudePaint.setTextSize(DensityUtil.dip2px(48f));
		if (obj.getDashLatitude()) {
			latitudePaint.setPathEffect(obj.getDashEffect());
		}
		// 绘制两条纬度
		float tmpHeght = obj.getHeight() / 3.0f;
		canvas.drawLine(0, tmpHeght, obj.getWidth(), tmpHeght, latitudePaint);
		canvas.drawLine(0, 2 * tmpHeght, obj.getWidth(), 2 * tmpHeght,
				latitudePaint);
	}

	public String getParam1() {
		return difText;
	}

	public String getParams2() {
		return deaText;
	}
}
