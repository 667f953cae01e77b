/*
 * Draws a side panel of quote figures for one stock report record onto an Android canvas. onDraw
 * creates the paints on first use, makes sure a report object exists, then branches on the stock
 * type read from SituationActivity. Type 1 gets two tabs, a border and one of three bodies picked
 * by mChooseState; any other type gets the composite quote list inside a full frame. Touches set
 * mChooseState and request a redraw, and setReportEntity swaps the record and redraws. Every row
 * position is derived from mAvgHeight and mAvgWidth, which are fixed at the first draw.
 */
package com.galrirex.chart.view.machart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.chart.R;
import com.galrirex.chart.data.FinFactory2;
import com.galrirex.chart.entity.FinEntity;
import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.ui.SituationActivity;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.view.BaseAdditionChart;
import com.galrirex.chart.view.INotifyBean;

import java.util.ArrayList;
import java.util.List;

public class MARightChart extends BaseAdditionChart implements INotifyBean {

	/**
	 * Record read by every draw method; null until setReportEntity is called or until initReport
	 * fills in an empty one with five-element buy and sell price arrays.
	 */
	private ReportEntity mReportEntity;
	/**
	 * Reused across frames by drawPrice; it is refilled each frame with 14 values in the same
	 * order as leftPrice, so value i belongs to label row i.
	 */
	private List<Float> listPrice;
	/**
	 * Same role for drawPriceSituation: 12 values, aligned index for index with leftSituation.
	 */
	private List<Float> listSituation;

	private int mChooseState = 0; // 0->来自左边按钮,1->来自右边按钮,2->来自交易按钮
	protected Paint mNormalPaint; // 数值字体画笔
	protected Paint mWhitePaint; // 标签字体画笔
	protected Paint mBlackPaint;
	protected Paint mDKPaint; // 深蓝色边框画笔
	/**
	 * Set once in init as getHeight() / 15 using integer division, so a 600 px tall view gives 40
	 * and a 610 px view also gives 40.
	 */
	protected float mAvgHeight; // 平均高度
	protected float mAvgWidth; // 平均宽度
	/**
	 * mBtnLeft and mBtnCenter are replaced on every drawButton call; onTouchEvent hit-tests
	 * against whatever bounds the last frame stored.
	 */
	private RectF mBtnLeft = new RectF();
	private RectF mBtnCenter = new RectF();
	private RectF mBtnRight = new RectF();

	/**
	 * Row labels for the quote body; drawPrice draws one row per entry and fills listPrice with
	 * exactly this many values.
	 */
	private String[] leftPrice = { "今开:", "最高:", "最低:", "昨收:", "总手:", "金额:",
			"涨停:", "跌停:", "量比:", "振幅:", "内盘:", "外盘:", "市盈:", "收益:" };
	/**
	 * Row labels for the composite panel; drawPriceSituation fills listSituation with one value
	 * per entry.
	 */
	private String[] leftSituation = { "今开:", "最高:", "最低:", "昨收:", "总手:",
			"金额:", "量比:", "振幅:", "上涨:", "平盘:", "下跌:", "换手:" };

	public MARightChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MARightChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MARightChart(Context context) {
		super(context);
	}

	/**
	 * init runs on the first draw, after layout, so the size-derived spacing comes from the view's
	 * size at that moment and later size changes don't update it.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mNormalPaint == null) {
			init();
		}
		// Runs before any draw method so the drawing code below never sees a null mReportEntity.
		initReport();

		// Type 1 gets the tabbed layout; every other type value gets the composite list.
		if (SituationActivity.getStockType() == 1) {
			drawButton(canvas);
			drawBorder(canvas);
			switch (mChooseState) {
			case 0:
				drawPrice(canvas);
				break;
			case 1:
				drawLevel(canvas);
				break;
			case 2:
				drawDetails(canvas);
				break;
			}
		} else {
			drawPriceSituation(canvas);
			// mDKPaint is shared with drawBorder and drawLevel, so its style is switched to STROKE
			// only for this frame rectangle and then restored to FILL.
			mDKPaint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, mDKPaint);
			mDKPaint.setStyle(Paint.Style.FILL);
		}
	}

	protected void init() {
		int fontSize = DensityUtil.dip2px(13);
		mNormalPaint = new Paint();
		mNormalPaint.setColor(ColorConst.RED);
		mNormalPaint.setTextSize(fontSize);
		mNormalPaint.setAntiAlias(true);

		mWhitePaint = new Paint();
		mWhitePaint.setColor(ColorConst.BLACK);
		mWhitePaint.setTextSize(fontSize);
		mWhitePaint.setAntiAlias(true);

		mBlackPaint = new Paint();
		mBlackPaint.setColor(ColorConst.BLACK);
		mBlackPaint.setAntiAlias(true);

		mDKPaint = new Paint();
		mDKPaint.setColor(ColorConst.DKBLUE);

		// mAvgWidth is half the view width, also truncated by integer division before being
		// stored.
		mAvgHeight = getHeight() / 15;
		mAvgWidth = getWidth() / 2;
	}

	/**
	 * Only replaces a null record, so a record passed to setReportEntity is never overwritten
	 * here.
	 */
	protected void initReport() {
		// 如果为空赋初值
		if (mReportEntity == null) {
			mReportEntity = new ReportEntity();
			mReportEntity.setBuyPrice(new float[5]);
			mReportEntity.setSellPrice(new float[5]);
		}
	}

	// 画边框
	protected void drawBorder(Canvas canvas) {
		// The bottom line sits one dp above the bottom edge so that it stays inside the view
		// bounds.
		final float pY = getHeight() - DensityUtil.dip2px(1);
		// 上边框
		canvas.drawLine(0, 0, getWidth() - 1, 0, mDKPaint);
		// 下边框
		canvas.drawLine(0, pY, getWidth(), pY, mDKPaint);
		// 右边框
		canvas.drawLine(getWidth(), mBtnLeft.bottom, getWidth() - 1,
				getHeight(), mDKPaint);
	}

	// 画按钮
	protected void drawButton(Canvas canvas) {
		// Two tabs, each half the width and 0.98 of mAvgHeight tall; a 300 px wide view with
		// mAvgHeight 40 gives two 150 × 39.2 rectangles side by side.
		float bWidth = getWidth() / 2f;
		float bHeight = 0.98f * mAvgHeight;
		mBtnLeft = new RectF(0, 0, bWidth, bHeight);
		mBtnCenter = new RectF(mBtnLeft.right, mBtnLeft.top, 2 * bWidth,
				bHeight);
		Paint p = new Paint();
		p.setColor(ColorConst.DKGRAY);
		p.setAntiAlias(true);
		canvas.drawRect(mBtnLeft, p);
		canvas.drawRect(mBtnCenter, p);
		// 选中按钮
		RectF rect;
		// The selected tab is painted again in the darker gray on top of the base fill; the
		// default case's empty rectangle draws nothing.
		switch (mChooseState) {
		case 0:
			rect = mBtnLeft;
			break;
		case 1:
			rect = mBtnCenter;
			break;
		case 2:
			rect = mBtnRight;
			break;
		default:
			rect = new RectF();
			break;
		}
		p.setColor(getResources().getColor(
				R.color.background_color_gray_dark));
		canvas.drawRect(rect, p);

		// 画按钮文字
		float increaseHeight = DensityUtil.dip2px(14.5f);
		// Labels start a quarter of the way into each tab; the selected tab's label uses this blue
		// paint and the other uses mWhitePaint, while state 2 leaves both labels unselected.
		Paint textPaint = new Paint();
		textPaint.setTextSize(mWhitePaint.getTextSize());
		textPaint.setColor(ColorConst.BLUE);
		textPaint.setAntiAlias(true);
		switch (mChooseState) {
		case 0:
			canvas.drawText("报价", mBtnLeft.left + mBtnLeft.width() / 4,
					mBtnLeft.top + increaseHeight, textPaint);
			canvas.drawText("五档", mBtnCenter.left + mBtnCenter.width() / 4,
					mBtnLeft.top + increaseHeight, mWhitePaint);
			break;
		case 1:
			canvas.drawText("报价", mBtnLeft.left + mBtnLeft.width() / 4,
					mBtnLeft.top + increaseHeight, mWhitePaint);
			canvas.drawText("五档", mBtnCenter.left + mBtnCenter.width() / 4,
					mBtnLeft.top + increaseHeight, textPaint);
			break;
		case 2:
			canvas.drawText("报价", mBtnLeft.left + mBtnLeft.width() / 4,
					mBtnLeft.top + increaseHeight, mWhitePaint);
			canvas.drawText("五档", mBtnCenter.left + mBtnCenter.width() / 4,
					mBtnLeft.top + increaseHeight, mWhitePaint);
			break;
		}
	}

	// 画报价
	protected void drawPrice(Canvas canvas) {
		// With no current code, an analytics event named drawPrice is reported and nothing is
		// drawn.
		if (StockSituationActivity.getCodeName() == null) {
			MobclickAgent.onEvent(getContext(), "drawPrice");
			return;
		}
		// Labels are drawn at 3% of the width and values at 41%. The first baseline is 1.7 ×
		// mAvgHeight, with a step of 0.985 × mAvgHeight; at mAvgHeight 40 that gives 68 for the
		// first row and 580.2 for row 13.
		float Xleft = getWidth() * 0.03f;
		float Xright = getWidth() * 0.41f;
		float hight = mAvgHeight * 1.7f;
		float increaseHeight = mAvgHeight * 0.985f;

		for (int i = 0; i < leftPrice.length; i++) {
			canvas.drawText(leftPrice[i], Xleft, hight + i * increaseHeight,
					mWhitePaint);
		}

		// 开盘价为0时只显示占位符
		if (mReportEntity.getOpen() == 0.0) {
			for (int i = 0; i < leftPrice.length; i++) {
				canvas.drawText("------", Xright, hight + i * increaseHeight,
						mWhitePaint);
			}
			return;
		}
		// 报价内容:0-今开:,1-最高:,2-最低:,3-昨收:,4-总手:
		// 5-金额:,6-涨停:,7-跌停:,8-量比:,9-振幅:,10-内盘:,11-外盘:12市盈
		// 13每股收益
		if (listPrice == null)
			listPrice = new ArrayList<Float>();
		else
			listPrice.clear();
		// The order of these adds is the contract: each index is read back by position below.
		listPrice.add(mReportEntity.getOpen());
		listPrice.add(mReportEntity.getHigh());
		listPrice.add(mReportEntity.getLow());
		listPrice.add(mReportEntity.getLast());
		// Volume is shown divided by 100.
		listPrice.add(mReportEntity.getVolume() / 100.0f);
		listPrice.add(mReportEntity.getAmount());
		// Limit rows are ±10% of the previous close, so a close of 10.00 gives 11.00 and 9.00.
		listPrice.add(mReportEntity.getLast() * 1.1f);
		listPrice.add(mReportEntity.getLast() * 0.9f);
		listPrice.add(mReportEntity.getVolRatio());
		// Amplitude is (high − low) / previous close × 100, guarded against division by zero; high
		// 10.5, low 9.9 and close 10 give 6.
		if (mReportEntity.getLast() != 0) {
			listPrice
					.add((mReportEntity.getHigh() - mReportEntity.getLow())
							/ mReportEntity.getLast() * 100.0f);
		} else {
			listPrice.add(0.0f);
		}
		// The inner value is getInVol / 100, and the outer value is the rest of the volume,
		// (volume − inVol) / 100.
		listPrice.add(mReportEntity.getInVol() / 100.0f);
		listPrice.add((mReportEntity.getVolume() - mReportEntity.getInVol())
				/ 100.0f);
		// A missing finance record is replaced with a fresh FinEntity so the reads below can
		// proceed.
		FinEntity financeEntity = FinFactory2.getInstance()
				.getEntityByStkCode(
						StockSituationActivity.getCodeName().getCode());
		if (financeEntity == null)
			financeEntity = new FinEntity();
		if (financeEntity.getfMgsy() != 0) {
			//按季报，二季度，三季度，年报做乘数转换一下得到静态市盈率
			int reportDate = financeEntity.getnReportPeriod();
			// Month comes from the middle two digits of the last four, so a value ending in 0630
			// gives month 6 and mul 2. The ratio is newPrice / fMgsy / mul, so price 20 and fMgsy
			// 0.5 give 20. Months 10–12, or 0, keep mul at 1.
			int reportDateMonth = reportDate % 10000 / 100;
			float mul = 1;
			if (reportDateMonth > 0 && reportDateMonth <= 3) {
				mul = 4;
			} else if (reportDateMonth > 3 && reportDateMonth <= 6) {
				mul = 2;
			} else if (reportDateMonth > 6 && reportDateMonth <= 9) {
				mul = 1.333333f;
			}
			listPrice.add(mReportEntity.getNewPrice() / financeEntity.getfMgsy() / mul);
		} else {
			listPrice.add(0.0f);
		}
		listPrice.add(financeEntity.getfMgsy());
		// 0-今开:
		mNormalPaint.setColor(StockUtil.colorPicker(mReportEntity.getLast(),
				listPrice.get(0)));
		canvas.drawText(StockUtil.getAmountFormat(listPrice.get(0)), Xright,
				hight + 0 * increaseHeight, mNormalPaint);
		// 最高
		mNormalPaint.setColor(StockUtil.colorPicker(mReportEntity.getLast(),
				listPrice.get(1)));
		canvas.drawText(StockUtil.getAmountFormat(listPrice.get(1)), Xright,
				hight + 1 * increaseHeight, mNormalPaint);
		// 最低
		mNormalPaint.setColor(StockUtil.colorPicker(mReportEntity.getLast(),
				listPrice.get(2)));
		canvas.drawText(StockUtil.getAmountFormat(listPrice.get(2)), Xright,
				hight + 2 * increaseHeight, mNormalPaint);
		// 昨收
		canvas.drawText(StockUtil.getAmountFormat(listPrice.get(3)), Xright,
				hight + 3 * increaseHeight, mNormalPaint);
		// 总手
		mNormalPaint.setColor(ColorConst.BLACK);
		canvas.drawText(StockUtil.getAmountFormat(listPrice.get(4)), Xright,
				hight + 4 * increaseHeight, mNormalPaint);
		// 金额
		canvas.drawText(StockUtil.getAmountFormat(listPrice.get(5)), Xright,
				hight + 5 * increaseHeight, mNormalPaint);
		// 涨停
		mNormalPaint.setColor(ColorConst.RED);
		canvas.drawText(StockUtil.getAmountFormat(listPrice.get(6)), Xright,
				hight + 6 * increaseHeight, mNormalPaint);
		// 跌停
		mNormalPaint.setColor(ColorConst.GREEN);
		canvas.drawText(StockUtil.getAmountFormat(listPrice.get(7)), Xright,
				hight + 7 * increaseHeight, mNormalPaint);
		// 量比
		mNormalPaint.setColor(ColorConst.BLACK);
		canvas.drawText(StockUtil.getAmountFormat(listPrice.get(8)), Xright,
				hight + 8 * increaseHeight, mNormalPaint);
		// 振幅
		canvas.drawText(StockUtil.getAmountFormat(listPrice.get(9)) + "%",
				Xright, hight + 9 * increaseHeight, mNormalPaint);
		// 内盘
		mNormalPaint.setColor(ColorConst.GREEN);
		canvas.drawText(StockUtil.getAmountFormat(listPrice.get(10)), Xright,
				hight + 10 * increaseHeight, mNormalPaint);
		// 外盘
		mNormalPaint.setColor(ColorConst.RED);
		canvas.drawText(StockUtil.getAmountFormat(listPrice.get(11)), Xright,
				hight + 11 * increaseHeight, mNormalPaint);
		// 市盈
		mNormalPaint.setColor(ColorConst.BLACK);
		// A ratio of zero, including the no-earnings case, is shown as a dash.
		if (listPrice.get(12) != 0.0f) {
			canvas.drawText(StockUtil.getAmountFormat(listPrice.get(12)),
					Xright, hight + 12 * increaseHeight, mNormalPaint);
		} else {
			canvas.drawText("-", Xright, hight + 12 * increaseHeight,
					mNormalPaint);
		}
		// 收益
		canvas.drawText(StockUtil.getAmountFormat(listPrice.get(13)), Xright,
				hight + 13 * increaseHeight, mNormalPaint);
	}

	// 画五档
	protected void drawLevel(Canvas canvas) {
		// Large gray glyphs are drawn behind the sell and buy halves, at one third and 2.4 thirds
		// of the height.
		Paint circlePaint = new Paint();
		circlePaint.setColor(ColorConst.DKGRAY);
		circlePaint.setTextSize(DensityUtil.dip2px(52));
		float Xleft = getWidth() * 0.03f;
		float pY = getHeight() / 3;
		canvas.drawText("卖", getWidth() / 2 - circlePaint.measureText("卖")
				/ 2.0f, pY, circlePaint);
		canvas.drawText("买", getWidth() / 2 - circlePaint.measureText("买")
				/ 2.0f, pY * 2.4f, circlePaint);

		String[] orderNum = { "①", "②", "③", "④", "⑤" };
		// Rows are 1.3 × mAvgHeight apart, with sells starting at 2.08 × mAvgHeight. At mAvgHeight
		// 40, sells sit at 83.2 to 291.2, the separator at 332 and buys at 374.4 to 582.4.
		float hight = mAvgHeight * 1.3f;
		float pY1 = hight * 1.6f;
		float increaseHeight = DensityUtil.dip2px(8);

		mNormalPaint.setColor(ColorConst.BLACK);
		// 卖盘
		if (mReportEntity.getOpen() == 0.0) {
			// Sell rows index 4 − i, so level five is drawn at the top and level one sits nearest
			// the separator.
			for (int i = 0; i < 5; i++) {
				mNormalPaint.setColor(ColorConst.BLACK);
				canvas.drawText(orderNum[4 - i], Xleft, pY1 + i * hight,
						mNormalPaint);
				// The value's x is the width of the level glyph plus 8 dp.
				canvas.drawText("------", mNormalPaint.measureText(orderNum[4 - i])
						+ increaseHeight, pY1 + i * hight, mNormalPaint);
			}
		} else {
			for (int i = 0; i < 5; i++) {
				canvas.drawText(orderNum[4 - i], Xleft, pY1 + i * hight,
						mNormalPaint);
				// A price above the latest price is red; an equal or lower price is green.
				if (mReportEntity.getSellPrice()[4 - i] > mReportEntity.getNewPrice()) {
					mNormalPaint.setColor(ColorConst.RED);
				} else {
					mNormalPaint.setColor(ColorConst.GREEN);
				}
				canvas.drawText(StockUtil.getAmountFormat(mReportEntity.getSellPrice()[4 - i]),
						mNormalPaint.measureText(orderNum[4 - i]) + increaseHeight,
						pY1 + i * hight, mNormalPaint);
				mNormalPaint.setColor(ColorConst.BLACK);
				// Volumes are divided by 100 and drawn at 60% of the width.
				canvas.drawText(
						StockUtil.getAmountFormat(mReportEntity.getSellVolume()[4 - i] / 100.0f),
						getWidth() * 0.6f, pY1 + i * hight, mNormalPaint);
			}
		}

		// 买盘
		canvas.drawLine(1, mAvgHeight * 8.3f, getWidth(), mAvgHeight * 8.3f,
				mDKPaint);
		float pY2 = hight * 7.2f;
		if (mReportEntity.getOpen() == 0.0) {
			for (int i = 0; i < 5; i++) {
				mNormalPaint.setColor(ColorConst.BLACK);
				canvas.drawText(orderNum[i], Xleft, pY2 + i * hight,
						mNormalPaint);
				canvas.drawText("------", mNormalPaint.measureText(orderNum[i])
						+ increaseHeight, pY2 + i * hight, mNormalPaint);
			}
		} else {
			// Buy rows index i directly, so level one is drawn first, just under the separator.
			for (int i = 0; i < 5; i++) {
				canvas.drawText(orderNum[i], Xleft, pY2 + i * hight,
						mNormalPaint);
				if (mReportEntity.getBuyPrice()[i] > mReportEntity.getNewPrice()) {
					mNormalPaint.setColor(ColorConst.RED);
				} else {
					mNormalPaint.setColor(ColorConst.GREEN);
				}
				canvas.drawText(StockUtil.getAmountFormat(mReportEntity.getBuyPrice()[i]),
						mNormalPaint.measureText(orderNum[4 - i]) + increaseHeight,
						pY2 + i * hight, mNormalPaint);
				mNormalPaint.setColor(ColorConst.BLACK);
				canvas.drawText(StockUtil.getAmountFormat(mReportEntity.getBuyVolume()[i] / 100.0f),
						getWidth() * 0.6f, pY2 + i * hight, mNormalPaint);
			}
		}
	}

	// 画交易
	protected void drawDetails(Canvas canvas) {
		// Three equal columns, with headers centered in each. Price text is right-aligned 2 px
		// left of the two-thirds line, and volume text ends paddingLeft before the right edge.
		float aveWidth = getWidth() / 3;
		float paddingLeft = getWidth() * 0.03f;
		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DensityUtil.dip2px(14));
		float hight = mAvgHeight * 1.6f;
		canvas.drawText("时", aveWidth / 2 - textPaint.measureText("时") / 2,
				hight, textPaint);
		canvas.drawText("价", 1.5f * aveWidth - textPaint.measureText("价") / 2,
				hight, textPaint);
		canvas.drawText("量", 2.5f * aveWidth - textPaint.measureText("量") / 2,
				hight, textPaint);

		canvas.drawLine(1, mAvgHeight * 2, getWidth(), mAvgHeight * 2,
				mBlackPaint);

		float increaseHeightTop = mAvgHeight * 1.1f;
		float hightTop = increaseHeightTop * 2.4f;

		// Twelve rows, 1.1 × mAvgHeight apart, starting at 2.64 × mAvgHeight.
		for (int i = 0; i < 12; i++) {
			canvas.drawText("14:58", paddingLeft, hightTop + i
					* increaseHeightTop, mWhitePaint);
			canvas.drawText("1031", 2 * aveWidth
					- mNormalPaint.measureText("1031") - 2, hightTop + i
					* increaseHeightTop, mNormalPaint);
			canvas.drawText("22", 3 * aveWidth
					- mNormalPaint.measureText("22") - paddingLeft, hightTop + i
					* increaseHeightTop, mNormalPaint);
		}
	}

	// 画综合报价
	protected void drawPriceSituation(Canvas canvas) {
		// Labels are at 3% of the width and values at 41%; the first baseline is 20 dp, with a
		// step of 1.23 × mAvgHeight.
		String code = SituationActivity.getCodeName().getCode();
		float Xleft = getWidth() * 0.03f;
		float Xright = getWidth() * 0.41f;
		float increaseHeight = mAvgHeight * 1.23f;
		float hight = DensityUtil.dip2px(20);

		for (int i = 0; i < leftSituation.length; i++) {
			canvas.drawText(leftSituation[i], Xleft, hight + i
					* increaseHeight, mWhitePaint);
		}

		// 报价内容:0-今开:,1-最高:,2-最低:,3-昨收:,4-总手:
		// 5-金额:,6-量比:,7-振幅:,8-上涨:,9-平盘:10-下跌:,11-换手
		if (listSituation == null)
			listSituation = new ArrayList<Float>();
		else
			listSituation.clear();
		listSituation.add(mReportEntity.getOpen());
		listSituation.add(mReportEntity.getHigh());
		listSituation.add(mReportEntity.getLow());
		listSituation.add(mReportEntity.getLast());
		// This row takes getCount rather than the volume.
		listSituation.add((float) mReportEntity.getCount());
		listSituation.add(mReportEntity.getAmount());
		listSituation.add(mReportEntity.getVolRatio());
		if (mReportEntity.getLast() == 0) {
			listSituation.add(0.0f);
		} else {
			Float ff = (mReportEntity.getHigh() - mReportEntity.getLow())
					/ mReportEntity.getLast() * 100.0f;
			listSituation.add(ff);
		}
		// 低16位为上涨家数，其余高位为下跌家数
		long inCount = (long) mReportEntity.getInCount();
		// For example, 0x00050003 gives 3 rising and 5 falling; the mask only keeps bits 16 to 31
		// for the falling count.
		float shangZhang = (inCount & 0xFFFF);
		float xiaDie = (inCount & 0xFFFF0000) >> 16;
		// For these three codes both counts are forced to zero, so their rows show a dash.
		if ("SH000016".equals(code) || "SH000010".equals(code) ||
				"SZ399106".equals(code)) {
			shangZhang = 0.0f;
			xiaDie = 0.0f;
		}
		listSituation.add(shangZhang);
		// The 平盘 row takes getInVol.
		listSituation.add(mReportEntity.getInVol());
		listSituation.add(xiaDie);
		// 300指数用盘中的成交量计算换手率
		if (!"SH000300".equals(code)) {
			listSituation.add(mReportEntity.getTurnoverRate());
		} else {
			// For this code the percentage is volume × 100 divided by the fixed divisor above,
			// instead of the stored turnover rate.
			listSituation.add(mReportEntity.getVolume() * 100.f / 1.0670625E10f);
		}
		// 0-今开:
		mNormalPaint.setColor(StockUtil.colorPicker(mReportEntity.getLast(),
				listSituation.get(0)));
		canvas.drawText(StockUtil.getAmountFormat(listSituation.get(0)), Xright,
				hight + 0 * increaseHeight, mNormalPaint);
		// 最高:
		mNormalPaint.setColor(StockUtil.colorPicker(mReportEntity.getLast(),
				listSituation.get(1)));
		canvas.drawText(StockUtil.getAmountFormat(listSituation.get(1)), Xright,
				hight + 1 * increaseHeight, mNormalPaint);
		// 最低:
		mNormalPaint.setColor(StockUtil.colorPicker(mReportEntity.getLast(),
				listSituation.get(2)));
		canvas.drawText(StockUtil.getAmountFormat(listSituation.get(2)), Xright,
				hight + 2 * increaseHeight, mNormalPaint);
		// 昨收:
		canvas.drawText(StockUtil.getAmountFormat(listSituation.get(3)), Xright,
				hight + 3 * increaseHeight, mNormalPaint);
		// 总手:
		mNormalPaint.setColor(ColorConst.BLACK);
		canvas.drawText(StockUtil.getAmountFormat(listSituation.get(4)), Xright,
				hight + 4 * increaseHeight, mNormalPaint);
		// 金额:
		canvas.drawText(StockUtil.getAmountFormat(listSituation.get(5)), Xright,
				hight + 5 * increaseHeight, mNormalPaint);
		// 量比:
		canvas.drawText(StockUtil.getAmountFormat(listSituation.get(6)), Xright,
				hight + 6 * increaseHeight, mNormalPaint);
		// 振幅:
		mNormalPaint.setColor(ColorConst.BLACK);
		canvas.drawText(StockUtil.getAmountFormat(listSituation.get(7)) + "%",
				Xright, hight + 7 * increaseHeight, mNormalPaint);
		// 上涨:
		mNormalPaint.setColor(ColorConst.RED);
		// Counts are truncated to integers; a zero count is drawn as a black dash.
		if (listSituation.get(8).intValue() != 0) {
			canvas.drawText(
					String.valueOf(listSituation.get(8).intValue()), Xright,
					hight + 8 * increaseHeight, mNormalPaint);
		} else {
			mNormalPaint.setColor(ColorConst.BLACK);
			canvas.drawText("-", Xright, hight + 8
					* increaseHeight, mNormalPaint);
		}
		// 平盘:
		mNormalPaint.setColor(ColorConst.BLACK);
		canvas.drawText(StockUtil.getAmountFormat(listSituation.get(9)), Xright,
				hight + 9 * increaseHeight, mNormalPaint);
		// 下跌:
		mNormalPaint.setColor(ColorConst.GREEN);
		if (listSituation.get(10).intValue() != 0) {
			canvas.drawText(
					String.valueOf(listSituation.get(10).intValue()), Xright,
					hight + 10 * increaseHeight, mNormalPaint);
		} else {
			mNormalPaint.setColor(ColorConst.BLACK);
			canvas.drawText("-", Xright, hight + 10
					* increaseHeight, mNormalPaint);
		}
		// 换手:
		mNormalPaint.setColor(ColorConst.GREEN);
		mNormalPaint.setColor(ColorConst.BLACK);
		// The same three codes show a dash for turnover instead of a percentage.
		if ("SH000016".equals(code) || "SH000010".equals(code) ||
				"SZ399106".equals(code)) {
			canvas.drawText("-", Xright, hight + 11 * increaseHeight, 
					mNormalPaint);
		} else {
			canvas.drawText(
					StockUtil.getAmountFormat(listSituation.get(11)) + "%",
					Xright, hight + 11 * increaseHeight, mNormalPaint);
		}
	}

	// 按下时切换选中的标签
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Every event is consumed whenever the type is non-zero, so the view keeps receiving the
		// gesture. Only ACTION_DOWN changes state, and only x is tested, so a press anywhere below
		// a tab selects it. The left tab is tested first, so the shared edge belongs to it; a miss
		// leaves the state unchanged but still redraws.
		if (SituationActivity.getStockType() != 0) {
			switch (e.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				float down_x = e.getX();
				if (down_x >= mBtnLeft.left && down_x <= mBtnLeft.right) {
					mChooseState = 0;
				} else if (down_x >= mBtnCenter.left
						&& down_x <= mBtnCenter.right) {
					mChooseState = 1;
				} else if (down_x >= mBtnRight.left
						&& down_x <= mBtnRight.right) {
					mChooseState = 2;
				}
				invalidate();
				break;
			}
			return true;
		}
		return false;
	}

	/**
	 * May return null if no record was set and no frame has been drawn yet.
	 */
	public ReportEntity getReportEntity() {
		return mReportEntity;
	}

	/**
	 * Stores the reference and redraws now; the posted runnable redraws once more 1000 ms later. A
	 * null record is replaced by an empty one on the next draw.
	 */
	public void setReportEntity(ReportEntity report) {
		this.mReportEntity = report;
		invalidate();
		postDelayed(new Runnable() {
			public void run() {
				invalidate();
			}
		}, 1000);
	}
}
