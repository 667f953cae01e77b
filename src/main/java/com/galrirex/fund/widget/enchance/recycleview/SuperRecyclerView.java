/*
 * Composite list view built entirely in code. A FrameLayout stacks a SwipeRefreshLayout holding a
 * RecyclerView, a centred first-load spinner, a bottom "more" spinner and a centred empty text. A
 * data observer registered on the adapter routes every change to update, which stops all spinners,
 * clears the load-more flag and shows either the list or the empty text. Scrolling calls
 * processOnMore, which asks the OnMoreListener for more rows once the last visible row is close
 * enough to the end, and does not ask again until update or hideMoreProgress clears the flag.
 */
package com.galrirex.fund.widget.enchance.recycleview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * RecyclerView in a pull-down refresh layout, with a first-load spinner, an empty text and a
 * small spinner at the bottom while more rows load. It starts with the spinner showing; when the
 * adapter's data changes all spinners stop and the list (or, with no rows, the empty text) shows.
 * Pull-down refresh is off until setRefreshListener; asking for more is off until
 * setupMoreListener.
 */
public class SuperRecyclerView extends FrameLayout {

	private SwipeRefreshLayout mPtrLayout;
	private RecyclerView mRecycler;
	private ProgressBar mProgress;
	private ProgressBar mMoreProgress;
	private TextView mEmptyView;

	private OnMoreListener mOnMoreListener;
	/**
	 * The number of rows left below the last visible one at which more rows are asked for.
	 * Replaced by setupMoreListener.
	 */
	private int mItemLeftMoreToLoad = 10;
	/**
	 * Set when more rows have been asked for. Cleared only by update or hideMoreProgress.
	 */
	private boolean isLoadingMore;

	/**
	 * Every kind of adapter change, including moves and range updates, is treated as the end of
	 * any pending load.
	 */
	private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			update();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			update();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			update();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			update();
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			update();
		}
	};

	public SuperRecyclerView(Context context) {
		super(context);
		initView(context);
	}

	public SuperRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mPtrLayout = new SwipeRefreshLayout(context);
		mPtrLayout.setEnabled(false);
		mRecycler = new RecyclerView(context);
		// The list stays hidden, and the first-load spinner shows, until the first data change
		// reaches update or showRecycler is called.
		mRecycler.setVisibility(View.GONE);
		mPtrLayout.addView(mRecycler, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(mPtrLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		mProgress = new ProgressBar(context);
		addView(mProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		// The small style keeps the load-more indicator compact. It is pinned 8 dp above the
		// bottom centre.
		mMoreProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mMoreProgress.setVisibility(View.GONE);
		int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
		FrameLayout.LayoutParams moreParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		moreParams.bottomMargin = margin;
		addView(mMoreProgress, moreParams);

		mEmptyView = new TextView(context);
		mEmptyView.setTextColor(Color.GRAY);
		mEmptyView.setGravity(Gravity.CENTER);
		mEmptyView.setVisibility(View.GONE);
		addView(mEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		// The more check runs on every scroll callback, so the isLoadingMore flag is what prevents
		// repeated requests.
		mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				processOnMore();
			}
		});
	}

	private void processOnMore() {
		RecyclerView.LayoutManager layoutManager = mRecycler.getLayoutManager();
		RecyclerView.Adapter adapter = mRecycler.getAdapter();
		// With no listener, layout manager or adapter, nothing is asked.
		if (mOnMoreListener == null || layoutManager == null || adapter == null) {
			return;
		}
		int lastVisibleItemPosition = getLastVisibleItemPosition(layoutManager);
		int visibleItemCount = layoutManager.getChildCount();
		int totalItemCount = layoutManager.getItemCount();
		// For example, with 50 rows, last visible position 42 and a threshold of 10, 50 - 42 = 8 ≤
		// 10, so more rows are asked for. An unknown last position of -1 gives 51, so with the
		// default threshold of 10 nothing is asked.
		if (((totalItemCount - lastVisibleItemPosition) <= mItemLeftMoreToLoad
				|| (totalItemCount - lastVisibleItemPosition) == 0
				&& totalItemCount > visibleItemCount) && !isLoadingMore) {
			// The flag is set before the listener runs, so scrolling during the callback or the
			// load can't ask twice.
			isLoadingMore = true;
			mMoreProgress.setVisibility(View.VISIBLE);
			// Passes the adapter's count, not the layout manager's, together with the threshold
			// and the last visible position.
			mOnMoreListener.onMoreAsked(adapter.getItemCount(), mItemLeftMoreToLoad,
					lastVisibleItemPosition);
		}
	}

	private int getLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
		// GridLayoutManager is checked first, but it is also a LinearLayoutManager and gives the
		// same answer either way.
		if (layoutManager instanceof GridLayoutManager) {
			return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
		} else if (layoutManager instanceof LinearLayoutManager) {
			return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
			// A staggered grid reports one last position per span, and the largest of them is
			// used.
			int[] positions = staggered.findLastVisibleItemPositions(null);
			int max = -1;
			for (int p : positions) {
				max = Math.max(max, p);
			}
			return max;
		}
		// Any other layout manager gives -1.
		return -1;
	}

	private void update() {
		// Any data change ends every load indicator, including a pull-down refresh.
		mProgress.setVisibility(View.GONE);
		mMoreProgress.setVisibility(View.GONE);
		isLoadingMore = false;
		mPtrLayout.setRefreshing(false);
		RecyclerView.Adapter adapter = mRecycler.getAdapter();
		// The empty text only appears if one was set. Otherwise an empty adapter just shows an
		// empty list. In the empty case the list's visibility is left unchanged.
		if (adapter != null && adapter.getItemCount() == 0 && mEmptyView.getText().length() > 0) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mRecycler.setVisibility(View.VISIBLE);
		}
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		// The observer moves from the old adapter to the new one, so only the current adapter's
		// changes reach update.
		RecyclerView.Adapter old = mRecycler.getAdapter();
		if (old != null) {
			old.unregisterAdapterDataObserver(mDataObserver);
		}
		mRecycler.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerAdapterDataObserver(mDataObserver);
		}
	}

	public void setLayoutManager(RecyclerView.LayoutManager manager) {
		mRecycler.setLayoutManager(manager);
	}

	public RecyclerView.LayoutManager getLayoutManager() {
		return mRecycler.getLayoutManager();
	}

	public SwipeRefreshLayout getSwipeToRefresh() {
		return mPtrLayout;
	}

	/**
	 * Turns pull-down refresh on.
	 */
	public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
		// Enabling happens here because initView leaves pull-down disabled.
		mPtrLayout.setEnabled(true);
		mPtrLayout.setOnRefreshListener(listener);
	}

	/**
	 * Asks listener for more when no more than max rows are left below the last visible one.
	 */
	public void setupMoreListener(OnMoreListener listener, int max) {
		mOnMoreListener = listener;
		// A threshold of 0 asks only once the last visible row is the final one or later.
		mItemLeftMoreToLoad = max;
	}

	public void setEmptyText(String text) {
		mEmptyView.setText(text);
	}

	public void showEmptyView() {
		// Only shows the text. The list and spinners keep their current visibility.
		mEmptyView.setVisibility(View.VISIBLE);
	}

	public void showRecycler() {
		// Shows the list without waiting for an adapter change. The first-load spinner is hidden
		// too.
		hideProgress();
		mEmptyView.setVisibility(View.GONE);
		mRecycler.setVisibility(View.VISIBLE);
	}

	public void hideRecycler() {
		mRecycler.setVisibility(View.GONE);
	}

	public void hideProgress() {
		mProgress.setVisibility(View.GONE);
	}

	public void hideMoreProgress() {
		mMoreProgress.setVisibility(View.GONE);
		// Clearing the flag lets the next scroll near the end ask for more again.
		isLoadingMore = false;
	}
}
