/*
 * Draws two pie charts of amounts by investor size on a FundPieChart: the left pie uses the
 * entity's five out amounts and the right pie the five in amounts. Each pie has its total above it
 * in an automatically chosen unit and a percentage label beside each slice, with a shared color
 * legend and divider lines below. drawService runs initData first because drawTop reads the total
 * strings and drawCenter reads the arrays that initData fills; both arrays are instance state
 * rewritten on every draw.
 */
package com.galrirex.chart.view.kchart.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.FloatMath;
import android.view.View;

import com.galrirex.chart.entity.AmountReportEntity;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.view.IDrawBLL;
import com.galrirex.chart.view.fund.FundPieChart;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class FundPieHelper implements IDrawBLL {
	private static final DecimalFormat format = new DecimalFormat("0.00");
	private String textTotalBuy = "总金额(元)：---";
	private String textTotalSail = "总金额(元)：---";
	/**
	 * Indices run from super huge to tiny and must match ColorConst.FUND_ARRAY and the legend
	 * labels in drawBottom.
	 */
	private float[] datasBuy = new float[5];
	private float[] datasSail = new float[5];

	public FundPieHelper() {
	}

	@Override
	public void drawService(Canvas canvas, View view) {
		FundPieChart obj = (FundPieChart) view;
		initData(obj);
		drawTop(canvas, obj);
		drawCenter(canvas, obj);
		drawBottom(canvas, obj);
	}

	private void initData(FundPieChart obj) {
		AmountReportEntity data = obj.getData();
		datasBuy[0] = data.getSuperHugeOutAmount();
		datasBuy[1] = data.getHugeOutAmount();
		datasBuy[2] = data.getBigOutAmount();
		datasBuy[3] = data.getSmallOutAmount();
		datasBuy[4] = data.getTinyOutAmount();

		datasSail[0] = data.getSuperHugeInAmount();
		datasSail[1] = data.getHugeInAmount();
		datasSail[2] = data.getBigInAmount();
		datasSail[3] = data.getSmallInAmount();
		datasSail[4] = data.getTinyInAmount();

		// Each total is summed after dividing by the unit getDiv picks from the largest magnitude;
		// for example, amounts of 2000000, 800000 and 200000 give div 10000, so the text ends in
		// 300.00.
		Map<String, Object> map1 = getDiv(datasBuy);
		textTotalBuy = "总金额(" + map1.get("danwei").toString() + ")：";
		double div = (Double) map1.get("div");
		float buy = 0;
		for (int i = 0; i < datasBuy.length; ++i) {
			buy += datasBuy[i] / div;
		}
		textTotalBuy = textTotalBuy + format.format(buy);

		map1 = getDiv(datasSail);
		textTotalSail = "总金额(" + map1.get("danwei").toString() + ")：";
		div = (Double) map1.get("div");
		float sale = 0;
		for (int i = 0; i < datasSail.length; ++i) {
			sale += datasSail[i] / div;
		}
		textTotalSail = textTotalSail + format.format(sale);
	}

	private void drawTop(Canvas canvas, FundPieChart view) {
		float startX = 0;
		float startY = DensityUtil.dip2px(14);
		float increaseY = DensityUtil.dip2px(16);
		Paint top1Paint = new Paint();
		top1Paint.setColor(ColorConst.BLACK);
		top1Paint.setTextSize(DensityUtil.dip2px(16));
		top1Paint.setAntiAlias(true);

		top1Paint.setTextSize(DensityUtil.dip2px(16));
		canvas.drawText("主买结构", startX, startY, top1Paint);
		top1Paint.setColor(ColorConst.GRAY2);
		top1Paint.setTextSize(DensityUtil.dip2px(13));
		canvas.drawText(textTotalBuy, startX, startY + increaseY, top1Paint);
        
		top1Paint.setTextSize(DensityUtil.dip2px(16));
		top1Paint.setColor(ColorConst.BLACK);
		canvas.drawText("主卖结构", (view.getWidth() / 2.0f) + startX, startY, top1Paint);
		top1Paint.setColor(ColorConst.GRAY2);
		top1Paint.setTextSize(DensityUtil.dip2px(13));
		canvas.drawText(textTotalSail, (view.getWidth() / 2.0f) + startX, startY + increaseY, top1Paint);
	}

	private void drawCenter(Canvas canvas, FundPieChart view) {

		DecimalFormat  format = new DecimalFormat("0.0%");
		// buy
		float startX = view.getWidth() * 0.07f;
		float startY = DensityUtil.dip2px(45);
		float endX = view.getWidth() * (1 - 0.07f);
		float endY = view.getHeight() - DensityUtil.dip2px(40);

		float total = 0;
		for (float n : datasBuy) {
			total += n;
		}

		float r = 0;
		// The radius is three quarters of half the smaller of two lengths: the drawing band's
		// height, or half the width less the top offset. This keeps each pie inside its half; a
		// 300 px band with 400 px available gives r = 112.5.
		if (endY-startY <= view.getWidth()/2.0f-startY) {
			r = ((endY-startY)/2)*0.75f;
		} else{
			r = ((view.getWidth()/2.0f-startY)/2)*0.75f;
		}
		PointF center = new PointF(startX + r+ DensityUtil.dip2px(10), startY + (endY-startY)*0.5f);
		Paint paintFill = new Paint();
		paintFill.setStyle(Paint.Style.FILL);// 填充
		paintFill.setAntiAlias(true);
		RectF oval = new RectF(center.x - r, center.y - r, center.x + r, center.y + r);
		Paint percentPaint= new Paint();
		percentPaint.setTextSize(DensityUtil.dip2px(11));
		percentPaint.setColor(ColorConst.BLACK);
		percentPaint.setAntiAlias(true);
		// Slices start at -180 degrees, the left edge, and Android sweeps positive angles
		// clockwise; each sweep is the slice's share of 360, rounded to whole degrees.
		int s = -180;
		float u = 0;
		// After the oval is built, r grows by 12% so the labels sit just outside the pie.
		r *= 1.12f;
        String percentMsg = "";
        float angle = 0f;
        PointF percentPoint = null;
        float dx = 0f, dy = 0f; 
		for (int count = 0; count < datasBuy.length; ++count) {
			paintFill.setColor(ColorConst.FUND_ARRAY[count]);
			int sweep = Math.round(datasBuy[count] / total * 360);
			canvas.drawArc(oval, s, sweep, true, paintFill);
			s += sweep;
			u += datasBuy[count];
			percentMsg = format.format(datasBuy[count]/total);
			
			// angle is the middle of the slice, measured clockwise from the left edge as a
			// cumulative share of 360. With values 10, 30 and 60, the second slice's middle is (40
			// - 15) / 100 * 360 = 90, straight up.
			angle = (u-datasBuy[count]/2)/total *360;
			// Each quarter turn picks a quadrant: 270 or more is lower left, from 180 lower right,
			// from 90 upper right, and below 90 upper left. Labels on the left side shift left by
			// their own width so the text ends at the point, and lower labels move down 3 dp to
			// clear the edge.
			if (angle >= 270f) {
                dx = r*FloatMath.cos((float) Math.toRadians(360f-angle));
                dy = r*FloatMath.sin((float) Math.toRadians(360f-angle));
                percentPoint = new PointF(center.x-dx-percentPaint.measureText(percentMsg)-DensityUtil.dip2px(1),center.y+dy+DensityUtil.dip2px(3));  
			} else if(angle >=180f) {
				dx = r*FloatMath.cos((float) Math.toRadians(angle-180f));
                dy = r*FloatMath.sin((float) Math.toRadians(angle-180f));
                percentPoint = new PointF(center.x+dx,center.y+dy+DensityUtil.dip2px(3));
			} else if (angle >= 90f) {
				dx = r*FloatMath.cos((float) Math.toRadians(180f-angle));
                dy = r*FloatMath.sin((float) Math.toRadians(180f-angle));
                percentPoint = new PointF(center.x+dx,center.y-dy);
			} else {
				dx = r*FloatMath.cos((float) Math.toRadians(angle));
                dy = r*FloatMath.sin((float) Math.toRadians(angle));
                percentPoint = new PointF(center.x-dx-percentPaint.measureText(percentMsg)+DensityUtil.dip2px(2.5f),center.y-dy-DensityUtil.dip2px(1));
			}
			canvas.drawText(percentMsg,percentPoint.x,percentPoint.y,percentPaint);
		}

		// The right pie repeats the same steps with the in amounts. The radius is recomputed
		// because r was enlarged for the left pie's labels, and the centre moves over by half the
		// width plus 13 dp.
		total = 0;
		for (float n : datasSail) {
			total += n;
		}
        if (endY-startY <= view.getWidth()/2.0f-startY) {
			r = ((endY-startY)/2)*0.75f;
		} else{
			r = ((view.getWidth()/2.0f-startY)/2)*0.75f;
		}
		center = new PointF(startX + r + view.getWidth() / 2.0f+ DensityUtil.dip2px(13), startY + (endY-startY)*0.5f);
		oval = new RectF(center.x - r, center.y - r, center.x + r, center.y + r);
		s = -180;
		u = 0;
		r *= 1.12f;
		for (int count = 0; count < datasSail.length; ++count) {
			paintFill.setColor(ColorConst.FUND_ARRAY[count]);
			int sweep = Math.round(datasSail[count] / total * 360);
			canvas.drawArc(oval, s, sweep, true, paintFill);
			s += sweep;
			u += datasSail[count];
			percentMsg = format.format(datasSail[count]/total);
			angle = (u-datasSail[count]/2)/total *360;
			if (angle >=270f) {
                dx = r*FloatMath.cos((float) Math.toRadians(360f-angle));
                dy = r*FloatMath.sin((float) Math.toRadians(360f-angle));
                percentPoint = new PointF(center.x-dx-percentPaint.measureText(percentMsg)-DensityUtil.dip2px(1),center.y+dy+DensityUtil.dip2px(3));  
			} else if(angle >=180f) {
				dx = r*FloatMath.cos((float) Math.toRadians(angle-180f));
                dy = r*FloatMath.sin((float) Math.toRadians(angle-180f));
                percentPoint = new PointF(center.x+dx,center.y+dy+DensityUtil.dip2px(3));
			} else if (angle >= 90f) {
				dx = r*FloatMath.cos((float) Math.toRadians(180f-angle));
                dy = r*FloatMath.sin((float) Math.toRadians(180f-angle));
                percentPoint = new PointF(center.x+dx,center.y-dy);
			} else {
				dx = r*FloatMath.cos((float) Math.toRadians(angle));
                dy = r*FloatMath.sin((float) Math.toRadians(angle));
                percentPoint = new PointF(center.x-dx-percentPaint.measureText(percentMsg)+DensityUtil.dip2px(2.5f),center.y-dy-DensityUtil.dip2px(1));
			}
			canvas.drawText(percentMsg,percentPoint.x,percentPoint.y,percentPaint);
		}
	}

	private void drawBottom(Canvas canvas, FundPieChart view) {
		Paint backboardPaint = new Paint();
		backboardPaint.setColor(ColorConst.BLACK);
		backboardPaint.setTextSize(DensityUtil.dip2px(12));
		backboardPaint.setAntiAlias(true);
		float startY = view.getHeight() - DensityUtil.dip2px(10);
		float startX = view.getWidth() * 0.02f;
		float increaseX = view.getWidth() / 4.65f;
		String[] middle = new String[] { "超级机构", "机构", "大户", "中户", "散户" };
		Paint footPaint = new Paint();
		footPaint.setAntiAlias(true);
		float rft = DensityUtil.dip2px(12);
		float gutter = DensityUtil.dip2px(3);
		// Five legend entries run across the bottom at width/4.65 spacing, each a 12 dp square in
		// the slice color followed by its label 3 dp to the right.
		for (int i = 0; i < middle.length; ++i) {
			float curX = startX + increaseX * i;
			int clr = ColorConst.FUND_ARRAY[i];
			footPaint.setColor(clr);
			RectF rectF = new RectF(curX, startY - rft, curX + rft, startY);
			canvas.drawRect(rectF, footPaint);
			canvas.drawText(middle[i], curX + rft + gutter, startY - DensityUtil.dip2px(1), backboardPaint);
		}

		Paint line = new Paint();
		line.setColor(ColorConst.DKBLUE);
		line.setAntiAlias(true);
		// A full-width line sits 24 dp above the legend baseline. A vertical line just left of
		// centre runs from the top to 10 dp above it, separating the two pies.
		float horizontal = startY - DensityUtil.dip2px(24);
		canvas.drawLine(0, horizontal, view.getWidth(), horizontal, line);
		float vertical = horizontal - DensityUtil.dip2px(10);
		startX = view.getWidth() / 2 - DensityUtil.dip2px(8);
		canvas.drawLine(startX, 0, startX, vertical, line);

	}

	/**
	 * Returns the divisor under key div as a Double, which initData unboxes by cast, and the unit
	 * name under key danwei. Magnitudes are compared, so negative amounts count by their size.
	 */
	private Map<String, Object> getDiv(float[] datas) {
		Map<String, Object> map = new HashMap<String, Object>();
		float max = 0;
		for (float n : datas) {
			n = Math.abs(n);
			if (n > max) {
				max = n;
			}
		}
		double div = 1;
		String danwei = "元";
		// The unit is chosen by the largest absolute value. Below 10000 it is 元, below 100000000 it
		// is 万, and otherwise it is 亿. For example, a maximum of 5000000 gives div 1e4, so 5000000
		// prints as 500.00.
		if (max < 10000) {
			div = 1;
			danwei = "元";
		} else if (max < 100000000) {
			div = 10000;
			danwei = "万";
		} else {
			div = 100000000;
			danwei = "亿";
		}
		map.put("danwei", danwei);
		map.put("div", div);
		return map;
	}
}
