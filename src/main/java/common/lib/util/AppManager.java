/*
 * A singleton created lazily that wraps one Stack of activities: register pushes, unregister
 * removes the first equal entry wherever it sits, and currentActivity peeks at the newest.
 */
package common.lib.util;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open screens, in the order they were created; every BaseActivity registers in
 * onCreate and unregisters in onDestroy.
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void register(Activity activity) {
        // Registering the same activity twice keeps two entries, and one unregister removes only
        // the lower of them.
        activityStack.push(activity);
    }

    public void unregister(Activity activity) {
        // Removal is not limited to the top, so screens that finish out of order are still
        // dropped.
        activityStack.remove(activity);
    }

    public Stack<Activity> getActivityStack() {
        // The live stack is returned, and ActivityStackManager hands out this same object.
        return activityStack;
    }

    /**
     * The screen created last, or null.
     */
    public Activity currentActivity() {
        // Checking isEmpty first avoids the EmptyStackException that peek throws on an empty
        // stack.
        return activityStack.isEmpty() ? null : activityStack.peek();
    }
}
