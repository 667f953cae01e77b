/*
 * No-op implementation of all three ViewPropertyAnimatorListener callbacks, so a subclass
 * overrides only the ones it needs, such as onAnimationEnd.
 */
package com.galrirex.support.itemanimator;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * ViewPropertyAnimatorListener的空实现，按需覆盖
 */
public class VpaListenerAdapter implements ViewPropertyAnimatorListener {

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
