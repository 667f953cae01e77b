/*
 * Holds one application context for the whole process in a static field; init sets it, and helpers
 * that are given no context read it.
 */
package core.app.common.base;

import android.content.Context;

/**
 * Keeps the application context for the helpers of the app that are called without one
 * (toasts, preferences, routing, requests). CgbApplication calls init first thing in onCreate.
 */
public class BaseInitializer {

    private static Context context;

    public static void init(Context context) {
        // Storing getApplicationContext instead of the given context means an activity passed here
        // is not held; a null argument throws.
        BaseInitializer.context = context.getApplicationContext();
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return context;
    }
}
