/*
 * A singleton created lazily that hands out the activity stack kept by AppManager. Both classes
 * give out the same live Stack object, so a change made through one shows through the other.
 */
package common.app.utils;

import android.app.Activity;

import common.lib.util.AppManager;

import java.util.Stack;

/**
 * The app's open screens, as kept by AppManager.
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * The stack is not copied, so code that iterates or changes it works on AppManager's own list.
     */
    public Stack<Activity> getActivityStack() {
        return AppManager.getInstance().getActivityStack();
    }
}
