/*
 * Lets the user drag list rows by a handle view and tells the adapter where each row was dropped.
 * A touch down on the handle is taken in onInterceptTouchEvent, which snapshots the row into a
 * bitmap and records where the row was gripped. onTouchEvent then moves the snapshot, scrolls near
 * the edges, and ends the drag on up or cancel. dispatchDraw paints the snapshot over the rows.
 * mStartPosition is the shared flag: INVALID_POSITION means no drag is in progress.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.galrirex.fund.adapter.DragNDropAdapter;

/**
 * ListView whose rows are dragged by the handle view the adapter names (getDragHandler). The
 * adapter hears onItemDrag when a drag starts and onItemDrop with the start and end positions when
 * the row is let go over another row; it reorders its data itself.
 */
public class DragNDropListView extends ListView {

	private DragNDropAdapter mAdapter;
	/**
	 * Snapshot of the dragged row, drawn under the finger; recycled in stopDrag.
	 */
	private Bitmap mDragBitmap;
	/**
	 * Alpha 180 of 255 makes the snapshot partly see-through.
	 */
	private Paint mDragPaint;
	private View mDragView;
	private int mStartPosition = INVALID_POSITION;
	/**
	 * Distance from the row's top to the touch point, so the snapshot keeps the same grip as it
	 * follows the finger.
	 */
	private int mDragOffset;
	private int mDragY;

	public DragNDropListView(Context context) {
		super(context);
		init();
	}

	public DragNDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mDragPaint = new Paint();
		mDragPaint.setAlpha(180);
	}

	public void setDragNDropAdapter(DragNDropAdapter adapter) {
		mAdapter = adapter;
		setAdapter(adapter);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only a touch down can start a drag. Returning true takes the rest of the gesture away
		// from the rows and sends it to onTouchEvent.
		if (mAdapter != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = pointToPosition(x, y);
			if (position != INVALID_POSITION) {
				// getChildAt counts only the rows on screen, so the adapter position is shifted by
				// the first visible position.
				View item = getChildAt(position - getFirstVisiblePosition());
				View handle = item == null ? null : item.findViewById(mAdapter.getDragHandler());
				if (handle != null && handle.getVisibility() == View.VISIBLE
						&& isInside(handle, item, x, y - item.getTop())) {
					startDrag(item, position, y);
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Adds up the left and top of the handle and of each ancestor below the row, which gives the
	 * handle's box in row coordinates; y must already be relative to the row. Example: a handle at
	 * left 10 inside a layout at left 20 spans x from 30 to 30 plus its width.
	 */
	private boolean isInside(View handle, View item, int x, int y) {
		int left = 0;
		int top = 0;
		View v = handle;
		while (v != null && v != item) {
			left += v.getLeft();
			top += v.getTop();
			v = (View) v.getParent();
		}
		return x >= left && x < left + handle.getWidth() && y >= top
				&& y < top + handle.getHeight();
	}

	private void startDrag(View item, int position, int y) {
		// The drawing cache is turned on only long enough to read the row's image into
		// mDragBitmap.
		item.setDrawingCacheEnabled(true);
		Bitmap cache = item.getDrawingCache();
		mDragBitmap = cache == null ? null : Bitmap.createBitmap(cache);
		item.setDrawingCacheEnabled(false);
		mDragView = item;
		mStartPosition = position;
		mDragOffset = y - item.getTop();
		mDragY = y;
		mAdapter.onItemDrag(this, item, position, getItemIdAtPosition(position));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a drag, touches get normal list handling.
		if (mStartPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			mDragY = (int) ev.getY();
			// The top and bottom sixth of the list are scroll zones. With height 600, the edge is
			// 100, and a finger above y 100 scrolls up 50 px over 50 ms.
			int edge = getHeight() / 6;
			if (mDragY < edge) {
				smoothScrollBy(-edge / 2, 50);
			} else if (mDragY > getHeight() - edge) {
				smoothScrollBy(edge / 2, 50);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			int endPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			// The drag state is copied to locals because stopDrag clears the fields before the
			// adapter is called. A drop that lands off any row is not reported.
			View dragView = mDragView;
			int startPosition = mStartPosition;
			stopDrag();
			if (endPosition != INVALID_POSITION) {
				mAdapter.onItemDrop(this, dragView, startPosition, endPosition,
						getItemIdAtPosition(startPosition));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		}
		// Every event of a drag is consumed so the list does not scroll or click underneath it.
		return true;
	}

	private void stopDrag() {
		mStartPosition = INVALID_POSITION;
		mDragView = null;
		if (mDragBitmap != null) {
			mDragBitmap.recycle();
			mDragBitmap = null;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mStartPosition != INVALID_POSITION && mDragBitmap != null) {
			// Drawn after the rows, so it sits on top. Its top is mDragY - mDragOffset; a row
			// gripped 30 px below its top, with the finger at y 200, is drawn from y 170.
			canvas.drawBitmap(mDragBitmap, 0, mDragY - mDragOffset, mDragPaint);
		}
	}

	/**
	 * Hears a row being picked up and let go.
	 */
	public interface OnItemDragNDropListener {

		void onItemDrag(DragNDropListView parent, View view, int position, long id);

		void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition,
				long id);
	}
}
