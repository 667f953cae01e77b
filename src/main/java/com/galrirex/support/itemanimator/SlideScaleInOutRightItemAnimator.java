/*
 * Animates RecyclerView item removals and additions with a slide to or from the right edge
 * combined with scaling. A removal shrinks the item to scale 0, fades it to alpha 0 and slides it
 * right by the layout manager's width. An addition is first placed by prepareAnimateAdd at scale
 * 0, one width to the right, and animateAddImpl then grows it back to scale 1 at translation 0.
 * Each running holder is tracked in mRemoveAnimations or mAddAnimations from the impl call until
 * its end callback, which dispatches finished and then calls dispatchFinishedWhenDone.
 */
package com.galrirex.support.itemanimator;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SlideScaleInOutRightItemAnimator extends BaseItemAnimator{
    private float DEFAULT_SCALE_INITIAL = 0.6f;

    private float mInitialScaleX      = DEFAULT_SCALE_INITIAL;
    private float mInitialScaleY      = DEFAULT_SCALE_INITIAL;

    private float mEndScaleX          = DEFAULT_SCALE_INITIAL;
    private float mEndScaleY          = DEFAULT_SCALE_INITIAL;

    private float mOriginalScaleX = 0;
    private float mOriginalScaleY = 0;


    public SlideScaleInOutRightItemAnimator(RecyclerView recyclerView) {
        super(recyclerView);
        // Additions and removals both last 750 ms; the impl methods read these back through
        // getAddDuration and getRemoveDuration.
        setAddDuration(750);
        setRemoveDuration(750);
    }


    @Override
    protected void  animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        // The holder stays in mRemoveAnimations from here until onAnimationEnd removes it, just
        // before dispatchFinishedWhenDone.
        mRemoveAnimations.add(holder);

        // The X target is the layout manager's width. With a width of 1080 px, the item moves 1080
        // px right, past the right edge, while it shrinks to 0 and fades.
        animation.setDuration(getRemoveDuration())
                .scaleX(0)
                .scaleY(0)
                .alpha(0).translationX(mRecyclerView.getLayoutManager().getWidth())
                .setListener(new VpaListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        dispatchRemoveStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // Clearing the listener keeps this adapter from firing again if the same
                        // view's animator is used for a later animation.
                        animation.setListener(null);
                        // Alpha, scale and translation go back to their resting values, so a
                        // recycled view shows normally when it is bound again.
                        ViewCompat.setAlpha(view, 1);
                        ViewCompat.setScaleX(view, 1);
                        ViewCompat.setScaleY(view, 1);
                        ViewCompat.setTranslationX(view, 0);

                        // Finished is dispatched first, then the holder leaves the tracking list,
                        // and only then is the overall completion check run.
                        dispatchRemoveFinished(holder);
                        mRemoveAnimations.remove(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    @Override
    protected void prepareAnimateAdd(RecyclerView.ViewHolder holder) {
        //记住原始的缩放比例
        retrieveOriginalScale(holder);

        // Before the zeroed scale is applied, the current scale has been saved into
        // mOriginalScaleX/Y. Alpha is not set here, so the add animates alpha from whatever value
        // the view already has.
        ViewCompat.setScaleX(holder.itemView, 0);
        ViewCompat.setScaleY(holder.itemView, 0);

        // This is the same width offset that a removal ends at, so added items enter from the
        // right edge.
        ViewCompat.setTranslationX(holder.itemView, mRecyclerView.getLayoutManager().getWidth()) ;
    }


    @Override
    protected void animateAddImpl(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        mAddAnimations.add(holder);

        animation.scaleX(1)
                .scaleY(1)
                .translationX(0).alpha(1)
                .setDuration(getAddDuration())
                .setListener(new VpaListenerAdapter() {
                    // A cancelled add still leaves the view at its resting alpha, translation and
                    // scale, so it is not left partly shrunk or offset.
                    @Override
                    public void onAnimationCancel(View view) {
                        ViewCompat.setAlpha(view, 1);
                        ViewCompat.setTranslationX(view, 0);
                        ViewCompat.setScaleX(view, 1);
                        ViewCompat.setScaleY(view, 1);
                    }

                    @Override
                    public void onAnimationStart(View view) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animation.setListener(null);
                        ViewCompat.setAlpha(view, 1);
                        ViewCompat.setTranslationX(view, 0);
                        ViewCompat.setScaleX(view, 1);
                        ViewCompat.setScaleY(view, 1);

                        dispatchAddFinished(holder);
                        mAddAnimations.remove(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    /**
     * Overwritten on every add, so the fields always hold the scale of the most recently prepared
     * holder.
     */
    private void retrieveOriginalScale(RecyclerView.ViewHolder holder) {
        mOriginalScaleX = ViewCompat.getScaleX(holder.itemView);
        mOriginalScaleY = ViewCompat.getScaleY(holder.itemView);
    }
}
