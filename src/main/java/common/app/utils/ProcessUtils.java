/*
 * Finds one running process of the app by its exact name, using the application context kept by
 * BaseInitializer. If any piece along the way is missing (context, activity service or process
 * list), the result is null and no exception is thrown.
 */
package common.app.utils;

import android.app.ActivityManager;
import android.content.Context;

import core.app.common.base.BaseInitializer;

import java.util.List;

/**
 * Running processes of this app.
 */
public class ProcessUtils {

    /**
     * The running process named processName, or null when there is none (or no context yet).
     */
    public static ActivityManager.RunningAppProcessInfo findProcess(String processName) {
        Context context = BaseInitializer.getContext();
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, so a missing manager and a missing list both end
        // the search with null.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // equals is called on the process's own name, so a null processName argument matches
            // nothing instead of throwing.
            if (process.processName.equals(processName)) {
                return process;
            }
        }
        return null;
    }
}
