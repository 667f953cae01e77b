/*
 * Implements a scratch-off layer. init fills an offscreen bitmap with gray, which is drawn on each
 * frame, and finger strokes clear pixels from it with a CLEAR-mode paint. Each move posts a
 * numbered message to a background looper thread, which handles only the newest message and counts
 * fully transparent pixels. Once more than 60% are cleared, it saves discountCode through
 * UserService a single time. init must run before any touch or draw, since mPath, mBitmap and
 * mHandler are created there. The thread is stopped on detach and restarted on reattach.
 */
package com.galrirex.fund.newentity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.GetSpecialCodeRequest;
import com.galrirex.fund.data.GetSpecialCodeResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.LotteryInfo;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.task.UserService;

public class MyView extends TextView {
	private Context mContext;
	private int height;
	private int widget;
	private float x, ox;
	private float y, oy;
	private Path mPath;
	private Paint mPaint;// 画笔
	private Bitmap mBitmap;// 位图

	private Canvas tempCanvas;// 画布
	Handler mHandler;
	int messageCount;
	MyThread mThread;
	int color = Color.parseColor("#bcbcbc");
	int pixels[];
	private String discountCode;
	private boolean isShowed = false;
	LotteryInfo info;// 抽奖信息

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void againLotter() {
		messageCount = 0;
		tempCanvas.drawColor(color);
	}

	public LotteryInfo getLotterInfo() {
		return info;
	}

	public void init(int width, int heigh, String discountcode) {
		widget = width;
		height = heigh;
		discountCode = discountcode;
		mPath = new Path();
		mPaint = new Paint();
		mPaint.setColor(mContext.getResources().getColor(R.color.view_color));
		mPaint.setAlpha(0);
		// Fully qualified because this package declares its own PorterDuff enum, which the simple
		// name would resolve to.
		mPaint.setXfermode(new PorterDuffXfermode(
				android.graphics.PorterDuff.Mode.CLEAR));
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.BEVEL);
		mPaint.setStrokeCap(Paint.Cap.SQUARE);
		// The wide stroke makes each swipe clear a broad band of the cover.
		mPaint.setStrokeWidth(100);
		mBitmap = Bitmap.createBitmap(widget, height,
				Bitmap.Config.ARGB_4444);
		tempCanvas = new Canvas();
		tempCanvas.setBitmap(mBitmap);
		againLotter();
		// Stops any looper left by an earlier init before a new thread starts, so repeated init
		// calls do not leave threads running.
		quitThread();
		mThread = new MyThread();
		mThread.start();

	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(mBitmap, 0, 0, null);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only after a detach: a non-null bitmap shows init has run, and a null thread
		// means quitThread cleared it.
		if (mBitmap != null && mThread == null) {
			mThread = new MyThread();
			mThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		quitThread();
		super.onDetachedFromWindow();
	}

	private void quitThread() {
		if (mHandler != null) {
			mHandler.getLooper().quit();
		}
		mThread = null;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touchDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			touchMove(event);
			break;
		}
		return true;
	}

	@SuppressWarnings("deprecation")
	private void touchMove(MotionEvent event) {
		x = event.getX();
		y = event.getY();
		// Curves through the midpoint of the previous and current touch to smooth the stroke. The
		// whole path since touch-down is redrawn on each move, which clears the same pixels again
		// without changing them.
		mPath.quadTo((x + ox) / 2, (y + oy) / 2, x, y);
		tempCanvas.drawPath(mPath, mPaint);
		ox = x;
		oy = y;
		invalidate();
		computeScale();
	}

	private void touchDown(MotionEvent event) {
		ox = x = event.getX();
		oy = y = event.getY();
		mPath.reset();
		mPath.moveTo(ox, oy);
	}

	// 获取像素信息，确定是否需要接下去处理
	private void computeScale() {
		Message msg = mHandler.obtainMessage(0);
		// Each message carries the new count, and the worker skips any message whose number is no
		// longer the latest. Quick moves therefore lead to one pixel scan instead of many.
		msg.obj = ++messageCount;
		mHandler.sendMessage(msg);
	}

	class MyThread extends Thread {
		public MyThread() {
		}

		@Override
		public void run() {
			super.run();
			Looper.prepare();
			mHandler = new Handler() {
				public void dispatchMessage(android.os.Message msg) {
					super.dispatchMessage(msg);
					// If two moves posted messages 7 and 8 before the worker ran, message 7 is
					// dropped because messageCount is already 8.
					if ((Integer) msg.obj == messageCount) {
						synchronized (mBitmap) {
							if (pixels == null) {
								pixels = new int[mBitmap.getWidth()
										* mBitmap.getHeight()];
							}
							// Uses widget as the row stride, matching the width the bitmap was
							// created with.
							mBitmap.getPixels(pixels, 0, widget, 0, 0, widget,
									height);
						}
						int sum = pixels.length;
						int num = 0;
						for (int i = 0; i < sum; i++) {
							// A cleared pixel reads as 0 because CLEAR mode writes fully
							// transparent black.
							if (pixels[i] == 0) {
								num++;
							}
						}
						UserService userService = new UserService(mContext);
						// A 300 by 200 bitmap has 60000 pixels, so more than 36000 must be
						// cleared. isShowed keeps the save to one time.
						if ((double) num / sum > 0.6 && isShowed == false) {
							userService.setDiscountCode(discountCode,
									userService.getCustomerid());
							isShowed = true;
						}

					}
				};
			};
			Looper.loop();
		}
	}

	// 获取优惠码
	private void getSpecialCode() {
		NetworkTask task = new NetworkTask((Activity) mContext,
				new GetSpecialCodeRequest(), new GetSpecialCodeResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (!result.isSucc()) {

							isShowed = true;
							GetSpecialCodeResponse res = (GetSpecialCodeResponse) result;
							Intent intent = new Intent("MYVIEW");
							intent.putExtra("discountcode",
									res.getDiscountcode());
							mContext.sendBroadcast(intent);

						}
					}
				});
		task.execute();
	}
}
