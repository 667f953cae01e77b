/*
 * Keeps the current section header visible at the top of a scrolling list. On every scroll,
 * updatePinnedView finds the section row for the top of the list, builds and measures a private
 * copy of it from the adapter, and works out how far the next section row pushes it up.
 * dispatchDraw paints that copy and its shadow over the rows. dispatchTouchEvent takes taps on the
 * copy and turns them into item clicks. mPinnedView and mPinnedPosition are the shared state; they
 * are cleared whenever the adapter or its data changes.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose section rows (view types the adapter marks as pinned) stick to the top while the
 * rows of their section scroll under them; the next section row pushes the pinned one up. A tap on
 * the pinned row counts as a click on that section row. A shadow under the pinned row can be
 * switched off.
 */
public class PinnedSectionListView extends ListView {

	/**
	 * Adapter that says which view types are section rows.
	 */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	/**
	 * The app's own scroll listener. The internal one stays registered and forwards to it.
	 */
	private OnScrollListener mDelegateOnScrollListener;
	private View mPinnedView;
	/**
	 * -1 means no section row is pinned.
	 */
	private int mPinnedPosition = -1;
	/**
	 * Negative while the next section row pushes the pinned one up.
	 */
	private int mTranslateY;
	private boolean mShadowVisible = true;
	private GradientDrawable mShadowDrawable;
	private int mShadowHeight;
	/**
	 * Non-null while a gesture that began on the pinned row is in progress; every event of that
	 * gesture is swallowed.
	 */
	private View mTouchTarget;

	/**
	 * Forwards every callback first, then recomputes the pinned row on each scroll.
	 */
	private final OnScrollListener mOnScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (mDelegateOnScrollListener != null) {
				mDelegateOnScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			if (mDelegateOnScrollListener != null) {
				mDelegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
			updatePinnedView(firstVisibleItem, visibleItemCount);
		}
	};

	public PinnedSectionListView(Context context) {
		super(context);
		init();
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// super is called so the internal listener is installed directly rather than being stored
		// as the delegate by the override below.
		super.setOnScrollListener(mOnScrollListener);
		// Grey fading from opaque to transparent, top to bottom, drawn just below the pinned row.
		mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.parseColor("#ffa0a0a0"), Color.parseColor("#50a0a0a0"),
						Color.parseColor("#00a0a0a0") });
		// The shadow is 8 dp tall in pixels.
		mShadowHeight = (int) (8 * getResources().getDisplayMetrics().density);
	}

	public void setShadowVisible(boolean visible) {
		mShadowVisible = visible;
		invalidate();
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Stores the listener instead of replacing the internal one, so pinning keeps working.
		mDelegateOnScrollListener = listener;
	}

	/**
	 * New data may change the section rows, so the pinned copy is made again.
	 */
	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Clearing it makes the next scroll build the pinned copy again from the new data.
			mPinnedView = null;
			mPinnedPosition = -1;
		}

		@Override
		public void onInvalidated() {
			mPinnedView = null;
			mPinnedPosition = -1;
		}
	};

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unregistered so its later changes stop clearing the pinned state.
		ListAdapter old = getAdapter();
		if (old != null) {
			old.unregisterDataSetObserver(mDataSetObserver);
		}
		if (adapter != null) {
			adapter.registerDataSetObserver(mDataSetObserver);
		}
		mPinnedView = null;
		mPinnedPosition = -1;
		super.setAdapter(adapter);
	}

	/**
	 * Adapters without the pinned interface and positions out of range never count as section
	 * rows.
	 */
	private boolean isPinned(ListAdapter adapter, int position) {
		if (!(adapter instanceof PinnedSectionListAdapter) || position < 0
				|| position >= adapter.getCount()) {
			return false;
		}
		return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter
				.getItemViewType(position));
	}

	private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
		ListAdapter adapter = getAdapter();
		// With no adapter or no rows on screen, nothing is pinned.
		if (adapter == null || visibleItemCount == 0) {
			mPinnedView = null;
			mPinnedPosition = -1;
			return;
		}
		// The section row at or above the first visible row.
		int sectionPosition = -1;
		// Example: with the first visible row at 7 and section rows at 3 and 9, the pinned row is
		// 3.
		for (int i = firstVisibleItem; i >= 0; i--) {
			if (isPinned(adapter, i)) {
				sectionPosition = i;
				break;
			}
		}
		// A section row sitting exactly at the top needs no copy.
		if (sectionPosition < 0 || (sectionPosition == firstVisibleItem
				&& getChildAt(0) != null && getChildAt(0).getTop() >= getPaddingTop())) {
			mPinnedView = null;
			mPinnedPosition = -1;
			invalidate();
			return;
		}
		// A new copy is built only when the section changes. The adapter gets no convert view, and
		// the copy is laid out at the list's inner width and its natural height.
		if (sectionPosition != mPinnedPosition || mPinnedView == null) {
			View view = adapter.getView(sectionPosition, null, this);
			int widthSpec = MeasureSpec.makeMeasureSpec(
					getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			view.measure(widthSpec, heightSpec);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			mPinnedView = view;
			mPinnedPosition = sectionPosition;
		}
		// The next section row pushes the pinned one up.
		mTranslateY = 0;
		// Only the first later section row on screen counts. Example: pinned height 40, top
		// padding 0, next section row at top 25 gives mTranslateY -15, so the copy slides up 15
		// px.
		for (int i = 1; i < visibleItemCount; i++) {
			if (isPinned(adapter, firstVisibleItem + i)) {
				View next = getChildAt(i);
				int bottom = mPinnedView.getHeight() + getPaddingTop();
				if (next != null && next.getTop() < bottom) {
					mTranslateY = next.getTop() - bottom;
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mPinnedView != null) {
			int left = getPaddingLeft();
			int top = getPaddingTop() + mTranslateY;
			canvas.save();
			// The clip keeps the copy inside the list's padded area, so a part pushed above the
			// top padding is hidden.
			canvas.clipRect(left, getPaddingTop(), left + mPinnedView.getWidth(),
					getHeight() - getPaddingBottom());
			canvas.translate(left, top);
			// Drawn after the rows, so the copy covers them; the shadow uses the same translated
			// coordinates and lies under it.
			drawChild(canvas, mPinnedView, getDrawingTime());
			if (mShadowVisible) {
				mShadowDrawable.setBounds(0, mPinnedView.getHeight(), mPinnedView.getWidth(),
						mPinnedView.getHeight() + mShadowHeight);
				mShadowDrawable.draw(canvas);
			}
			canvas.restore();
		}
	}

	private boolean isInPinnedView(float x, float y) {
		if (mPinnedView == null) {
			return false;
		}
		// Uses the same offset as dispatchDraw, so hits match what is drawn, including while the
		// copy is pushed up.
		int top = getPaddingTop() + mTranslateY;
		return y >= top && y < top + mPinnedView.getHeight() && x >= getPaddingLeft()
				&& x < getPaddingLeft() + mPinnedView.getWidth();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// A touch down on the copy is kept from the rows underneath it.
		if (action == MotionEvent.ACTION_DOWN && isInPinnedView(ev.getX(), ev.getY())) {
			mTouchTarget = mPinnedView;
			return true;
		}
		if (mTouchTarget != null) {
			if (action == MotionEvent.ACTION_UP) {
				if (isInPinnedView(ev.getX(), ev.getY())) {
					// Lifting inside the copy clicks the section row's real position, so the
					// list's item click listener hears it. Lifting elsewhere drops the tap.
					performItemClick(mPinnedView, mPinnedPosition,
							getAdapter().getItemId(mPinnedPosition));
				}
				mTouchTarget = null;
			} else if (action == MotionEvent.ACTION_CANCEL) {
				mTouchTarget = null;
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
