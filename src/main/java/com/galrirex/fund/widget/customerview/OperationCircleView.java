/*
 * Draws a circle with a label, styled by selection. When unselected, it strokes the ring and fills
 * the label in textColor2. When selected, it fills the disc with bgColor2 and the label with
 * textColor1. The label and initial selection come from the OperationSelect attributes, and the
 * label width is measured once in init for placement. setSelected updates View's state and the
 * local flag, then redraws.
 */
package com.galrirex.fund.widget.customerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galrirex.fund.R;
import com.galrirex.fund.utils.ResourceUtils;

public class OperationCircleView extends View {

	private Paint paint;
	private Context context;

	/**
	 * Colour resource ids, resolved through getResources on each draw.
	 */
	private int bgColor1 = R.color.bg_color_blue;
	private int bgColor2 = R.color.bg_color_white;
	private int textColor1 = R.color.text_color_blue;
	private int textColor2 = R.color.text_color_white;

	private float length;
	private String text;
	private boolean isSelected = false;

	@SuppressLint("Recycle") 
	public OperationCircleView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;

		TypedArray tArray = context.obtainStyledAttributes(attrs,
				R.styleable.OperationSelect);

		// Attribute index 1 gives the starting selection and index 2 the label.
		isSelected = tArray.getBoolean(1,false);
		text = tArray.getString(2);
		// Made from code or without operationText: the circle has no text.
		if (text == null) {
			text = "";
		}

		tArray.recycle();

		init();
	}

	public OperationCircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OperationCircleView(Context context) {
		this(context, null);
	}

	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeWidth(ResourceUtils.dip2px(context, 1));

		// The text width is measured once, at the 17sp size onDraw draws it at, and reused in every
		// onDraw.
		paint.setTextSize(ResourceUtils.sp2px(context, 17));
		length = paint.measureText(text);

		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawARGB(0, 0, 0, 0);

		if (!isSelected) {
			paint.setColor(getResources().getColor(textColor2));
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(getWidth() / 2, getHeight() / 2,
					ResourceUtils.dip2px(context, 40), paint);

			// The paint still has STROKE style from the ring, so FILL is set before the label is
			// drawn.
			paint.setTextSize(ResourceUtils.sp2px(context, 17));
			paint.setStyle(Paint.Style.FILL);
			// The label's left edge is half the text width left of (width minus 30dp)/2, so it is
			// centred 15dp left of the middle. The baseline sits half the text height below the
			// middle.
			canvas.drawText(text,
					(getWidth() - ResourceUtils.dip2px(context, 30)) / 2 - length / 2f,
					getHeight() / 2 + (paint.descent() - paint.ascent()) / 2f,
					paint);
		} else {
			// FILL stays on for the label, so only the colour changes before the text is drawn.
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(getResources().getColor(bgColor2));
			canvas.drawCircle(getWidth() / 2, getHeight() / 2,
					ResourceUtils.dip2px(context, 40), paint);

			paint.setTextSize(ResourceUtils.sp2px(context, 17));
			paint.setColor(getResources().getColor(textColor1));
			canvas.drawText(text,
					(getWidth() - ResourceUtils.dip2px(context, 30)) / 2 - length / 2f,
					getHeight() / 2 + (paint.descent() - paint.ascent()) / 2f,
					paint);
		}
	}

	@Override
	public void setSelected(boolean isSelected) {
		// super.setSelected keeps View's selected state in step, and invalidate is needed because
		// onDraw reads the local flag.
		super.setSelected(isSelected);
		this.isSelected = isSelected;
		invalidate();
	}

}
