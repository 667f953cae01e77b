/*
 * Lays out two children, a menu under a content view, and moves the content sideways by mOffset to
 * uncover the menu. showMenu and showContent set the target state at once, then slideTo starts a
 * Scroller. On each frame computeScroll copies the Scroller's position into mOffset and asks for a
 * layout, and onLayout shifts the content by it. dispatchDraw reads the same mOffset to darken the
 * menu and draw the shadow, and the touch methods use mMenuShowing to catch taps on the uncovered
 * content.
 */
package com.galrirex.fund.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * 滑动菜单：a menu view lies behind the content view; opening the menu slides the content aside by
 * the behind width (to the right for LEFT, to the left for RIGHT) so the menu shows. While the menu
 * is open, a tap on the visible part of the content closes it. The content is not dragged by
 * finger; the menu opens and closes through showMenu and showContent.
 */
public class SlidingMenu extends ViewGroup {

	/** 菜单在左侧 */
	public static final int LEFT = 0;
	/** 菜单在右侧 */
	public static final int RIGHT = 1;

	/**
	 * Length in milliseconds of every slide, whatever the distance; a slide from half open to
	 * closed also takes 250 ms.
	 */
	private static final int DURATION = 250;

	private View mContent;
	private View mMenu;
	private int mMode = LEFT;
	/**
	 * Menu width and also the offset of the fully open content; until it is set it is 0, so the
	 * menu is measured 0 wide and opening moves nothing.
	 */
	private int mBehindWidth;
	private boolean mFadeEnabled = true;
	private float mFadeDegree = 0.33f;
	private Drawable mShadowDrawable;
	private int mShadowWidth;
	private boolean mSlidingEnabled = true;

	/** How far the content is moved aside now, 0 to mBehindWidth. */
	private int mOffset;
	/**
	 * Target state, not the current position: it flips as soon as a slide starts, while mOffset
	 * reaches its end value only after the animation.
	 */
	private boolean mMenuShowing;
	private final Scroller mScroller;
	/**
	 * Reused for every frame's fade rectangle; only its colour changes.
	 */
	private final Paint mFadePaint = new Paint();

	private OnOpenListener mOpenListener;
	private OnCloseListener mCloseListener;

	public SlidingMenu(Context context) {
		super(context);
		// The decelerate interpolator makes each slide start fast and slow down near its end.
		mScroller = new Scroller(context, new DecelerateInterpolator());
		setWillNotDraw(false);
	}

	public void setContent(View content) {
		// A replaced content view is removed first, so the group never holds two content children.
		if (mContent != null) {
			removeView(mContent);
		}
		mContent = content;
		// Appended last, so it is drawn over the menu and is offered touches before it.
		addView(mContent);
	}

	public void setMenu(View menu) {
		// An earlier menu is removed before the new one is inserted at index 0, so calling setMenu
		// after setContent still keeps the menu underneath.
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = menu;
		// The menu goes under the content.
		addView(mMenu, 0);
	}

	public void setMode(int mode) {
		// Only the placement changes, so a layout pass is enough: the menu moves to the other edge
		// and the content shift changes sign.
		mMode = mode;
		requestLayout();
	}

	/**
	 * Touch area from which a drag may move the content (0 margin, 1 full screen, 2 none). Dragging
	 * is not supported, so every mode behaves like none and the mode is not kept.
	 */
	public void setTouchModeAbove(int mode) {
	}

	public void setBehindWidth(int width) {
		// Both measuring and layout use this width, so a new value takes effect on the next layout
		// pass.
		mBehindWidth = width;
		requestLayout();
	}

	/**
	 * Whether the menu is darkened while it is partly covered.
	 */
	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
	}

	/**
	 * Darkness of the fully covered menu when fading is on, 0 to 1.
	 */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	/**
	 * Drawn along the content edge next to the menu, mShadowWidth wide.
	 */
	public void setShadowDrawable(Drawable drawable) {
		mShadowDrawable = drawable;
		invalidate();
	}

	public void setShadowWidth(int width) {
		mShadowWidth = width;
		invalidate();
	}

	/**
	 * When off, taps on the content no longer close the open menu.
	 */
	public void setSlidingEnabled(boolean enabled) {
		mSlidingEnabled = enabled;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		mOpenListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		mCloseListener = listener;
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void showMenu() {
		// Repeated calls while open do nothing, so the open listener fires once per opening, when
		// the slide starts and not when it ends.
		if (!mMenuShowing) {
			mMenuShowing = true;
			slideTo(mBehindWidth);
			if (mOpenListener != null) {
				mOpenListener.onOpen();
			}
		}
	}

	public void showContent() {
		// The close listener likewise fires once, at the start of the slide back to 0.
		if (mMenuShowing) {
			mMenuShowing = false;
			slideTo(0);
			if (mCloseListener != null) {
				mCloseListener.onClose();
			}
		}
	}

	private void slideTo(int offset) {
		// Stopping a running slide lets the new one start from mOffset, the last position applied
		// by computeScroll, so reversing midway continues from where the content is. Example:
		// mOffset 120 and target 0 give startScroll(120, 0, -120, 0, 250).
		mScroller.abortAnimation();
		mScroller.startScroll(mOffset, 0, offset - mOffset, 0, DURATION);
		// Triggers a draw, which calls computeScroll and so starts the frame loop.
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Returns true for every frame of a running slide, including the last one, which sets the
		// exact end position. requestLayout moves the content to the new mOffset and invalidate
		// asks for the next frame. Once the Scroller has finished, this does nothing, which ends
		// the loop.
		if (mScroller.computeScrollOffset()) {
			mOffset = mScroller.getCurrX();
			requestLayout();
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With 0 as the default, getDefaultSize takes the size the parent offers under AT_MOST or
		// EXACTLY and 0 under UNSPECIFIED.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		// The content always gets this view's full width and the menu exactly mBehindWidth, both
		// at full height, so shifted content reaches past the edge.
		int contentWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int menuWidth = MeasureSpec.makeMeasureSpec(mBehindWidth, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (mContent != null) {
			mContent.measure(contentWidth, childHeight);
		}
		if (mMenu != null) {
			mMenu.measure(menuWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		// LEFT moves the content right by mOffset and RIGHT moves it left. Example: width 1080,
		// mBehindWidth 800 and mOffset 800 in RIGHT mode place the menu at 280..1080 and the
		// content at -800..280, so only the content's last 280 px stay visible.
		int shift = mMode == RIGHT ? -mOffset : mOffset;
		if (mMenu != null) {
			int left = mMode == RIGHT ? width - mBehindWidth : 0;
			mMenu.layout(left, 0, left + mBehindWidth, height);
		}
		if (mContent != null) {
			mContent.layout(shift, 0, width + shift, height);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Nothing of the menu shows at offset 0, so neither fade nor shadow is drawn.
		if (mContent == null || mOffset == 0) {
			return;
		}
		int height = getHeight();
		// The content edge that borders the uncovered menu: the left edge in LEFT mode and the
		// right edge in RIGHT mode.
		int edge = mContent.getLeft();
		if (mMode == RIGHT) {
			edge = mContent.getRight();
		}
		if (mFadeEnabled && mMenu != null && mBehindWidth > 0) {
			// The covered part of the menu gets darker the less of it shows.
			float covered = 1f - (float) mOffset / mBehindWidth;
			// Example: fade degree 0.33 with mOffset at half of mBehindWidth gives covered 0.5 and
			// alpha (int)(255 * 0.33 * 0.5) = 42, while a fully open menu gets alpha 0.
			mFadePaint.setColor(Color.argb((int) (255 * mFadeDegree * covered), 0, 0, 0));
			// Drawn after the children, so the rectangle lies on top of the menu's bounds.
			canvas.drawRect(mMenu.getLeft(), 0, mMenu.getRight(), height, mFadePaint);
		}
		if (mShadowDrawable != null && mShadowWidth > 0) {
			if (mMode == RIGHT) {
				// The shadow always lies just outside the content, on the menu side of the edge.
				mShadowDrawable.setBounds(edge, 0, edge + mShadowWidth, height);
			} else {
				mShadowDrawable.setBounds(edge - mShadowWidth, 0, edge, height);
			}
			mShadowDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With the menu open, touches on the moved-aside content belong to this view.
		return mMenuShowing && mSlidingEnabled && isOnContent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming the DOWN too keeps the gesture here so that the UP arrives, and only the UP
		// closes the menu; touches outside the content return false.
		if (mMenuShowing && mSlidingEnabled && isOnContent(event)) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showContent();
			}
			return true;
		}
		return false;
	}

	private boolean isOnContent(MotionEvent ev) {
		// The event x and the content bounds are both in this view's coordinates, so the check
		// follows the current shift; the right bound is exclusive.
		return mContent != null && ev.getX() >= mContent.getLeft() && ev.getX() < mContent.getRight();
	}

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}
}
