/*
 * Queues removals and additions as RecyclerView reports them and starts them in
 * runPendingAnimations: all removals first, then additions after one remove duration if any
 * removal ran. Subclasses supply the animations and track running ones in mAddAnimations and
 * mRemoveAnimations. isRunning looks at both pending and running lists, so a finished animation
 * has to leave its list and call dispatchFinishedWhenDone before RecyclerView learns all work is
 * over. Moves and changes are reported finished at once without animation.
 */
package com.galrirex.support.itemanimator;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 条目增删动画的基类：子类实现删除、添加动画；移动和内容变化不做动画
 * <p>删除动画先执行，添加动画在删除结束后开始</p>
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    protected RecyclerView mRecyclerView;

    /**
     * Holders waiting for runPendingAnimations; they are not animating yet.
     */
    private List<RecyclerView.ViewHolder> mPendingRemovals = new ArrayList<RecyclerView.ViewHolder>();
    private List<RecyclerView.ViewHolder> mPendingAdditions = new ArrayList<RecyclerView.ViewHolder>();
    /** 正在执行的动画，子类开始动画时加入，结束时移除 */
    protected List<RecyclerView.ViewHolder> mAddAnimations = new ArrayList<RecyclerView.ViewHolder>();
    protected List<RecyclerView.ViewHolder> mRemoveAnimations = new ArrayList<RecyclerView.ViewHolder>();

    public BaseItemAnimator(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    /** 添加动画开始前把条目置于起始状态 */
    protected abstract void prepareAnimateAdd(RecyclerView.ViewHolder holder);

    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ending any earlier animation on the same holder keeps it from sitting in two lists at
        // once.
        endAnimation(holder);
        mPendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // prepareAnimateAdd runs now, before the holder waits, so the item is already in its start
        // state while a delayed add has not begun.
        prepareAnimateAdd(holder);
        mPendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(holder);
        // Returning false tells RecyclerView no runPendingAnimations call is needed for this move.
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        boolean removalsPending = !mPendingRemovals.isEmpty();
        if (!removalsPending && mPendingAdditions.isEmpty()) {
            return;
        }
        for (RecyclerView.ViewHolder holder : mPendingRemovals) {
            animateRemoveImpl(holder);
        }
        mPendingRemovals.clear();
        if (!mPendingAdditions.isEmpty()) {
            // The pending list is copied and cleared so additions queued during the delay are not
            // animated twice.
            final List<RecyclerView.ViewHolder> additions = new ArrayList<RecyclerView.ViewHolder>(mPendingAdditions);
            mPendingAdditions.clear();
            Runnable adder = new Runnable() {
                @Override
                public void run() {
                    for (RecyclerView.ViewHolder holder : additions) {
                        animateAddImpl(holder);
                    }
                }
            };
            if (removalsPending) {
                // The delay is posted on the first added item's view and equals getRemoveDuration,
                // so the additions start as the removals end.
                ViewCompat.postOnAnimationDelayed(additions.get(0).itemView, adder, getRemoveDuration());
            } else {
                adder.run();
            }
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        ViewCompat.animate(item.itemView).cancel();
        // A holder still queued never started animating, so it is finished directly; a queued add
        // also gets its view reset first.
        if (mPendingRemovals.remove(item)) {
            dispatchRemoveFinished(item);
        }
        if (mPendingAdditions.remove(item)) {
            resetView(item.itemView);
            dispatchAddFinished(item);
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        for (int i = mPendingRemovals.size() - 1; i >= 0; i--) {
            dispatchRemoveFinished(mPendingRemovals.remove(i));
        }
        for (int i = mPendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = mPendingAdditions.remove(i);
            resetView(holder.itemView);
            dispatchAddFinished(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<RecyclerView.ViewHolder>(mRemoveAnimations)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<RecyclerView.ViewHolder>(mAddAnimations)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        // The running lists are cleared here after cancelling, so isRunning is false when
        // dispatchAnimationsFinished runs.
        mRemoveAnimations.clear();
        mAddAnimations.clear();
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !mPendingRemovals.isEmpty() || !mPendingAdditions.isEmpty()
                || !mAddAnimations.isEmpty() || !mRemoveAnimations.isEmpty();
    }

    /**
     * 所有动画都结束后通知RecyclerView
     */
    protected void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Restores alpha 1, scale 1 and translation X 0; other properties are not touched here.
     */
    private void resetView(View view) {
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setTranslationX(view, 0);
    }
}
