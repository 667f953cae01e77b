/*
 * Draws a row of date labels for a list of TapeEmotionsList entries. setList swaps in a new list
 * and schedules a redraw, and onDraw spaces the labels evenly across the view's width.
 */
package com.galrirex.fund.chance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.galrirex.fund.entity.TapeEmotionsList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChartMoodTimeView extends View {

    /**
     * A fixed dark colour used for every label.
     */
    private final int BLACK = Color.parseColor("#3c3f43");
    private List<TapeEmotionsList> mList = new ArrayList<TapeEmotionsList>();

    private Context mContext;

    public ChartMoodTimeView(Context context) {
        super(context);
        mContext = context;
    }

    public ChartMoodTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ChartMoodTimeView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public ChartMoodTimeView(Context context, AttributeSet attrs,
                             int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        int w = getWidth();
        Paint numPaint = new Paint();
        numPaint.setColor(BLACK);
        //设置抗锯齿
        numPaint.setAntiAlias(true);
        //void setStyle (Paint.Style style) 设置画笔的样式
        numPaint.setStyle(Paint.Style.STROKE);
        //setTextSize (float textSize) 设置文本的大小
        numPaint.setTextSize(dp2px(mContext, 10));
        // Slots are w / (n + 1) wide using integer division, and only entries 0, 4, 8 and so on
        // get a label. For example, w = 1000 and 10 entries give slots of 90, so entry 4 is drawn
        // at x = 90 × 5 − 40 = 410, at half the height minus 5.
        if (mList.size() != 0) {
            // label every fourth entry with its date
            for (int i = 0; i < mList.size(); i++) {
                if (i % 4 == 0) {
                    canvas.drawText(dealTime3MMdd(mList.get(i).getCreatedtime()), w / (mList.size() + 1) * (i + 1) - 40, getHeight() / 2 - 5, numPaint);
                }

            }
        }
    }

    //从 yyyy-MM-dd 到 MM-dd 格式的转换
    public static String dealTime3MMdd(String prama) {
        // Turns a yyyy-MM-dd date into MM-dd. An input that fails to parse is logged, the result
        // is an empty string, and that label is drawn blank.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = "";
        try {
            Date date = format.parse(prama);
            SimpleDateFormat df1 = new SimpleDateFormat("MM-dd");
            time = df1.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    public void setList(List<TapeEmotionsList> list) {
        // The list is kept by reference, not copied; postInvalidate may be called from any thread.
        mList = list;
        postInvalidate();
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpVal) {
        // Converts dp to pixels with the context's display density, truncating the result to an
        // int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }
}
