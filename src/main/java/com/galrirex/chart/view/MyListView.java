/*
 * Adds pull-to-refresh and tap-to-load-more to a ListView. onTouchEvent tracks a pull from the top
 * and moves through the done, pull, release and refreshing states with setState, which also sets
 * the header's text, progress bar and padding. Releasing past the header height calls onRefresh.
 * The owner must end each load with onRefreshComplete or onLoadDataComplete, and must call
 * setHasMore before either, because onLoadDataComplete removes the footer when hasMore is false.
 */
package com.galrirex.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrirex.chart.R;

/**
 * ListView with a pull-down-to-refresh header and a tap-to-load-more footer. The header is a list
 * header view, so adapter positions in click callbacks are shifted by one. The caller sets
 * pageIndex and hasMore; the view tracks the refresh and load states.
 */
public class MyListView extends ListView implements View.OnClickListener {

	private static final int STATE_DONE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	/**
	 * The header follows the finger at half its speed.
	 */
	private static final int RATIO = 2;

	private LinearLayout mHeaderView;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderText;
	private int mHeaderHeight;
	private int mState = STATE_DONE;
	/**
	 * True while a gesture that began with the first row visible is being measured; mStartY is
	 * where it began.
	 */
	private boolean mRecording;
	private float mStartY;

	private View mFooterView;
	private TextView mMoreDataText;
	private ImageView mMoreDataImg;
	private RotateAnimation mAnimation;

	private MyListViewListener listener;
	private boolean hasMore;
	private boolean isLoading;
	private int pageIndex = 0;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.HORIZONTAL);
		mHeaderView.setGravity(Gravity.CENTER);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderView.addView(mHeaderProgress);
		mHeaderText = new TextView(context);
		mHeaderText.setPadding(padding, padding, padding, padding);
		mHeaderText.setText("下拉刷新");
		mHeaderView.addView(mHeaderText);
		// Measured with unspecified sizes to get its natural height before it is attached.
		mHeaderView.measure(0, 0);
		mHeaderHeight = mHeaderView.getMeasuredHeight();
		// Hidden above the list until pulled.
		mHeaderView.setPadding(0, -mHeaderHeight, 0, 0);
		// Not selectable, so the header does not act as a clickable item.
		addHeaderView(mHeaderView, null, false);

		// Inflated without a parent, so the same footer instance can be added and removed again.
		mFooterView = LayoutInflater.from(context).inflate(R.layout.chart_more_data_footer, null);
		mFooterView.setOnClickListener(this);
		mMoreDataText = (TextView) mFooterView.findViewById(R.id.more_data_text);
		mMoreDataImg = (ImageView) mFooterView.findViewById(R.id.more_data_img);

		mAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mAnimation.setInterpolator(new LinearInterpolator());
		mAnimation.setDuration(250);
		mAnimation.setFillAfter(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getFirstVisiblePosition() == 0) {
				mRecording = true;
				mStartY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that starts lower in the list begins recording once scrolling brings the
			// first row into view, and is measured from that point.
			if (!mRecording && getFirstVisiblePosition() == 0) {
				mRecording = true;
				mStartY = ev.getY();
			}
			if (mRecording && mState != STATE_REFRESHING) {
				// The distance is halved, e.g. a 200 px drag gives 100; with a 60 px header that
				// is past the header, so a release refreshes.
				float pull = (ev.getY() - mStartY) / RATIO;
				if (pull > 0) {
					if (pull >= mHeaderHeight) {
						setState(STATE_RELEASE);
					} else {
						setState(STATE_PULL);
					}
					// The top padding rises from minus the header height, which hides it; e.g. a
					// pull of 100 with height 60 gives +40 of space above the header text.
					mHeaderView.setPadding(0, (int) (pull - mHeaderHeight), 0, 0);
					// Keeps the list at its top while the header grows.
					setSelection(0);
				} else if (mState != STATE_DONE) {
					setState(STATE_DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a pull past the header height refreshes; a shorter pull just folds the header
			// away.
			if (mState == STATE_RELEASE) {
				setState(STATE_REFRESHING);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (mState == STATE_PULL) {
				setState(STATE_DONE);
			}
			mRecording = false;
			break;
		}
		// The ListView still gets every event, so normal scrolling and clicks go on alongside the
		// pull.
		return super.onTouchEvent(ev);
	}

	private void setState(int state) {
		mState = state;
		switch (state) {
		case STATE_DONE:
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderText.setText("下拉刷新");
			mHeaderView.setPadding(0, -mHeaderHeight, 0, 0);
			break;
		case STATE_PULL:
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderText.setText("下拉刷新");
			break;
		case STATE_RELEASE:
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderText.setText("松开刷新");
			break;
		case STATE_REFRESHING:
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderText.setText("正在刷新...");
			// Zero padding shows the whole header while the refresh runs; moves are ignored in
			// this state.
			mHeaderView.setPadding(0, 0, 0, 0);
			break;
		}
	}

	/**
	 * Shows the header in its refreshing state without a pull, e.g. while the first page loads.
	 */
	public void showRefreshing() {
		setState(STATE_REFRESHING);
		setSelection(0);
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onRefreshComplete() {
		setState(STATE_DONE);
		onLoadDataComplete();
	}

	/**
	 * 设置是否还有更多数据，如果有，则添加加载更多的底部视图
	 */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		if (hasMore) {
			// The footer is added only once. Setting false leaves it in place until the next
			// onLoadDataComplete removes it.
			if (getFooterViewsCount() == 0) {
				addFooterView(mFooterView);
			}
		}
	}

	public void setMyListViewListener(MyListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置下次开始加载页
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * 加载完成
	 */
	public void onLoadDataComplete() {
		isLoading = false;
		if (hasMore) {
			mMoreDataText.setText("点击加载更多");
			mMoreDataImg.setVisibility(View.GONE);
			mMoreDataImg.clearAnimation();
		} else if (getFooterViewsCount() > 0) {
			removeFooterView(mFooterView);
		}
	}

	@Override
	public void onClick(View v) {
		// isLoading blocks repeat taps until onLoadDataComplete clears it.
		if (v == mFooterView && listener != null && !isLoading) {
			// pageIndex is passed unchanged. The caller advances it with setPageIndex.
			listener.onLoadMoreData(pageIndex);

			mMoreDataText.setText("努力加载中...");
			mMoreDataImg.setVisibility(View.VISIBLE);
			mMoreDataImg.clearAnimation();
			mMoreDataImg.setAnimation(mAnimation);

			isLoading = true;
		}
	}

	/**
	 * 刷新与加载更多监听器
	 */
	public interface MyListViewListener {

		/**
		 * 下拉刷新
		 */
		public void onRefresh();

		/**
		 * 加载更多数据
		 */
		public void onLoadMoreData(int pageIndex);
	}
}
