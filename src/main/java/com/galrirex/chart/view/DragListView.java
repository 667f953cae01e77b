/*
 * Reorders rows by dragging. onInterceptTouchEvent takes over a touch that lands on a visible move
 * handle, and startDrag snapshots that row. onTouchEvent then moves the dragged item to the row
 * under the finger while dispatchDraw paints the snapshot. mDragPosition is the shared state:
 * INVALID_POSITION means no drag is running, and every touch then goes to the ListView. Reordering
 * and hiding work only with a SelfStockSettingAdapter; with any other adapter the image still
 * moves but the data stays as it was.
 */
package com.galrirex.chart.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galrirex.chart.R;
import com.galrirex.chart.adapter.SelfStockSettingAdapter;

/**
 * ListView whose rows can be dragged by their move handle (R.id.move) to a new place. While a row
 * is dragged its image follows the finger and the row itself is kept hidden by the adapter; each
 * time the finger passes another row the adapter moves the dragged item there.
 */
public class DragListView extends ListView {

	private Bitmap mDragBitmap;
	private Paint mDragPaint;
	/**
	 * Adapter position of the dragged item, updated after each exchange.
	 */
	private int mDragPosition = INVALID_POSITION;
	/**
	 * Distance from the top of the dragged row to the finger, so the image does not jump.
	 */
	private int mDragOffset;
	/**
	 * The finger's y in list coordinates; dispatchDraw places the snapshot from it.
	 */
	private int mDragY;

	public DragListView(Context context) {
		super(context);
		init();
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mDragPaint = new Paint();
		// Alpha 180 out of 255 draws the dragged image partly see-through.
		mDragPaint.setAlpha(180);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = pointToPosition(x, y);
			if (position != INVALID_POSITION) {
				// pointToPosition gives an adapter position but getChildAt counts only the visible
				// rows, hence the subtraction.
				View item = getChildAt(position - getFirstVisiblePosition());
				View handle = item == null ? null : item.findViewById(R.id.move);
				if (handle != null && handle.getVisibility() == View.VISIBLE
						&& isInside(handle, item, x, y - item.getTop())) {
					startDrag(item, position, y);
					// Returning true sends the rest of the gesture to onTouchEvent, where the drag
					// is handled.
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * x and y are relative to the row; the handle may sit inside nested layouts of the row.
	 */
	private boolean isInside(View handle, View item, int x, int y) {
		int left = 0;
		int top = 0;
		View v = handle;
		// Adds up the offsets through the parent chain up to the row, e.g. a handle at left 20
		// inside a layout at left 300 starts at 320.
		while (v != null && v != item) {
			left += v.getLeft();
			top += v.getTop();
			v = (View) v.getParent();
		}
		return x >= left && x < left + handle.getWidth() && y >= top
				&& y < top + handle.getHeight();
	}

	private void startDrag(View item, int position, int y) {
		item.setDrawingCacheEnabled(true);
		Bitmap cache = item.getDrawingCache();
		// The cache is copied because turning caching off next releases the cached bitmap.
		mDragBitmap = cache == null ? null : Bitmap.createBitmap(cache);
		item.setDrawingCacheEnabled(false);
		mDragPosition = position;
		// With the row top at 200 and the finger at 230 the offset is 30, so the image keeps the
		// same grip point under the finger.
		mDragOffset = y - item.getTop();
		mDragY = y;
		// exchange(n, n) leaves the order as it is but tells the adapter which row to hide.
		showDropItem(false);
		exchange(position, position);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int x = (int) ev.getX();
			mDragY = (int) ev.getY();
			int target = pointToPosition(x, mDragY);
			// The item moves straight to the row under the finger, and mDragPosition follows it so
			// the next move starts from there.
			if (target != INVALID_POSITION && target != mDragPosition) {
				exchange(mDragPosition, target);
				mDragPosition = target;
			}
			// Near the top or bottom edge the list scrolls so rows out of sight can be reached.
			int edge = getHeight() / 6;
			if (mDragY < edge) {
				smoothScrollBy(-edge / 2, 50);
			} else if (mDragY > getHeight() - edge) {
				smoothScrollBy(edge / 2, 50);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		}
		// Every event is consumed during a drag, so the list does not scroll or click under the
		// finger.
		return true;
	}

	private void stopDrag() {
		mDragPosition = INVALID_POSITION;
		if (mDragBitmap != null) {
			// The snapshot is recycled and dropped, so dispatchDraw stops painting it.
			mDragBitmap.recycle();
			mDragBitmap = null;
		}
		showDropItem(true);
		ListAdapter adapter = getAdapter();
		// Redraws the rows so the hidden one shows again in its new place.
		if (adapter instanceof android.widget.BaseAdapter) {
			((android.widget.BaseAdapter) adapter).notifyDataSetChanged();
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragPosition != INVALID_POSITION && mDragBitmap != null) {
			canvas.drawBitmap(mDragBitmap, 0, mDragY - mDragOffset, mDragPaint);
		}
	}

	/**
	 * Moves the item at startPosition to dropPosition in the adapter's data.
	 */
	protected void exchange(int startPosition, int dropPosition) {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof SelfStockSettingAdapter) {
			((SelfStockSettingAdapter) adapter).exchange(startPosition, dropPosition);
		}
	}

	/**
	 * false hides the dragged row while the drag lasts, true shows it again.
	 */
	protected void showDropItem(boolean showItem) {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof SelfStockSettingAdapter) {
			((SelfStockSettingAdapter) adapter).showDropItem(showItem);
		}
	}
}
