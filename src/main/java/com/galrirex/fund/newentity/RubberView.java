/*
 * Keeps an offscreen ARGB bitmap filled with grey. Touch moves draw a clearing stroke onto it, and
 * onDraw copies it to the screen, so the cleared parts show whatever lies behind the view. The
 * bitmap, path and paint only exist after init. getWipedPercent reads that same bitmap back pixel
 * by pixel.
 */
package com.galrirex.fund.newentity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮板：a grey layer over the discount code. Finger strokes erase it; when a stroke ends the
 * listener gets the erased share in percent. init must run before the view draws or is touched.
 */
public class RubberView extends View {

	/**
	 * The size is given to init rather than taken from layout, and it also sizes the pixel buffer.
	 */
	private int mWidth;
	private int mHeight;
	private float mLastX, mLastY;
	private Path mPath;
	private Paint mPaint;
	private Bitmap mBitmap;
	private Canvas mCanvas;
	/**
	 * This pixel buffer is allocated on the first count and reused for every later stroke.
	 */
	private int[] mPixels;
	private String mDiscountcode;
	private onWipeListener mListener;

	public RubberView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Context context, int width, int height) {
		mWidth = width;
		mHeight = height;
		mPath = new Path();
		mPaint = new Paint();
		// CLEAR turns the stroked pixels fully transparent, which is what the wipe count looks for.
		mPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		// The stroke is 60 dp wide, so on a screen with density 2 it is 120 px.
		mPaint.setStrokeWidth(60 * context.getResources().getDisplayMetrics().density);
		mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
		// The fill is fully opaque, so before any stroke no pixel is 0 and the count gives 0.
		mCanvas.drawColor(Color.parseColor("#bcbcbc"));
		invalidate();
	}

	/**
	 * The code that lies under the board.
	 */
	public void setDiscountcode(String discountcode) {
		mDiscountcode = discountcode;
	}

	public void setOnWipeListener(onWipeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Before init there is nothing to draw, and the view stays empty.
		if (mBitmap != null) {
			canvas.drawBitmap(mBitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each touch starts a new path, while earlier strokes are already burnt into the
			// bitmap.
			mPath.reset();
			mPath.moveTo(x, y);
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// The midpoint as control point smooths fast strokes.
			mPath.quadTo((mLastX + x) / 2, (mLastY + y) / 2, x, y);
			// The whole path of the current stroke is redrawn on every move. Drawing CLEAR again
			// over pixels that are already cleared changes nothing.
			mCanvas.drawPath(mPath, mPaint);
			mLastX = x;
			mLastY = y;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (mListener != null) {
				// The count runs on the UI thread at every finger lift and walks all width ×
				// height pixels.
				mListener.onWipe(getWipedPercent());
			}
			break;
		}
		// Returning true claims the whole gesture, so MOVE and UP events keep arriving.
		return true;
	}

	/**
	 * Share of fully transparent pixels, 0 to 100.
	 */
	private int getWipedPercent() {
		if (mPixels == null) {
			// The buffer is sized once from the width and height passed to init.
			mPixels = new int[mWidth * mHeight];
		}
		mBitmap.getPixels(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);
		int wiped = 0;
		for (int i = 0; i < mPixels.length; i++) {
			// Only pixels whose alpha and color are all zero count, so a partly cleared
			// antialiased edge pixel does not.
			if (mPixels[i] == 0) {
				wiped++;
			}
		}
		// Integer division rounds down; for example, 299 cleared pixels out of 1000 gives 29.
		return wiped * 100 / mPixels.length;
	}

	public interface onWipeListener {
		void onWipe(int percent);
	}
}
