/*
 * Draws the top strip of a candlestick chart. It shows the MA5, MA10 and MA20 values pushed in
 * through doMethod, and on the right a label for the chosen period, plus the price adjustment mode
 * for codes not found in StockUtil's situation map. Paints, hit rectangles and the two choice
 * dialogs are built lazily on the first onDraw, once the view has a size. A touch on a label opens
 * a dialog; picking a new entry updates the index, reports it through the ICallback given to
 * setCallback, and redraws.
 */
package com.galrirex.chart.view.kchart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.ui.SituationActivity;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.view.BaseAdditionChart;
import com.galrirex.chart.view.ICallback;
import com.galrirex.chart.view.INotifyBean;

public class KTipTopChart extends BaseAdditionChart implements INotifyBean{

	private Paint orangePaint;
	private Paint greenPaint;
	private Paint yellowPaint;
	private Paint tipPaint;
	private Paint blackPaint;
	private Paint bluePaint;
	private Paint darkGrayPaint;
	private Paint grayPaint;

	/**
	 * One sixth of the view width, the unit for every x position of labels and hit rectangles; set
	 * in init.
	 */
	private float avgWidth;

	private RectF chooseTypeRectf;

	private RectF chooseRectfPower;
	
	private AlertDialog dialogType;

	private AlertDialog dialogPower;
	
	private String[] standerType = { "日线", "1分钟", "5分钟", "15分钟", "30分钟",
			"60分钟", "周线", "月线", "年线" };

	private String[] standerPower = { "复权", "不复权" };
	
	private ICallback iCallback;
	
	/**
	 * Index into standerType; 0 matches the default daily case in changeType, and drawIndicator
	 * uses it to pick the label text.
	 */
	private int standerTypeIndex = 0;

	/**
	 * Index into standerPower; the adjustment dialog passes true to the callback only while this
	 * is 0.
	 */
	private int standerPowerIndex = 0;
	
	/**
	 * MA texts are drawn as-is after their labels and stay empty until doMethod supplies values.
	 */
	private String ma5 = "";
	
	private String ma10 = "";
	
	private String ma20 = "";

	public KTipTopChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KTipTopChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KTipTopChart(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// dialogType doubles as the initialized flag. init needs getWidth and getHeight, which are
		// zero before layout, so it runs on the first draw rather than in the constructors.
		if (dialogType == null) {
			init();
		}
		drawIndicator(canvas);

	}

	protected void init() {
		int textSize = DensityUtil.dip2px(12);
		orangePaint = new Paint();
		orangePaint.setColor(ColorConst.ORANGE);
		orangePaint.setTextSize(textSize);
		orangePaint.setAntiAlias(true);

		greenPaint = new Paint();
		greenPaint.setColor(ColorConst.GREEN);
		greenPaint.setTextSize(textSize);
		greenPaint.setAntiAlias(true);

		yellowPaint = new Paint();
		yellowPaint.setColor(ColorConst.YELLOW);
		yellowPaint.setTextSize(textSize);
		yellowPaint.setAntiAlias(true);

		tipPaint = new Paint();
		tipPaint.setColor(ColorConst.GRAY);
		tipPaint.setTextSize(DensityUtil.dip2px(10));
		tipPaint.setAntiAlias(true);

		blackPaint = new Paint();
		blackPaint.setColor(ColorConst.BLACK);
		blackPaint.setTextSize(textSize);
		blackPaint.setAntiAlias(true);

		bluePaint = new Paint();
		bluePaint.setColor(ColorConst.BLUE);
		bluePaint.setTextSize(textSize);
		bluePaint.setAntiAlias(true);

		orangePaint = new Paint();
		orangePaint.setColor(ColorConst.ORANGE);
		orangePaint.setTextSize(textSize);
		orangePaint.setAntiAlias(true);

		darkGrayPaint = new Paint();
		darkGrayPaint.setColor(ColorConst.DKGRAY);
		darkGrayPaint.setStrokeWidth(1);
		darkGrayPaint.setAntiAlias(true);

		grayPaint = new Paint();
		grayPaint.setColor(ColorConst.GRAY);
		grayPaint.setAntiAlias(true);
		grayPaint.setTextSize(textSize);

		// getWidth() / 6 is integer division before widening to float, so a 725 px view gives 120,
		// not 120.83.
		avgWidth = getWidth() / 6;

		// With a 720 px width (avgWidth 120), the period hit area spans x 630 to 720 and the
		// adjustment area x 540 to 624, each the full view height; drawIndicator starts the labels
		// at these left edges.
		chooseTypeRectf = new RectF(5.25f * avgWidth, 0, getWidth(),
				getHeight());

		chooseRectfPower = new RectF(4.50f * avgWidth, 0, 5.20f * avgWidth,
				getHeight());
		dialogType = new AlertDialog.Builder(getContext()).setTitle("技术指标").setItems(standerType, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						changeType(which);
					}
				}).create();
		dialogPower = new AlertDialog.Builder(getContext()).setTitle("复权设置") .setItems(standerPower, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Picking the entry that is already active does nothing, so the callback fires and
				// the view redraws only on a real change.
				if (standerPowerIndex != which) {
					standerPowerIndex = which;

					if (iCallback != null) {
						iCallback.onCallback("KTipTopChart", 0,0, false,standerPowerIndex == 0 ?true:false);
					}

					invalidate();
				}
			}
		}).create();
	}
	
	
	public void changeType(int which) {
		// Maps the list position to a request code and a count for the callback; positions outside
		// 0 to 8 keep the daily defaults. Only a change of selection triggers the callback and
		// redraw, so repeating the current pick does not trigger a new request.
		if (standerTypeIndex != which) {
			int typeCode = NetWorkConstants.STQ_DAY;
			int typeNum = -100;
			standerTypeIndex = which;
			switch (standerTypeIndex) {
			case 0:
				typeCode = NetWorkConstants.STQ_DAY;
				typeNum = -100;
				break;
			case 1:
				typeCode = NetWorkConstants.STQ_K1;
				typeNum = -1;
				break;
			case 2:
				typeCode = NetWorkConstants.STQ_K5;
				typeNum = -2;
				break;
			case 3:
				typeCode = NetWorkConstants.STQ_K15;
				typeNum = -5;
				break;
			case 4:
				typeCode = NetWorkConstants.STQ_K30;
				typeNum = -10;
				break;
			case 5:
				typeCode = NetWorkConstants.STQ_K60;
				typeNum = -25;
				break;
			case 6:
				typeCode = NetWorkConstants.STQ_WEEK;
				typeNum = -100;
				break;
			case 7:
				typeCode = NetWorkConstants.STQ_MONTH;
				typeNum = -100;
				break;
			case 8:
				typeCode = NetWorkConstants.STQ_YEAR;
				typeNum = -100;
				break;
			}

			if (iCallback != null) {
				iCallback.onCallback("KTipTopChart", typeCode,typeNum, false);
			}
			invalidate();
		}
	}
	

	protected void drawIndicator(Canvas canvas) {
		float leftMargin = DensityUtil.dip2px(8);
		// The baseline sits 4.2 dp below the middle so the 12 dp text appears vertically centered
		// in the strip.
		float y = getHeight() / 2.0f + DensityUtil.dip2px(4.2f);

		String type = standerType[standerTypeIndex];
		canvas.drawText("MA5 " + ma5, leftMargin, y, blackPaint);
		// MA10 and MA20 start at fixed fractions of avgWidth, so the layout scales with the view
		// width.
		canvas.drawText("MA10 " + ma10, leftMargin + avgWidth * 1.38f, y, orangePaint);
		canvas.drawText("MA20 " + ma20, leftMargin * 2 + avgWidth * 2.71f, y, bluePaint);
		CodeName mCodeName = SituationActivity.getCodeName();
		// With no current code, a fixed code and name are used so the map lookup below always has
		// a key.
		if (mCodeName == null) {
			mCodeName = new CodeName();
			mCodeName.setCode("SZ000001");
			mCodeName.setName("平安银行");
		}

		String code = mCodeName.getCode();
		// Codes absent from the situation map show both the period label and the adjustment label;
		// codes present show only the period label, moved left to 5.0 units.
		if (!StockUtil.getSituationMap().containsKey(code)) {
			canvas.drawText(type, 5.25f * avgWidth, y, blackPaint);
			type = standerPower[standerPowerIndex];
			canvas.drawText(type, 4.50f * avgWidth, y, blackPaint);
		} else {
			canvas.drawText(type, 5.0f * avgWidth, y, blackPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		// Only ACTION_DOWN is acted on; the mask strips pointer index bits from the action value
		// before comparing.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (chooseTypeRectf.contains(x, y)) {
				dialogType.show();
			}
			// Mirrors drawIndicator: for codes in the situation map no adjustment label is drawn
			// here, so a tap in that area opens the period dialog instead.
			if (chooseRectfPower.contains(x, y)) {
				if (!StockUtil.getSituationMap().containsKey(SituationActivity.getCodeName().getCode())) {
					dialogPower.show();
				} else {
					dialogType.show();
				}
			}
		}
		// Returning true keeps the view receiving the rest of every gesture.
		return true;
	}

	public void setCallback(ICallback iCallback) {
		this.iCallback = iCallback;
	}

	@Override
	public void doMethod(Object... objs) {
		// Expects at least three values in MA5, MA10, MA20 order; each is converted with toString
		// before the strip redraws.
		ma5 = objs[0].toString();
		ma10 = objs[1].toString();
		ma20 = objs[2].toString();
		invalidate();
	}
}
