/*
 * Computes the VR value for each bar from the chart's current index onward and stores the
 * resulting range in the chart. It then maps each value into the plot area, joins the points with
 * line segments and draws two grid lines. The range must be set before the second loop reads it.
 * The formatted value for the focused bar, or the last bar, is kept for getParam1.
 */
package com.galrirex.chart.view.kchart.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.paint.PaintFactory;
import com.galrirex.chart.paint.VRPaint;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.view.IDrawBLL;
import com.galrirex.chart.view.kchart.KIndicatorChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * VR指标绘制类
 *
 */
public class VRHelper implements IDrawBLL {

	/**
	 * Stays empty until the first drawService call sets it.
	 */
	private String displayValue = "";
	
	public String getParam1() {
		return displayValue;
	}
	
	@Override
	public void drawService(Canvas canvas, View view) {
		KIndicatorChart obj = (KIndicatorChart) view;
		obj.setMaxValue(Float.MIN_VALUE);
		obj.setMinValue(Float.MAX_VALUE);
		VRPaint vrPaint = PaintFactory.getInstance().getVRPaint();
		
		int param = 25;		//VR计算周期
		
		List<Float> vrValue = new ArrayList<Float>();
		int n = 0;
		n = obj.getCurIndex();
		while (n < obj.getData().size()) {
			// Each window covers param + 1 bars, n - 25 through n, and compares each bar with the
			// one before it. So n must exceed param to keep tmp - 1 at zero or above; earlier bars
			// get 0 and are left out of the range.
			if (n > param) {
				float avs = 0,bvs = 0,cvs = 0;
				for(int tmp = n - param;tmp <= n;tmp++){
					KDataEntity model = obj.getData().get(tmp);
					float dif = model.getNewPrice() - obj.getData().get(tmp - 1).getNewPrice();
					if(dif > 0){
						avs += model.getVolume();
					} else if(dif < 0){
						bvs += model.getVolume();
					} else {
						cvs += model.getVolume();
					}
				}
				float v = 0;
				float div = (bvs + cvs * 0.5f);
				// This is up volume plus half the flat volume, over down volume plus half the flat
				// volume, times 100. For example, avs 300, bvs 100 and cvs 100 give 350 / 150 *
				// 100 = 233.33. A zero divisor leaves v at 0.
				if(div != 0) v = (avs + cvs * 0.5f)/div * 100;
				vrValue.add(v);
				if(v > obj.getMaxValue())	obj.setMaxValue(v);
				if(v < obj.getMinValue())	obj.setMinValue(v);
			} else {
				vrValue.add(0f);
			}
			n++;
		}
		float valueDistance = obj.getMaxValue() - obj.getMinValue();	// 最大值与最小值之差
		float valueMinDistance = obj.getMinValue(); 		// 最小值
		float g = obj.getHeight() - obj.getAxisMarginBottom();		// 绘图区高度
		float preY = 0;		// 前一点Y坐标
		// For example, width 301, 50 points and interval 2 give a bar width of 300 / 50 - 2 = 4, a
		// first x of 3 and a step of 296 / 49, about 6.04.
		float width = ((float)(obj.getWidth() -1 )) / obj.getMaxPointNum() - obj.getInterval();	// 每个点的柱宽
		float wStart = 1 + width / 2;	// 第一个点的X坐标
		float density = ((obj.getWidth() - 1) - width) / (obj.getMaxPointNum() - 1); // 相邻两点的X间距
		DecimalFormat df = new DecimalFormat("0.00");
		int detailIndex = obj.getData().size() - 1;
		for (n = obj.getCurIndex(); n < obj.getData().size(); n++) {
			// vrValue starts at curIndex, hence the offset. The minimum maps to the bottom g and
			// the maximum to 0, so with min 50, max 250 and g 200 a value of 150 lands at y 100.
			float yValue = g -((vrValue.get(n - obj.getCurIndex()) - valueMinDistance) / valueDistance) * g;
			if (n == obj.getCurIndex()) {
				preY = yValue;
				if(obj.getHoverTextVisible() ? n == obj.getFocusIndex() : n == detailIndex){
					displayValue = n >= param ? df.format(vrValue.get(n - obj.getCurIndex())) : "--";
				}
			} else {
				// Each segment runs from the previous point to this one; segments ending at index
				// 26 or lower are skipped.
				if (n > 26) {
					canvas.drawLine(wStart, preY, wStart + density, yValue, vrPaint.getVr());
				}
				preY = yValue;
				wStart += density;
				if(obj.getHoverTextVisible()){
					if(n == obj.getFocusIndex()){
						if(n >= param){
							displayValue = df.format(vrValue.get(n - obj.getCurIndex()));
						} else {
							displayValue = "--";
						}
					}
				} else {
					if(n == detailIndex){
						displayValue = df.format(vrValue.get(vrValue.size() - 1));
					}
				}
			}
		}
		drawLatitude(canvas, obj);
	}

	private void drawLatitude(Canvas canvas,KIndicatorChart obj) {
		Paint latitudePaint = new Paint();
		latitudePaint.setColor(obj.getLatitudeColor());
		latitudePaint.setTextSize(DensityUtil.dip2px(48));
		if (obj.getDashLatitude()) {
			latitudePaint.setPathEffect(obj.getDashEffect());
		}
		// 将绘图区三等分
		float tmpHeght = obj.getHeight() / 3f;
		canvas.drawLine(0, tmpHeght, obj.getWidth(), tmpHeght, latitudePaint);	// 第一条纬线
		canvas.drawLine(0, tmpHeght * 2, obj.getWidth(), tmpHeght * 2, latitudePaint);	// 第二条纬线
	}

}
