/*
 * Draws a money-flow bar chart for a FundBarChart from one AmountReportEntity. drawService first
 * runs initData, which fills the shared datas and mTopData fields with per-tier out-minus-in
 * amounts and overall totals, scales them by a common divisor and sets the unit text. The three
 * draw methods only read these fields, so initData must come first. drawTop prints the title and
 * three totals. drawCenter draws one bar per tier around a zero line placed by the sign mix of the
 * data, and drawBottom writes tier names under the bars and a bottom rule.
 */
package com.galrirex.chart.view.kchart.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.galrirex.chart.entity.AmountReportEntity;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.utils.TextUtil;
import com.galrirex.chart.view.IDrawBLL;
import com.galrirex.chart.view.fund.FundBarChart;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 资金柱状图绘制业务逻辑
 *
 */
public class FundBarhelper implements IDrawBLL{
    /** 资金流向 */
    private float [] datas = new float[5];
    /** 顶部数据 */
    private float [] mTopData  = new float[5];

    /** 计量单位 */
    private String mDanWei  = "";

    /** 数字格式*/
    private static final DecimalFormat format = new DecimalFormat("0.00");


	@Override
	public void drawService(Canvas canvas, View view) {
	    FundBarChart obj = (FundBarChart)view;
	    initData(obj);
		drawTop(canvas, obj);
		drawCenter(canvas, obj);
		drawBottom(canvas, obj);
	}

	/**
	 * 准备数据
	 */
	private void initData(FundBarChart obj){
	    AmountReportEntity data = obj.getData();

	    // Each tier's OutAmount minus InAmount, in the order drawBottom's footer labels use, so
	    // label i names bar i.
	    datas[0] =  data.getSuperHugeOutAmount() -  data.getSuperHugeInAmount();
	    datas[1] =  data.getHugeOutAmount() -  data.getHugeInAmount();
	    datas[2] =  data.getBigOutAmount() -  data.getBigInAmount();
	    datas[3] =  data.getSmallOutAmount() -  data.getSmallInAmount();
	    datas[4] =  data.getTinyOutAmount() -  data.getTinyInAmount();

	    // Only the first three slots are written; slots 3 and 4 stay 0, so they never raise the
	    // divisor.
	    mTopData[0] = data.getSuperHugeOutAmount() + data.getHugeOutAmount() + data.getBigOutAmount()+data.getSmallOutAmount()+data.getTinyOutAmount();
	    mTopData[1] = data.getSuperHugeInAmount() + data.getHugeInAmount() + data.getBigInAmount()+data.getSmallInAmount()+data.getTinyInAmount();
        mTopData[2] = mTopData[0]-mTopData[1];

        Map<String, Object> map = getDiv(mTopData);
        // The cast works because getDiv stores div as a double, which is boxed as Double.
        double topDataDiv =  (Double) map.get("div");
        double div = (Double) getDiv(datas).get("div");

        double theDiv;
        // The larger divisor puts top figures and bars on one scale; e.g. totals near 250,000,000
        // give 1e8, tier gaps near 50,000 give 1e4, and everything is divided by 1e8.
        if(topDataDiv > div){
            theDiv = topDataDiv;
        }else {
            theDiv = div;
        }

        for (int i = 0; i < datas.length; i++) {
            datas[i] = (float) (datas[i] / theDiv);
        }

        //计算显示单位
        mDanWei = map.get("danwei").toString();
        for (int i = 0; i < mTopData.length; i++) {
            mTopData[i] = (float) (mTopData[i] / theDiv);
        }
	}

	/**
	 * 计算datas中的最大值,并返回对应的单位
	 */
	private Map<String,Object> getDiv(float[] datas){
	    // Picks the unit from the largest absolute value. Below 10,000 gives 元 with divisor 1;
	    // below 100,000,000 gives 万 with divisor 10,000; anything else gives 亿 with divisor
	    // 100,000,000. An empty or all-zero array gives 元 and 1.
	    Map<String,Object> map = new HashMap<String,Object>();

	    float max = 0;
        for (float cell : datas) {
            float tmp = Math.abs(cell);
            if(tmp > max){
                max = tmp;
            }
        }

        String danwei;
        double div;
        if(max < 10000){
            danwei = "元";
            div = 1.0;
        }else if(max < 100000000){
            danwei = "万";
            div = 10000f;
        }else {
            danwei = "亿";
            div = 10000f*10000;
        }

        map.put("danwei", danwei);
        map.put("div", div);

        return map;
	}


	private void drawTop(Canvas canvas, FundBarChart view) {
	    float startX = 0;
		float startY = DensityUtil.dip2px(14);
		float increateY = DensityUtil.dip2px(16);
		Paint top1Paint = new Paint();
		top1Paint.setColor(ColorConst.BLACK);
		top1Paint.setTextSize(DensityUtil.dip2px(16));
		top1Paint.setAntiAlias(true);
		canvas.drawText("资金流向", startX, startY, top1Paint);
		top1Paint.setColor(ColorConst.GRAY2);
		top1Paint.setTextSize(DensityUtil.dip2px(13));
		canvas.drawText("流入：" + format.format(mTopData[0])+mDanWei, startX,
				startY + increateY, top1Paint);
		String strTopCenter = "流出：" + format.format(mTopData[1])+mDanWei;
		// Centers the second figure by subtracting its measured width from the canvas width and
		// halving.
		int liuchuStrLength = TextUtil.getTextWidth(top1Paint, strTopCenter);
		int centerX = (canvas.getWidth() - liuchuStrLength) / 2;
		canvas.drawText(strTopCenter, centerX, startY
				+ increateY, top1Paint);

		String strJingLiuRu = "净流：" +format.format(mTopData[2])+mDanWei;
		int jingliuruStrLength = TextUtil.getTextWidth(top1Paint,
				strJingLiuRu);
		// Right-aligns the third figure with a 12dp margin from the canvas edge.
		canvas.drawText(strJingLiuRu, canvas.getWidth() - jingliuruStrLength
				- DensityUtil.dip2px(12), startY + increateY, top1Paint);
	}

	private void drawCenter(Canvas canvas, FundBarChart view) {
		Paint paint = new Paint();
		paint.setColor(ColorConst.GRAY);
		float startY = DensityUtil.dip2px(55);
		float endY = view.getHeight()-DensityUtil.dip2px(45);
		float textX = view.getWidth()*0.02f;
		float textIncreaseX = view.getWidth()/4.65f;
		//最大最小值
		float max = 0;
		float min = 0;
		for (float cell : datas) {
			if(cell>max){
				max = cell;
			}
			if(cell<min){
				min = cell;
			}
		}

		float centerLineY = startY;
		float distanceY = startY;
		if(max<0){
			centerLineY = startY;
			distanceY = startY;
		}else {
			// With mixed signs the zero line splits the span in proportion; e.g. startY 55, endY
			// 255, max 3 and min -1 put it at 55 + 200 * 0.75 = 205, leaving 150 for positive bars
			// and 50 for negative ones.
			if(min<0){
				centerLineY = startY+(endY-startY)*(max/(max-min));
				distanceY = (centerLineY-startY);
			}else {//全是正数
				// With no negatives the zero line sits at endY and positive bars get the whole
				// span.
				centerLineY = endY;
				distanceY = (endY-startY);
			}
		}

		Paint centerLinePaint = new Paint();
		centerLinePaint.setColor(ColorConst.DKBLUE);
		centerLinePaint.setAntiAlias(true);
		canvas.drawLine(0, centerLineY, view.getWidth(), centerLineY, centerLinePaint);

		Paint rectfPaint = new Paint();
		rectfPaint.setAntiAlias(true);

		Paint tipPaint = new Paint();
		tipPaint.setColor(ColorConst.GRAY);
		tipPaint.setTextSize(DensityUtil.dip2px(13-0.5f));
		tipPaint.setAntiAlias(true);

		//柱状定热区域
		for (int i = 0; i < 5; i++) {
			float data = datas[i];
			// Bars step by width/4.65 from a 2% inset and are 0.45 steps wide, so bar 4 runs from
			// about 0.88 to 0.98 of the width.
			float x1 = textX+0+ i*textIncreaseX;
			float x2 = textX+(0.45f+ i)*textIncreaseX;
			float y2 = centerLineY;
			if(data>=0){
				// Positive bars grow upward from the zero line, the largest reaching distanceY;
				// the value is printed 4dp above the top.
				float y1 = centerLineY-(Math.abs(data)/max)*distanceY;

				rectfPaint.setColor(ColorConst.RED2);
				//文字
				tipPaint.setColor(ColorConst.RED2);
				canvas.drawText(format.format(data),x1,y1-DensityUtil.dip2px(4),tipPaint);
				//柱状图
				RectF rectf = new RectF(x1, y1, x2, y2);
				canvas.drawRect(rectf, rectfPaint);

			}else{
				// Negative bars grow downward, the most negative filling the space below the zero
				// line; the value is printed 13dp below the end.
				float y1 = centerLineY+(Math.abs(data)/Math.abs(min))*(endY-startY-distanceY);

				rectfPaint.setColor(ColorConst.GREEN2);
				//文字
				tipPaint.setColor(ColorConst.GREEN2);
				canvas.drawText(format.format(data),x1,DensityUtil.dip2px(13)+y1,tipPaint);
				//柱状图
				RectF rectf = new RectF(x1, y2, x2, y1);
				canvas.drawRect(rectf, rectfPaint);
			}
		}
	}

	private void drawBottom(Canvas canvas, FundBarChart view) {
		// 底部数据
		//绘制文字
		Paint tipPaint = new Paint();
        tipPaint.setColor(ColorConst.BLACK);
        tipPaint.setTextSize(DensityUtil.dip2px(12));
        tipPaint.setAntiAlias(true);

        float startY = view.getHeight()-DensityUtil.dip2px(10);
		float startX = view.getWidth()*0.02f;
		float increaseX = view.getWidth()/4.65f;

		String[] footer = {"超级机构","机构","大户","中户","散户"};
		for (int i = 0; i< footer.length; i++){
			// Uses the same inset and step as drawCenter so each name sits under its bar.
			float tmpX = startX+i*increaseX;
			canvas.drawText(footer[i], tmpX, startY-DensityUtil.dip2px(1), tipPaint);
		}

		//绘制底部蓝色线
	    startY = view.getHeight();
        Paint paint = new Paint();
        //设置颜色
        paint.setColor(ColorConst.DKBLUE);
        paint.setAntiAlias(true);
        //画底部蓝色线
        canvas.drawLine(0, startY, view.getWidth(), startY, paint);
	}

}
