/*
 * Draws a summary header for one K-line entry: labels for high, low, amount, open, close and
 * either a turnover or a total volume field, with the values laid out in three columns. doMethod
 * stores an entry and its predecessor and then redraws; KDisplayChart sends such pairs through
 * notifyEntity. Paints and layout sizes are built by init on the first draw, and every position is
 * a fraction of the view size taken at that moment. Values are coloured by StockUtil.colorPicker
 * against a reference value, and which volume field appears depends on whether the current code is
 * a key of StockUtil.getSituationMap().
 */
package com.galrirex.chart.view.kchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.galrirex.chart.data.FinFactory2;
import com.galrirex.chart.entity.FinEntity;
import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.ui.SituationActivity;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.view.BaseAdditionChart;
import com.galrirex.chart.view.INotifyBean;

import java.text.DecimalFormat;

/**
 * K线图的头部概况
 */
public class KHeaderChart extends BaseAdditionChart implements INotifyBean {

	public KHeaderChart(Context context) {
		super(context);
	}

	public KHeaderChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KHeaderChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private float mAvgMarginLeft, mAvgWidth, mAvgHight, mAvgMarginTop;// 首先创建参数
	private Paint mNormalPaint;// 中间及右侧数据画笔
	private Paint mMinPaint;// 第二块小区域画笔
	private Paint mMainPaint;
	private Paint mBlackPaint;
	/**
	 * Entry shown in the header; it stays null until doMethod runs, and until then drawData prints
	 * grey zeros.
	 */
	private KDataEntity focusObject;
	/**
	 * Reference entry for the change and its colour; drawData falls back to focusObject when it is
	 * unset.
	 */
	private KDataEntity prevObject;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Paints and sizes are created once, on the first draw, when the view's width and height
		// can be read.
		if (mMainPaint == null) {
			init();
		}

		drawText(canvas);
		drawData(canvas);
	}

	protected void init() {
		int LeftBigFontSize = DensityUtil.dip2px(26);
		int MiddleFontSize = DensityUtil.dip2px(14);
		int LeftLittleFontSize = DensityUtil.dip2px(14.5f);

		mMainPaint = new Paint();
		mMainPaint.setColor(ColorConst.RED);
		mMainPaint.setTextSize(LeftBigFontSize);
		mMainPaint.setFakeBoldText(true);
		mMainPaint.setAntiAlias(true);

		mMinPaint = new Paint();
		mMinPaint.setColor(ColorConst.RED);
		mMinPaint.setTextSize(LeftLittleFontSize);
		mMinPaint.setAntiAlias(true); // 抗锯齿

		mNormalPaint = new Paint();
		mNormalPaint.setColor(ColorConst.RED);
		mNormalPaint.setTextSize(MiddleFontSize);
		mNormalPaint.setAntiAlias(true); // 抗锯齿

		mBlackPaint = new Paint();
		mBlackPaint.setColor(ColorConst.BLACK);
		mBlackPaint.setTextSize(MiddleFontSize);
		mBlackPaint.setAntiAlias(true); // 抗锯齿

		// Sizes come from integer division of the view size, so a width of 1000 gives mAvgWidth
		// 333 and mAvgMarginLeft 31.
		mAvgWidth = getWidth() / 3;
		mAvgHight = getHeight() / 4;
		mAvgMarginLeft = getWidth() / 32;
		mAvgMarginTop = getHeight() / 9;
	}

	/**
	 * Draws the fixed labels of the middle and right columns on three rows; drawData puts the
	 * values of those columns on the same row heights.
	 */
	protected void drawText(Canvas canvas) {
		canvas.drawText((new StringBuilder("最高:")).toString(), mAvgMarginLeft
				+ mAvgWidth * 0.98f, mAvgMarginTop * 2.3f, mBlackPaint);
		canvas.drawText((new StringBuilder("最低:")).toString(), mAvgMarginLeft
				+ mAvgWidth * 0.98f, mAvgHight + mAvgMarginTop * 3,
				mBlackPaint);
		canvas.drawText((new StringBuilder("金额:")).toString(), mAvgMarginLeft
				+ mAvgWidth * 0.98f, 2 * mAvgHight + mAvgMarginTop * 3.7f,
				mBlackPaint);

		canvas.drawText((new StringBuilder("开盘:")).toString(), mAvgMarginLeft
				+ mAvgWidth * 2.01f, mAvgMarginTop * 2.3f, mBlackPaint);
		canvas.drawText((new StringBuilder("收盘:")).toString(), mAvgMarginLeft
				+ mAvgWidth * 2.01f, mAvgHight + mAvgMarginTop * 3,
				mBlackPaint);
		// 代码在行情表中时显示"总手"，否则显示"换手"
		if (!StockUtil.getSituationMap().containsKey(
				SituationActivity.getCodeName().getCode())) {
			canvas.drawText((new StringBuilder("换手:")).toString(),
					mAvgMarginLeft + mAvgWidth * 2.01f, 2 * mAvgHight
							+ mAvgMarginTop * 3.7f, mBlackPaint);
		} else {
			canvas.drawText((new StringBuilder("总手:")).toString(),
					mAvgMarginLeft + mAvgWidth * 2.01f, 2 * mAvgHight
							+ mAvgMarginTop * 3.7f, mBlackPaint);
		}
	}

	protected void drawData(Canvas canvas) {
		// Without an entry, every value slot shows a grey 0.
		if (focusObject == null) {
			mMainPaint.setColor(ColorConst.GRAY);
			mMinPaint.setColor(ColorConst.GRAY);
			mNormalPaint.setColor(ColorConst.GRAY);

			canvas.drawText("0", mAvgMarginLeft, 3.5f * mAvgMarginTop,
					mMainPaint);
			canvas.drawText("0", mAvgMarginLeft, mAvgHight + 3.6f
					* mAvgMarginTop, mMinPaint);
			canvas.drawText("0", mAvgMarginLeft, 2 * mAvgHight + 4.0f
					* mAvgMarginTop, mMinPaint);

			canvas.drawText("0", 1.42f * mAvgWidth, mAvgMarginTop * 2.3f,
					mNormalPaint);
			canvas.drawText("0", 1.42f * mAvgWidth, mAvgHight + 3
					* mAvgMarginTop, mNormalPaint);
			canvas.drawText("0", 1.42f * mAvgWidth, 2 * mAvgHight 
					+ mAvgMarginTop * 3.7f, mNormalPaint);

			canvas.drawText("0", 2.45f * mAvgWidth, mAvgMarginTop * 2.3f,
					mNormalPaint);
			canvas.drawText("0", 2.45f * mAvgWidth, mAvgHight + 3
					* mAvgMarginTop, mNormalPaint);
			canvas.drawText("0", 2.45f * mAvgWidth, 2 * mAvgHight 
					+ mAvgMarginTop * 3.7f, mNormalPaint);

		} else {
			DecimalFormat decimal = new DecimalFormat("0.00");
			DecimalFormat dcimal_per = new DecimalFormat("0.00%");

			// 以防第一次，prevObject未赋值。
			if (prevObject == null) {
				prevObject = focusObject;
			}

			float number;
			number = focusObject.getNewPrice();
			mMainPaint.setColor(StockUtil.colorPicker(prevObject.getNewPrice(),number));
			canvas.drawText(decimal.format(number), mAvgMarginLeft,
					3.5f * mAvgMarginTop, mMainPaint);

			// A zero difference, including negative zero, becomes a plain 0 so it formats as 0.00
			// rather than -0.00.
			number = focusObject.getNewPrice() - prevObject.getNewPrice() == 0 ? 0
					: focusObject.getNewPrice() - prevObject.getNewPrice();
			mMinPaint.setColor(StockUtil.colorPicker(0, number));
			canvas.drawText(decimal.format(number), mAvgMarginLeft, mAvgHight
					+ 3.6f * mAvgMarginTop, mMinPaint);

			// Example: a previous price of 10.00 and a focus price of 10.50 give a change of 0.50
			// and 5.00%.
			number = number / prevObject.getNewPrice();
			mMinPaint.setColor(StockUtil.colorPicker(0, number));
			canvas.drawText(dcimal_per.format(number), mAvgMarginLeft,
					2 * mAvgHight + 4.0f * mAvgMarginTop, mMinPaint);

			// High and low are coloured against the focus entry's new price, while amount and open
			// are always black.
			number = focusObject.getHigh();
			mNormalPaint.setColor(StockUtil.colorPicker(
					focusObject.getNewPrice(), number));
			canvas.drawText(decimal.format(number),
					1.42f * mAvgWidth, mAvgMarginTop * 2.3f,
					mNormalPaint);

			number = focusObject.getLow();
			mNormalPaint.setColor(StockUtil.colorPicker(
					focusObject.getNewPrice(), number));
			canvas.drawText(decimal.format(number), 1.42f
					* mAvgWidth, mAvgHight + 3 * mAvgMarginTop, mNormalPaint);

			number = focusObject.getAmount();
			mNormalPaint.setColor(ColorConst.BLACK);
			canvas.drawText(StockUtil.getAmountFormat(number),
					1.42f * mAvgWidth, 2 * mAvgHight + mAvgMarginTop * 3.7f,
					mNormalPaint);

			number = focusObject.getOpen();
			mNormalPaint.setColor(ColorConst.BLACK);
			canvas.drawText(decimal.format(number), 2.45f
					* mAvgWidth, mAvgMarginTop * 2.3f, mNormalPaint);

			// The close slot shows the new price, coloured against the open.
			number = focusObject.getNewPrice();
			mNormalPaint.setColor(StockUtil.colorPicker(focusObject.getOpen(),
					number));
			canvas.drawText(decimal.format(number), 2.45f
					* mAvgWidth, mAvgHight + 3 * mAvgMarginTop, mNormalPaint);

			// 不在行情表中时按流通股本计算换手率，否则显示总手
			mNormalPaint.setColor(ColorConst.BLACK);
			if (!StockUtil.getSituationMap().containsKey(
					SituationActivity.getCodeName().getCode())) {
				// Turnover is volume / getfAg() / 10000, so a volume of 500000 with getfAg() 1000
				// gives 0.05, shown as 5.00%; without a FinEntity a dash is shown.
				FinEntity finEntity=FinFactory2.getInstance().getEntityByStkCode(SituationActivity.getCodeName().getCode()); 
				if(finEntity!=null){
					// 换手
					canvas.drawText(dcimal_per.format(focusObject.getVolume()/finEntity.getfAg()/10000.0f),
							2.45f * mAvgWidth, 2 * mAvgHight
									+ mAvgMarginTop * 3.7f, mNormalPaint);
				}else{
					canvas.drawText("-", 2.45f * mAvgWidth, 2 * mAvgHight
							+ mAvgMarginTop * 3.7f, mNormalPaint);
				}
			} else {
				// 总手
				canvas.drawText(StockUtil.getAmountFormat(focusObject.getVolume()),
						2.45f * mAvgWidth, 2 * mAvgHight
								+ mAvgMarginTop * 3.7f, mNormalPaint);
			}

		}
	}

	/**
	 * Expects obj[0] as the focus entry and obj[1] as its predecessor; any other type throws
	 * ClassCastException, and fewer than two arguments throw ArrayIndexOutOfBoundsException.
	 */
	@Override
	public void doMethod(Object... obj) {
		this.focusObject = (KDataEntity) obj[0];
		this.prevObject = (KDataEntity) obj[1];
		this.invalidate();
	}
}
