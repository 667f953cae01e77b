/*
 * Request listener that logs the failed model and exception, then returns false from both
 * callbacks so Glide still runs its own error and success handling.
 */
package com.galrirex.support.imageload;

import android.util.Log;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide加载失败时打印日志，不改变Glide的默认处理
 */
public class GlideLoggingListener<T, R> implements RequestListener<T, R> {

    private static final String TAG = "GlideLoggingListener";

    @Override
    public boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
        Log.e(TAG, "load failed: " + model, e);
        return false;
    }

    @Override
    public boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache,
                                   boolean isFirstResource) {
        return false;
    }
}
