/*
 * Strip above the indicator chart that shows the current indicator's name in its right sixth and
 * that indicator's values on the left. The values arrive through doMethod from KIndicatorChart.
 * Setup is lazy: the first onDraw reads the saved default index, sends it back as a "type"
 * message, and builds the paints and the picker dialog. A down tap in the right sixth opens the
 * dialog, and choosing an item sends the new index to KIndicatorChart and closes the dialog.
 */
package com.galrirex.chart.view.kchart;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galrirex.chart.R;
import com.galrirex.chart.adapter.ListDialogAdapter;
import com.galrirex.chart.entity.TechType;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.view.BaseAdditionChart;
import com.galrirex.chart.view.INotifyBean;

import java.util.ArrayList;
import java.util.List;

public class KTipCenterChart extends BaseAdditionChart implements INotifyBean {
	/**
	 * Order must match the indicator indices of KIndicatorChart, because the dialog row position
	 * is sent as the index.
	 */
	private String[] standerType = { "VOL", "RSI", "KDJ", "VR", "WR", "DMA",
			"MACD", "CCI", "BIAS", "BOLL" };
	private Paint redPaint, greenPaint, yellowPaint, tipPaint, orangePaint,
			bluePaint, darkGrayPaint;
	private Paint blackPaint;
	/**
	 * One sixth of the width; the label x positions are multiples of it.
	 */
	private float avgWidth;
	private int standerIndex;
	/**
	 * Touch area covering the last sixth, from 5 × avgWidth to the full width.
	 */
	private RectF chooseRectf;
	private Dialog dialog;
	private List<TechType> mTypes;

	public KTipCenterChart(Context context) {
		super(context);
	}

	public KTipCenterChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KTipCenterChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A null dialog marks the view as not yet set up, so init runs once, when the width is
		// known. For a width of 600, avgWidth is 100 and the touch area spans 500 to 600.
		if (dialog == null) {
			init();
		}
		drawText(canvas);
		drawData(canvas);
	}

	protected void init() {
		initDefault();
		int fontSize = DensityUtil.dip2px(12);
		redPaint = new Paint();
		redPaint.setColor(ColorConst.RED);
		redPaint.setTextSize(fontSize);
		redPaint.setAntiAlias(true);
		greenPaint = new Paint();
		greenPaint.setColor(ColorConst.GREEN);
		greenPaint.setTextSize(fontSize);
		greenPaint.setAntiAlias(true);
		yellowPaint = new Paint();
		yellowPaint.setColor(ColorConst.YELLOW);
		yellowPaint.setTextSize(fontSize);
		yellowPaint.setAntiAlias(true);
		tipPaint = new Paint();
		tipPaint.setColor(ColorConst.GRAY);
		tipPaint.setTextSize(DensityUtil.dip2px(10));
		tipPaint.setAntiAlias(true);
		blackPaint = new Paint();
		blackPaint.setColor(ColorConst.BLACK);
		blackPaint.setTextSize(fontSize);
		blackPaint.setAntiAlias(true);
		bluePaint = new Paint();
		bluePaint.setColor(ColorConst.BLUE);
		bluePaint.setTextSize(fontSize);
		bluePaint.setAntiAlias(true);
		orangePaint = new Paint();
		orangePaint.setColor(ColorConst.ORANGE);
		orangePaint.setTextSize(fontSize);
		orangePaint.setAntiAlias(true);
		darkGrayPaint = new Paint();
		darkGrayPaint.setColor(ColorConst.DKGRAY);
		darkGrayPaint.setStrokeWidth(1);
		initDialog();
		// The width is divided as an int before widening, so a width of 605 also gives 100.
		avgWidth = getWidth() / 6;
		chooseRectf = new RectF(5 * avgWidth, 0, getWidth(), getHeight());
	}

	protected void drawText(Canvas canvas) {
		// Vertical middle plus 4dp, used as the text baseline.
		float y = getHeight() / 2.0f + DensityUtil.dip2px(4);
		String str = standerType[standerIndex];
		// The name is offset left by half its width as measured with tipPaint from about 5.25 ×
		// avgWidth.
		canvas.drawText(str, 5.25f * avgWidth - tipPaint.measureText(str) / 2,
				y, blackPaint);
	}

	protected void drawData(Canvas canvas) {
		float y = getHeight() / 2.0f + DensityUtil.dip2px(4);
		// First value at 10dp, second at 1.4 × avgWidth + 10dp, third at 2.7 × avgWidth + 20dp.
		// With avgWidth 100 and 10dp equal to 30px, these are 30, 170 and 330.
		switch (standerIndex) {
		case 0:
			canvas.drawText("MA5 " + param1, DensityUtil.dip2px(10), y, orangePaint);
			canvas.drawText("MA10 " + param2, 1.4f * avgWidth + DensityUtil.dip2px(10), y,
					bluePaint);
			break;
		case 1:
			canvas.drawText("RSI6 " + param1, DensityUtil.dip2px(10), y, blackPaint);
			canvas.drawText("RSI12 " + param2, 1.4f * avgWidth + DensityUtil.dip2px(10), y,
					orangePaint);
			break;
		case 2:
			canvas.drawText("K " + param1, DensityUtil.dip2px(10), y, blackPaint);
			canvas.drawText("D " + param2, 1.4f * avgWidth + DensityUtil.dip2px(10), y, orangePaint);
			canvas.drawText("J " + param3, 2.7f * avgWidth + DensityUtil.dip2px(10) * 2, y,
					bluePaint);
			break;
		case 3:
			canvas.drawText("VR " + param1, DensityUtil.dip2px(10), y, blackPaint);
			break;
		case 4:
			canvas.drawText("WR " + param1, DensityUtil.dip2px(10), y, blackPaint);
			break;
		case 5:
			canvas.drawText("DIF " + param1, DensityUtil.dip2px(10), y, blackPaint);
			canvas.drawText("AMA " + param2, 1.4f * avgWidth + DensityUtil.dip2px(10), y,
					orangePaint);
			break;
		case 6:
			canvas.drawText("DIF " + param1, DensityUtil.dip2px(10), y, blackPaint);
			canvas.drawText("DEA(9) " + param2, 1.4f * avgWidth + DensityUtil.dip2px(10),
					y, bluePaint);
			break;
		case 7:
			canvas.drawText("CCI " + param1, DensityUtil.dip2px(10), y, blackPaint);
			canvas.drawText("MA " + param2, 1.4f * avgWidth + DensityUtil.dip2px(10), y, orangePaint);
			break;
		case 8:
			canvas.drawText("BIAS " + param1, DensityUtil.dip2px(10), y, blackPaint);
			break;
		case 9:
			canvas.drawText("MB " + param1, DensityUtil.dip2px(10), y, blackPaint);
			canvas.drawText("UP " + param2, 1.4f * avgWidth + DensityUtil.dip2px(10), y,
					bluePaint);
			canvas.drawText("DOWN " + param3, 2.7f * avgWidth + DensityUtil.dip2px(10) * 2,
					y, orangePaint);
			break;
		// Two fixed labels, each followed by its value about 0.55 × avgWidth to the right.
		case 14:
			canvas.drawText("主力", 2.0f * avgWidth, y, blackPaint);
			canvas.drawText("散户", 3.8f * avgWidth, y, bluePaint);
			canvas.drawText(param1, 2.55f * avgWidth, y, blackPaint);
			canvas.drawText(param2, 4.35f * avgWidth, y, bluePaint);
			break;
		default:
			// Any index not listed here throws during drawing.
			throw new RuntimeException("没有匹配的视图");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Only a down inside the right sixth opens the dialog, and every event is consumed.
			if (chooseRectf.contains(x, y)) {
				dialog.show();
			}
			break;
		}
		return true;
	}

	/**
	 * Empty until the first doMethod, so labels show only their prefixes.
	 */
	private String param1 = "", param2 = "", param3 = "";

	@Override
	public void doMethod(Object... objs) {
		// objs[0] is the index, and any missing value becomes "". So a switch message carrying
		// only the index clears the previous indicator's values.
		standerIndex = Integer.parseInt(objs[0].toString());
		param1 = objs.length >= 2 ? objs[1].toString() : "";
		param2 = objs.length >= 3 ? objs[2].toString() : "";
		param3 = objs.length >= 4 ? objs[3].toString() : "";
		invalidate();
	}

	private void initDialog() {
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.typelist_kchartdialog, null);
		ListView lv = (ListView) v.findViewById(R.id.lv_dialog);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position equals the index in standerType, because mTypes is built in
				// that order.
				standerIndex = position;
				notifyEntity(KIndicatorChart.class, "type", standerIndex);
				invalidate();
				dialog.dismiss();
			}
		});
		// The adapter gets the index as it is when the dialog is built.
		ListDialogAdapter adapter = new ListDialogAdapter(getContext(), mTypes,
				standerIndex);
		lv.setAdapter(adapter);
		v.findViewById(R.id.iv_close).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog = new Dialog(getContext(), R.style.ChartCustomDialog);
		dialog.setContentView(v);
	}

	private void initDefault() {
		SharedPreferences kchartSharePre = getContext().getSharedPreferences(
				"kchart", Context.MODE_PRIVATE);
		// Falls back to 0 when no default is saved, then sends it in the same "type" form that
		// KIndicatorChart.doMethod parses.
		standerIndex = kchartSharePre.getInt("default_type", 0);
		notifyEntity(KIndicatorChart.class, "type", standerIndex);
		mTypes = new ArrayList<TechType>();
		for (int i = 0; i < standerType.length; i++) {
			TechType techType = new TechType();
			techType.setType(standerType[i]);
			// Only the entry at the saved index is flagged as both default and selected.
			if (i == standerIndex) {
				techType.setDefault(true);
				techType.setSelected(true);
			} else {
				techType.setDefault(false);
				techType.setSelected(false);
			}

			mTypes.add(techType);
		}
	}
}
