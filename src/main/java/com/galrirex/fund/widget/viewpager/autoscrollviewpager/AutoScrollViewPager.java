/*
 * Turns pages through a Handler message loop: startAutoScroll queues one delayed SCROLL_WHAT
 * message, and each delivery turns a page with scrollOnce and queues the next. dispatchTouchEvent
 * pauses that loop while a finger is down. In the border modes it also decides whether the parent
 * may intercept a swipe past the first or last page. Window attach and detach re-arm or drop the
 * pending message according to isAutoScroll, which all three paths share.
 */
package com.galrirex.fund.widget.viewpager.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that turns its pages by itself every interval (banners). Direction 1 goes to the next
 * page, 0 to the previous. With cycle on, the last page is followed by the first. With
 * stopScrollWhenTouch on, a touch pauses the turning until the finger lifts. The slide border
 * mode says what a swipe past the first or last page does: 0 nothing special, 1 jump to the other
 * end, 2 let the parent take the touch.
 */
public class AutoScrollViewPager extends ViewPager {

	private static final int LEFT = 0;
	private static final int RIGHT = 1;

	private static final int SLIDE_BORDER_MODE_NONE = 0;
	private static final int SLIDE_BORDER_MODE_CYCLE = 1;
	private static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

	private static final int DEFAULT_INTERVAL = 1500;

	private static final int SCROLL_WHAT = 0;

	private long interval = DEFAULT_INTERVAL;
	private int direction = RIGHT;
	private boolean isCycle = true;
	private boolean stopScrollWhenTouch = true;
	private int slideBorderMode = SLIDE_BORDER_MODE_NONE;

	private boolean isAutoScroll = false;
	/**
	 * Set only when a touch paused a running loop, so lifting a finger never starts scrolling that
	 * was off.
	 */
	private boolean isStopByTouch = false;
	/**
	 * touchX is the x of the current event and downX that of the last ACTION_DOWN; their order
	 * gives the swipe direction.
	 */
	private float touchX = 0f;
	private float downX = 0f;

	private Handler handler;

	public AutoScrollViewPager(Context context) {
		super(context);
		init();
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == SCROLL_WHAT) {
					scrollOnce();
					sendScrollMessage(interval);
				}
			}
		};
	}

	/**
	 * Starts turning pages, the first turn after one interval.
	 */
	public void startAutoScroll() {
		isAutoScroll = true;
		sendScrollMessage(interval);
	}

	private void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeMessages(SCROLL_WHAT);
	}

	private void sendScrollMessage(long delayTimeInMills) {
		// Removing first keeps at most one pending message, so calling startAutoScroll twice does
		// not double the rate of turning.
		handler.removeMessages(SCROLL_WHAT);
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
	}

	/**
	 * Turns one page in the set direction.
	 */
	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int currentItem = getCurrentItem();
		int totalCount;
		// With no adapter or a single page nothing turns, but handleMessage still schedules the
		// next attempt.
		if (adapter == null || (totalCount = adapter.getCount()) <= 1) {
			return;
		}
		int nextItem = (direction == LEFT) ? --currentItem : ++currentItem;
		// Past either end the jump is made without animation, or not at all with cycle off;
		// example: with 5 pages, moving right from item 4 gives 5, which equals totalCount, so
		// item 0 is shown.
		if (nextItem < 0) {
			if (isCycle) {
				setCurrentItem(totalCount - 1, false);
			}
		} else if (nextItem == totalCount) {
			if (isCycle) {
				setCurrentItem(0, false);
			}
		} else {
			setCurrentItem(nextItem, true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (stopScrollWhenTouch) {
			// The restart on ACTION_UP or ACTION_CANCEL waits a full interval before the next
			// turn.
			if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
				isStopByTouch = true;
				stopAutoScroll();
			} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
					&& isStopByTouch) {
				isStopByTouch = false;
				startAutoScroll();
			}
		}

		if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT
				|| slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
			touchX = ev.getX();
			if (action == MotionEvent.ACTION_DOWN) {
				downX = touchX;
			}
			// downX <= touchX on item 0 is a move to the right, toward a page before the first;
			// downX >= touchX on the last item is a move toward a page after it.
			int currentItem = getCurrentItem();
			PagerAdapter adapter = getAdapter();
			int pageCount = adapter == null ? 0 : adapter.getCount();
			// Swiping right on the first page or left on the last one.
			if ((currentItem == 0 && downX <= touchX)
					|| (currentItem == pageCount - 1 && downX >= touchX)) {
				if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
					getParent().requestDisallowInterceptTouchEvent(false);
				} else {
					// Cycle mode jumps to pageCount - currentItem - 1: with 5 pages, item 0 goes
					// to 4 and item 4 goes to 0; the ACTION_DOWN event itself has equal x values
					// and does not jump.
					if (pageCount > 1 && downX != touchX) {
						setCurrentItem(pageCount - currentItem - 1, false);
					}
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return super.dispatchTouchEvent(ev);
			}
		}
		// Everywhere else the parent is told not to intercept, so horizontal drags stay with this
		// pager.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// isAutoScroll is left set, which lets onAttachedToWindow start the loop again.
		handler.removeMessages(SCROLL_WHAT);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isAutoScroll) {
			sendScrollMessage(interval);
		}
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}
}
