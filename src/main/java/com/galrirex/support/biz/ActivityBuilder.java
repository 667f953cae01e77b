/*
 * Collects extras into one Bundle through chained set calls, then builds an Intent for the target
 * class and launches it. The launch runs either from the global BaseContext Context or from a
 * given Activity for a result, and the same Bundle is copied into whichever Intent is built.
 */
package com.galrirex.support.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.galrirex.support.BaseContext;

import java.io.Serializable;

/**
 * 启动Activity的构建类
 * <p>new ActivityBuilder(X.class).set("key", value).start();</p>
 */
public class ActivityBuilder {

    private Class<?> clazz;
    private Bundle extras = new Bundle();

    public ActivityBuilder(Class<?> clazz) {
        this.clazz = clazz;
    }

    /**
     * 放入参数，按值的类型放入对应的extra
     */
    public ActivityBuilder set(String key, Object value) {
        if (value == null) {
            // The key is still added, holding a null String.
            extras.putString(key, null);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            extras.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            extras.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Parcelable) {
            // The order of checks matters: a class that is both Parcelable and Serializable is
            // stored as Parcelable, and the boxed types are matched before the general
            // Serializable branch, which would also accept them.
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else {
            // Any other type is stored as its toString text.
            extras.putString(key, value.toString());
        }
        return this;
    }

    private Intent build() {
        Intent intent = new Intent(BaseContext.getContext(), clazz);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * 以应用的Context启动，需要新任务标志
     */
    public void start() {
        Intent intent = build();
        // The application Context is not an Activity, so starting from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseContext.getContext().startActivity(intent);
    }

    public void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }
}
