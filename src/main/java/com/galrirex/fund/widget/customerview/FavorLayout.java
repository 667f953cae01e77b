/*
 * Floating-heart animation layer. addFavor attaches a new heart at the bottom centre, grows and
 * fades it in, then moves it along a curve built by BezierEvaluator from two random control points
 * to a random point on the top edge while fading it out. Each heart removes itself when its
 * animation set ends. The path uses the size cached in onMeasure, so hearts added before the first
 * measure start and end at 0.
 */
package com.galrirex.fund.widget.customerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galrirex.fund.R;
import com.galrirex.fund.utils.BezierEvaluator;

import java.util.Random;

/**
 * 点赞动画
 * <p>Each addFavor lets a heart appear at the bottom centre and float to the top along a random
 * curve, fading out; the heart is removed when it arrives.</p>
 */
public class FavorLayout extends RelativeLayout {
	private Random random = new Random();
	private Drawable heart;
	private int dWidth;
	private int dHeight;
	private int mWidth;
	private int mHeight;

	public FavorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// One drawable instance is shared by every heart's ImageView.
		heart = getResources().getDrawable(R.drawable.heart);
		dWidth = heart.getIntrinsicWidth();
		// The intrinsic size gives both the heart's layout size and the offsets for its path.
		dHeight = heart.getIntrinsicHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The cached size feeds the start, end and control points of each new path.
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();
	}

	/**
	 * 添加一个点赞的心
	 */
	public void addFavor() {
		final ImageView imageView = new ImageView(getContext());
		imageView.setImageDrawable(heart);
		// The rules place the heart at the bottom centre for the enter phase. Later, the path sets
		// its x and y directly.
		LayoutParams lp = new LayoutParams(dWidth, dHeight);
		lp.addRule(CENTER_HORIZONTAL, TRUE);
		lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
		addView(imageView, lp);

		AnimatorSet enter = new AnimatorSet();
		// A 500 ms enter phase in which alpha goes from 0.3 to 1 and scale from 0.2 to 1, all
		// together.
		enter.setDuration(500);
		enter.playTogether(ObjectAnimator.ofFloat(imageView, "alpha", 0.3f, 1f),
				ObjectAnimator.ofFloat(imageView, "scaleX", 0.2f, 1f),
				ObjectAnimator.ofFloat(imageView, "scaleY", 0.2f, 1f));

		AnimatorSet all = new AnimatorSet();
		// The enter phase runs first, then the 3000 ms curve, so each heart lives about 3.5 s.
		all.playSequentially(enter, getBezierAnimator(imageView));
		all.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Removing the view at the end stops finished hearts from piling up in the layout.
				removeView(imageView);
			}
		});
		all.start();
	}

	private ValueAnimator getBezierAnimator(final View target) {
		// The upper-half point is passed first and the lower-half point second.
		BezierEvaluator evaluator = new BezierEvaluator(getControlPoint(2), getControlPoint(1));
		// The start is the top-left corner of a heart centred on the bottom edge.
		PointF start = new PointF((mWidth - dWidth) / 2f, mHeight - dHeight);
		// The end x is random across the width minus one heart. max(1, …) keeps nextInt's bound
		// positive when the heart is at least as wide as the layout.
		PointF end = new PointF(random.nextInt(Math.max(1, mWidth - dWidth)), 0);
		ValueAnimator animator = ValueAnimator.ofObject(evaluator, start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				PointF point = (PointF) animation.getAnimatedValue();
				target.setX(point.x);
				target.setY(point.y);
				// Alpha falls linearly from 1 to 0 over the curve, whatever the evaluator returns.
				target.setAlpha(1 - animation.getAnimatedFraction());
			}
		});
		animator.setTarget(target);
		animator.setDuration(3000);
		return animator;
	}

	/**
	 * A random point across the width, in the lower (scale 1) or upper (scale 2) half.
	 */
	private PointF getControlPoint(int scale) {
		PointF point = new PointF();
		// The 100 px margin keeps control points away from the right and bottom edges. max(1, …)
		// keeps the bound positive in small or unmeasured layouts.
		point.x = random.nextInt(Math.max(1, mWidth - 100));
		// Dividing by the scale shrinks the range. For example, with mHeight 600, nextInt(500)
		// gives 0–499, and scale 2 maps that to 0–249, the upper half.
		point.y = random.nextInt(Math.max(1, mHeight - 100)) / scale;
		return point;
	}
}
