/*
 * Draws a bordered strip with two labels, 现手 and 总手, each followed by a value text, laid out in
 * sixths of the view width. doMethod receives the two counts, formats them into the texts and
 * requests a redraw. onDraw creates the paints on its first call, then draws labels before values
 * on one baseline at mid-height plus 5 dp.
 */
package com.galrirex.chart.view.machart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.view.BaseAdditionChart;
import com.galrirex.chart.view.INotifyBean;

/**  
 * 显示现手与总手的信息栏
 *
 */
public class MACenterChart extends BaseAdditionChart implements INotifyBean
{

    public MACenterChart(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public MACenterChart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MACenterChart(Context context)
    {
        super(context);
    }

    /**
     * Both texts start empty, so only the labels appear until doMethod is called.
     */
    private String nowText = "";
    private String totalText = "";
    
    private Paint redPaint;
    private Paint greenPaint;
    private Paint yellowPaint;
    private Paint bgPaint;
    private Paint blackPaint;
    private Paint grayPaint;

    private float avgWidth;

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // redPaint doubles as the flag that init has run. init also fixes avgWidth from the width
        // at that first draw, so later size changes do not move the columns.
        if (redPaint == null)
        {
            init();
        }
        drawText(canvas);
        drawData(canvas);
    }

    protected void init()
    {
        int fontSize = DensityUtil.dip2px(14);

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

        blackPaint = new Paint();
        blackPaint.setColor(ColorConst.BLACK);
        blackPaint.setTextSize(fontSize);
        blackPaint.setAntiAlias(true);

        grayPaint = new Paint();
        grayPaint.setColor(ColorConst.GRAY);
        grayPaint.setTextSize(fontSize);
        grayPaint.setAntiAlias(true);

        bgPaint = new Paint();
        bgPaint.setColor(ColorConst.BLUE);

        // getWidth() / 6 divides integers before the cast. A width of 600 gives 100, which places
        // the labels at x 3 and 300 and the values at 103 and 400.
        avgWidth = (float) (getWidth() / 6);
    }

    protected void drawText(Canvas canvas)
    {
        Paint boundaryPaint = new Paint();
        boundaryPaint.setColor(ColorConst.DKGRAY);
        boundaryPaint.setStyle(Paint.Style.STROKE);
        boundaryPaint.setAntiAlias(true);
        // 左边界线
        canvas.drawLine(0, 0, 0, getHeight(), boundaryPaint);
        // 右边界线
        canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), boundaryPaint);

        canvas.drawText("现手:", 3, (getHeight() / 2f + DensityUtil.dip2px(5)),
                blackPaint);
        canvas.drawText("总手:", 3 * avgWidth,
                (getHeight() / 2f + DensityUtil.dip2px(5)), blackPaint);
    }

    protected void drawData(Canvas canvas)
    {
        //现手绘制
        canvas.drawText(nowText, 3 + avgWidth, (getHeight() / 2f + DensityUtil.dip2px(5)),
                blackPaint);
        //总手绘制
        canvas.drawText(totalText, 4 * avgWidth,
                (getHeight() / 2f + DensityUtil.dip2px(5)), blackPaint);
    }

    /**   
     * 接收现手与总手数据并刷新
     */
    @Override
    public void doMethod(Object... objs)
    {
        // Both arguments are read through toString, so numbers and numeric strings both work.
        // Fewer than two arguments, or text that is not a number, throws before either text
        // changes.
        float nowCount = Float.parseFloat(objs[0].toString());
        float totalCount = Float.parseFloat(objs[1].toString());

        // Counts are divided by 100 before StockUtil formats them.
        nowText = StockUtil.getAmountFormat(nowCount/100f);
        totalText = StockUtil.getAmountFormat(totalCount/100f);
        
        //刷新界面
        invalidate();
    }
}
