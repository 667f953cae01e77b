/*
 * Keeps a header visually on top of a RecyclerView while acting as if it were the list's first
 * row. attachTo may move the header into the list's parent, then adds an item decoration that
 * leaves a gap the header's height above adapter row 0 and a scroll listener that shifts the
 * header up by the list's scroll offset. onLayout refreshes the decorations whenever the header's
 * bounds change, so the gap follows the header's size. attachTo must run before scrolling starts;
 * until then the header neither moves nor leaves room.
 */
package com.galrirex.fund.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Header laid over the top of a RecyclerView that scrolls away with the list. attachTo leaves room
 * above the first row for the header and moves the header by the list's scroll offset.
 */
public class RecyclerViewHeader extends RelativeLayout {

	private RecyclerView mRecycler;

	public RecyclerViewHeader(Context context) {
		super(context);
	}

	public RecyclerViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param headerAlreadyAligned true when the layout already puts this header over the list's
	 *        top (same parent, aligned); false moves it there, in the list's parent, just after it
	 */
	public void attachTo(RecyclerView recycler, boolean headerAlreadyAligned) {
		mRecycler = recycler;
		// The header is moved only when the list sits in a ViewGroup; otherwise it stays in its
		// current parent.
		if (!headerAlreadyAligned && recycler.getParent() instanceof android.view.ViewGroup) {
			if (getParent() != null) {
				((android.view.ViewGroup) getParent()).removeView(this);
			}
			android.view.ViewGroup parent = (android.view.ViewGroup) recycler.getParent();
			// Placed just after the list, the header is drawn over it, since later children draw
			// on top.
			parent.addView(this, parent.indexOfChild(recycler) + 1);
		}
		recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
					RecyclerView.State state) {
				// Only the first adapter row gets a gap; for example a 120 px header gives row 0 a
				// 120 px top offset and every other row none.
				if (parent.getChildAdapterPosition(view) == 0) {
					outRect.top = getHeight();
				}
			}
		});
		recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// The offset is the total distance scrolled, so after scrolling 50 px down the
				// header sits 50 px higher and stays level with row 0.
				setTranslationY(-mRecycler.computeVerticalScrollOffset());
			}
		});
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The first row's gap follows the header's measured height.
		if (changed && mRecycler != null) {
			// Posted rather than called directly, because invalidating item decorations while the
			// list is in layout or scroll throws.
			mRecycler.post(new Runnable() {
				@Override
				public void run() {
					mRecycler.invalidateItemDecorations();
				}
			});
		}
	}
}
